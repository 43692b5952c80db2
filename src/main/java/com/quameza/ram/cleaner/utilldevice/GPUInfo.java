/*
 * Reads the GPU vendor and renderer names from OpenGL and adds them to an info list. The caller
 * attaches GLRenderer to a GLSurfaceView. When the surface is created, the strings are read on the
 * GL thread and handed to the UI thread. There the code appends two items, refreshes the adapter
 * and removes tempView from mainView.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.InfoItemsAdapter;
import com.quameza.ram.cleaner.modal.InfoItem;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUInfo {

    private Activity activity;
    private LinearLayout mainView;
    private View tempView;
    private List<InfoItem> infoItemList;
    private InfoItemsAdapter infoItemsAdapter;

    public GPUInfo(@NonNull Activity activity, @NonNull LinearLayout mainView,
                   @NonNull View tempView, @NonNull List<InfoItem> infoItemList,
                   @NonNull InfoItemsAdapter infoItemsAdapter){
        this.activity = activity;
        this.mainView = mainView;
        this.tempView = tempView;
        this.infoItemList = infoItemList;
        this.infoItemsAdapter = infoItemsAdapter;
    }

    public GLSurfaceView.Renderer GLRenderer = new GLSurfaceView.Renderer() {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // glGetString is called here because a GL context is current on this thread only
            // during the renderer callbacks.
            final String vendor = gl.glGetString(GL10.GL_VENDOR);
            final String model = gl.glGetString(GL10.GL_RENDERER);
            // Changes to the list, adapter and views must run on the UI thread, so they are posted
            // there. The strings are final so the Runnable can capture them.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    infoItemList.add(new InfoItem(activity.getString(R.string.title_gpu_vendor), vendor));
                    infoItemList.add(new InfoItem(activity.getString(R.string.title_gpu_model), model));
                    infoItemsAdapter.notifyDataSetChanged();
                    mainView.removeView(tempView);
                }
            });
        }
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {}
        @Override
        public void onDrawFrame(GL10 gl) {}
    };
}
