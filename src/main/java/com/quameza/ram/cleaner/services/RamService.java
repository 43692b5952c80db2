/*
 * A started, unbound service that keeps one repeating task on a main-thread Handler. The first
 * onStartCommand creates and starts an ApplicationInfoLoader, then runs mBoostTask, which
 * refreshes the foreground notification, calls queueTask on the loader and posts itself again. The
 * loader's callback passes a list of ApplicationInfo to boost, which stops each package other than
 * this one and may open a dialog. onDestroy removes the pending task, quits the loader and resets
 * mState, so a later start builds everything again.
 */
package com.quameza.ram.cleaner.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.activity.MainActivity;
import com.quameza.ram.cleaner.dialog.DeviceActomaticBootedDialog;
import com.quameza.ram.cleaner.utill.AppConnstants;
import com.quameza.ram.cleaner.utill.ApplicationInfoLoader;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Auto boost, started by the home screen's switch. A foreground service whose notification shows
 * the battery and CPU temperatures and opens the home screen. It boosts when it starts and then
 * every BOOST_INTERVAL while it runs: it stops the background processes of the installed
 * non-system apps other than this one and, when this app is not in the foreground, tells the user
 * with DeviceActomaticBootedDialog.
 */
public class RamService extends Service {

    private static final String CHANNEL_ID = "auto_boost";
    /**
     * 30 minutes, which is 1,800,000 ms from the end of one mBoostTask run to the start of the
     * next.
     */
    private static final long BOOST_INTERVAL = TimeUnit.MINUTES.toMillis(30);

    /**
     * Becomes CONNECTED on the first start and goes back to NOT_CONNECTED in onDestroy.
     */
    private int mState = AppConnstants.STATE_SERVICE.NOT_CONNECTED;
    /**
     * Built with the no-argument constructor while the service is created, so it posts to the main
     * thread, and mBoostTask runs there.
     */
    private final Handler mHandler = new Handler();
    private ApplicationInfoLoader mLoader;

    private final Runnable mBoostTask = new Runnable() {
        @Override
        public void run() {
            // The notification is refreshed with each boost so its temperatures stay current.
            startForeground(AppConnstants.NOTIFICATION_ID_FOREGROUND_SERVICE, buildNotification());
            // This only queues work, and the kills happen later when the loader's callback calls
            // boost.
            mLoader.queueTask();
            mHandler.postDelayed(this, BOOST_INTERVAL);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start the service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while running keeps the one timer that is already going.
        if (mState != AppConnstants.STATE_SERVICE.CONNECTED) {
            mState = AppConnstants.STATE_SERVICE.CONNECTED;
            mLoader = new ApplicationInfoLoader(this, mHandler, new ApplicationInfoLoader.Callback() {
                @Override
                public void onApplicationInfoFetched(List<ApplicationInfo> applicationInfos) {
                    boost(applicationInfos);
                }
            });
            mLoader.start();
            mLoader.prepareHandler();
            mBoostTask.run();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then runs on a new instance whose mState starts as NOT_CONNECTED.
        return START_STICKY;
    }

    private void boost(List<ApplicationInfo> applicationInfos) {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo applicationInfo : applicationInfos) {
            if (!applicationInfo.packageName.equals(getPackageName())) {
                activityManager.killBackgroundProcesses(applicationInfo.packageName);
            }
        }
        if (!AppConnstants.isAppOnForeground(this, getPackageName())) {
            Intent intent = new Intent(this, DeviceActomaticBootedDialog.class);
            // A Service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to start an
            // activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private Notification buildNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on, and creating the same id again on every refresh still
        // leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.auto_boost), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(AppConnstants.ACTION.MAIN_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE stops whoever fires the intent from changing it, and the fixed request
        // code 0 means each refresh matches the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_boost_white_24dp)
                .setContentTitle(getString(R.string.auto_boost))
                .setContentText("Battery " + AppConnstants.batteryTemperatureService(this) + "\u00b0 C | CPU "
                        + AppConnstants.batteryCpuTemperatureService(this) + "\u00b0 C")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // The callback is removed first so nothing reposts itself, and no boost is queued after
        // the loader quits.
        mHandler.removeCallbacks(mBoostTask);
        if (mLoader != null) {
            mLoader.quit();
        }
        mState = AppConnstants.STATE_SERVICE.NOT_CONNECTED;
        stopForeground(true);
        super.onDestroy();
    }
}
