/*
 * Lists installed applications on this thread's own looper, keeps those without FLAG_SYSTEM, and
 * posts the list to the callback through the response handler. The thread must be started before
 * prepareHandler() so that getLooper() returns a looper. queueTask() before prepareHandler() fails
 * because the worker handler is still null.
 */
package com.quameza.ram.cleaner.utill;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A worker thread for loading the installed non-system applications. prepareHandler() must be
 * called after the thread has started, then queueTask() queues a request whose result is
 * delivered to the callback on the response handler.
 */

public class ApplicationInfoLoader extends HandlerThread {
    private static final String TAG = "ApplicationInfoLoader";
    private static final int MESSAGE_TASK = 1;

    private Handler mWorkerHandler;
    private Handler mResponseHandler;
    private Callback mCallback;
    private PackageManager mPackageManager;

    public interface Callback {
        void onApplicationInfoFetched(List<ApplicationInfo> applicationInfos);
    }

    public ApplicationInfoLoader(Context context, Handler responseHandler, Callback callback) {
        super(TAG);
        mResponseHandler = responseHandler;
        mCallback = callback;
        mPackageManager = context.getPackageManager();
    }

    /**
     * Each call queues a separate request, and each request delivers its own newly built list.
     */
    public void queueTask() {
        mWorkerHandler
                .obtainMessage(MESSAGE_TASK)
                .sendToTarget();
    }

    public void prepareHandler() {
        // HandlerThread.getLooper() waits until the started thread has created its looper, so the
        // handler runs messages on this worker thread.
        mWorkerHandler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                handleRequest();
                try {
                    msg.recycle();
                } catch (IllegalStateException ex) {
                    // removeMessages drops every still-queued message with the same what, so
                    // requests queued while this one ran are removed without a callback.
                    mWorkerHandler.removeMessages(msg.what);
                }
                return true;
            }
        });
    }

    private void handleRequest() {
        List<ApplicationInfo> applicationInfos = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        final List<ApplicationInfo> applicationInfosFinal = new ArrayList<>();
        for (int i = 0; i < applicationInfos.size(); i++) {
            if (!isSystemPackage(applicationInfos.get(i))) {
                applicationInfosFinal.add(applicationInfos.get(i));
            }
        }
        // Posting moves the callback onto the response handler's thread. The list is built fresh
        // for each request and not touched again on this thread.
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onApplicationInfoFetched(applicationInfosFinal);
            }
        });
    }

    private boolean isSystemPackage(ApplicationInfo applicationInfo) {
        return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
