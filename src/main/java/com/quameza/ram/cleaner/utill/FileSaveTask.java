/*
 * Copies an installed app's package file from its publicSourceDir into a FastCleaner folder on
 * external storage, named after the app's label, on this thread's looper. Each queued
 * ApplicationInfo is saved in turn. The result is posted to the callback through the response
 * handler as a success or a failure. The thread must be started, then prepareHandler() called,
 * before queueTask().
 */
package com.quameza.ram.cleaner.utill;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class FileSaveTask extends HandlerThread {
    /**
     * Used only as the name of the thread passed to HandlerThread.
     */
    private static final String TAG = "ApplicationInfoLoader";
    private static final int MESSAGE_TASK = 1;

    private Handler mWorkerHandler;
    private Handler mResponseHandler;
    private FileSaveTaskCallback mCallback;
    /**
     * Read to get the PackageManager for the label. The strong reference below is used only in
     * Crashlytics messages.
     */
    private WeakReference<Context> mContext;
    private Context mContextTemp;

    public interface FileSaveTaskCallback {
        void onApkFileSaveSuccess();

        void onApkFileSaveFaiilure();
    }

    public FileSaveTask(Context context, Handler responseHandler, FileSaveTaskCallback callback) {
        super(TAG);
        mContext = new WeakReference<>(context);
        mContextTemp = context;
        mResponseHandler = responseHandler;
        mCallback = callback;
    }

    /**
     * The ApplicationInfo travels as msg.obj and is cast back in the handler.
     */
    public void queueTask(ApplicationInfo applicationInfo) {
        mWorkerHandler
                .obtainMessage(MESSAGE_TASK, applicationInfo)
                .sendToTarget();
    }

    public void prepareHandler() {
        mWorkerHandler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final ApplicationInfo applicationInfo = (ApplicationInfo) msg.obj;
                handleRequest(applicationInfo);
                try {
                    msg.recycle();
                } catch (IllegalStateException ex) {
                    // The looper recycles the message it is dispatching once this returns; the
                    // other queued saves stay queued.
                }
                return true;
            }
        });
    }


    private void handleRequest(ApplicationInfo applicationInfo) {

        // The result of mkdirs is not checked. If the folder cannot be created, opening the output
        // file throws FileNotFoundException, which is reported as a failure.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "FastCleaner");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        File f = null;
        try {

            // When the weak reference is empty, only a Crashlytics key is set, and neither success
            // nor failure is posted to the callback.
            if (mContext != null) {
                if (mContext.get() != null) {
                    // The label becomes the file name, so two apps with the same label write to
                    // the same file. A label containing a separator points into a subfolder that
                    // does not exist, which ends in FileNotFoundException.
                    String label = applicationInfo.loadLabel(mContext.get().getPackageManager()).toString();
                    f = new File(folder.getPath() + File.separator + label + ".apk");

                    in = new FileInputStream(applicationInfo.publicSourceDir);
                    out = new FileOutputStream(f);

                    byte[] buffer = new byte[1024];

                    int length;
                    // read returns -1 at end of file, so the loop copies until the source is
                    // exhausted, 1024 bytes at a time.
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }

                    // Both streams are closed before success is posted, so the file is complete
                    // when the callback runs. The second close in finally has no further effect on
                    // these file streams.
                    in.close();
                    out.close();
                    postSuccess();
                } else {

                    Crashlytics.setString("FileSaveTask 89 Line", "Context is Null Else condition FileSaveTask class Line 87 --" + mContextTemp.getPackageManager() + "--");
                }
            } else {

                Crashlytics.setString("FileSaveTask", "Context is Null Else condition FileSaveTask class Line 87 --" + mContextTemp.getPackageManager() + "--");
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            postFailure();
        } catch (IOException e) {
            e.printStackTrace();
            postFailure();
        } catch (NullPointerException e) {
            e.printStackTrace();
            postFailure();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void postSuccess() {
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onApkFileSaveSuccess();
            }
        });
    }

    /**
     * Also records a Crashlytics key before posting the failure callback to the response handler's
     * thread.
     */
    private void postFailure() {
        Crashlytics.setString("FileSaveTask", "postFailure");
        mResponseHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.onApkFileSaveFaiilure();
            }
        });
    }


}
