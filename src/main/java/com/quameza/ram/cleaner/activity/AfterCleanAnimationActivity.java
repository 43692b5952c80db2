/*
 * Plays the clean animation, deletes the files checked in the category list, then opens
 * AfterCleanAnimationResultActivity with the megabytes freed. The clean_already extra picks the
 * path: "1" or a missing extra shows the success image for one second and reports "0". Any other
 * value spins the image, starts a five second timer and runs MyAsyncTask, whose background
 * callDeleteFunction walks the static parentItems and childItems lists of
 * MyCategoriesExpandableListAdapter. The timer's onFinish and the task's onPostExecute each set a
 * flag, and whichever of the two runs second starts the result screen with mTotal.
 */
package com.quameza.ram.cleaner.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import clean.storage.booster.memory.master.R;

import com.quameza.ram.cleaner.adapter.MyCategoriesExpandableListAdapter;
import com.quameza.ram.cleaner.utill.AppConnstants;

import java.io.File;
import java.util.Objects;

import org.apache.commons.io.FileUtils;

public class AfterCleanAnimationActivity extends AppCompatActivity {

    /**
     * Found by the Lottie library's image id. It spins while deletion runs and is the shared
     * element, named "image", in the transition to the result screen.
     */
    private ImageView image;
    /**
     * Set only on the deletion path. The one-second paths never create it.
     */
    private ObjectAnimator anim;
    /**
     * Running total in megabytes. Written by the background delete task and read on the UI thread
     * once both that task and the 5 s timer have ended.
     */
    double mTotal = 0.0;

    /**
     * Set on the UI thread when the 5 s timer ends and when the delete task ends. The one that ends
     * last opens the result screen.
     */
    private boolean isTimeUp, isDeleted;
    /**
     * Kept so onPostExecute can call this timer's onFinish directly when deletion ends after the
     * timer.
     */
    private CountDownTimer cleanTimer;

    /**
     * Stays "0" only if getIntent() returns null, which sends that case down the deletion path. A
     * missing extra makes it null instead.
     */
    private String mAlreadyClean = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_clean_animation_activity);
        image = findViewById(com.airbnb.lottie.R.id.image);


        if (getIntent() != null) {
            mAlreadyClean = getIntent().getStringExtra("clean_already");
        }
        if (mAlreadyClean != null) {
            if (mAlreadyClean.equalsIgnoreCase("1")) {

                // After one second onFinish sends "0", which the result screen shows as already
                // cleaned. onTick swaps in the success image without any spinner.
                new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        image.setVisibility(View.GONE);
                        image.setImageBitmap(null);
                        image.setImageResource(0);
                        image.setImageResource(android.R.color.transparent);
                        image.setVisibility(View.VISIBLE);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.is_success_big));

                    }

                    @Override
                    public void onFinish() {

                        try {
                            // If the transition cannot be built, the IllegalArgumentException is
                            // only printed and no result screen opens.
                            Intent intent = new Intent(AfterCleanAnimationActivity.this, AfterCleanAnimationResultActivity.class);
                            intent.putExtra("relased_memory", "0");
                            ActivityOptions options =
                                    ActivityOptions.makeSceneTransitionAnimation(AfterCleanAnimationActivity.this, image, "image");
                            startActivity(intent, options.toBundle());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

            } else {

                // Endless linear spin, one full turn every 750 ms, until the last tick calls
                // end().
                anim = ObjectAnimator.ofFloat(image, "rotation", 360);
                anim.setDuration(750);
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(ObjectAnimator.INFINITE);
                anim.start();

                // Five second window while deletion runs in the background, longer if deletion
                // needs it. No tick tests for an earlier finish of the delete task.
                cleanTimer = new CountDownTimer(5000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Whole seconds left, used only for the log: 4600 ms gives 4.
                        long sec = millisUntilFinished / 1000;
                        Log.e("seconds remaining : ", "seconds remaining : " + sec);
                        long timeEndingSoon = 1000;

                        // True only on the last tick, which comes with at most 1000 ms left, as
                        // ticks come a second apart from 5000. Only then does the spinner stop and
                        // the success image appear.
                        if (millisUntilFinished <= timeEndingSoon) {
                            anim.end();
                            image.setVisibility(View.GONE);
                            image.setImageBitmap(null);
                            image.setImageResource(0);
                            image.setImageResource(android.R.color.transparent);
                            image.setVisibility(View.VISIBLE);
                            image.setImageDrawable(getResources().getDrawable(R.drawable.is_success_big));
                            Log.e("seconds remaining : ", "seconds remaining 1: " + sec);
                        }

                    }

                    @Override
                    public void onFinish() {

                        // While deletion still runs, its onPostExecute calls onFinish again.
                        isTimeUp = true;
                        if (!isDeleted) {
                            return;
                        }
                        try {
                            Intent intent = new Intent(AfterCleanAnimationActivity.this, AfterCleanAnimationResultActivity.class);
                            // Sends mTotal once deletion has ended. "" + 0.0 gives "0.0", not "0",
                            // so the result screen shows "0.00  MB Released" instead of the
                            // already-cleaned text.
                            intent.putExtra("relased_memory", "" + mTotal);
                            ActivityOptions options =
                                    ActivityOptions.makeSceneTransitionAnimation(AfterCleanAnimationActivity.this, image, "image");
                            startActivity(intent, options.toBundle());
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();


                // Started after the timer, so the five second window and the deletion overlap. The
                // two flags decide which callback opens the result screen.
                new MyAsyncTask().execute();

            }
        } else {


            // With no clean_already extra, the same one-second success path as "1" runs and
            // reports "0".
            new CountDownTimer(1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    image.setVisibility(View.GONE);
                    image.setImageBitmap(null);
                    image.setImageResource(0);
                    image.setImageResource(android.R.color.transparent);
                    image.setVisibility(View.VISIBLE);
                    image.setImageDrawable(getResources().getDrawable(R.drawable.is_success_big));

                }

                @Override
                public void onFinish() {

                    try {
                        Intent intent = new Intent(AfterCleanAnimationActivity.this, AfterCleanAnimationResultActivity.class);
                        intent.putExtra("relased_memory", "0");
                        ActivityOptions options =
                                ActivityOptions.makeSceneTransitionAnimation(AfterCleanAnimationActivity.this, image, "image");
                        startActivity(intent, options.toBundle());
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                }
            }.start();

        }
    }


    /**
     * Runs on the AsyncTask's background thread. For each category index i it visits every child
     * j. Each child whose is_checked equals "YES" in any case is measured, force-deleted and added
     * to mTotal. A null is_checked throws NullPointerException from requireNonNull, which sits
     * outside the try.
     */
    private void callDeleteFunction() {
        if (MyCategoriesExpandableListAdapter.parentItems != null) {
            for (int i = 0; i < MyCategoriesExpandableListAdapter.parentItems.size(); i++) {

                // The category's own check only logs its name. Deletion below depends on each
                // child's flag alone, whether or not its parent is checked.
                if (Objects.requireNonNull(MyCategoriesExpandableListAdapter.parentItems.get(i).get("is_checked")).equalsIgnoreCase("YES")) {
                    Log.v("PARENT", MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name"));
                }

                // Expects childItems to hold a list at every parent index i.
                for (int j = 0; j < MyCategoriesExpandableListAdapter.childItems.get(i).size(); j++) {

                    if (Objects.requireNonNull(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("is_checked")).equalsIgnoreCase("YES")) {
                        try {

                            double tot;
                            // Directories are sized by sizeOfDirectory, the total of their
                            // contents, and plain files by AppConnstants.filesize_in_megaBytes.
                            if (new File(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path")).isDirectory()) {
                                long size = FileUtils.sizeOfDirectory(new File(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path")));
                                // Counted in fractional megabytes, as a file is: 3670016 bytes gives 3.5.
                                tot = size / 1048576.0;
                            } else {
                                tot = AppConnstants.filesize_in_megaBytes(new File(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path")));
                            }
                            // The size is added after forceDelete, so a delete that fails does not
                            // count toward mTotal.
                            FileUtils.forceDelete(new File(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path")));
                            mTotal = mTotal + tot;
                            Log.v(MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path"), mTotal + "");

                        } catch (Exception e) {
                            // A failure on one child, such as a bad path or a failed delete, is
                            // printed and the loop goes on to the next child.
                            e.printStackTrace();
                        }

                        // Logged whether or not the delete above succeeded.
                        Log.v("PARENT", MyCategoriesExpandableListAdapter.parentItems.get(i).get("category_name") + " " + MyCategoriesExpandableListAdapter.childItems.get(i).get(j).get("file_path"));
                    }
                }
            }
        }
    }


    /**
     * A non-static inner task, so it reaches callDeleteFunction and the flags of this activity.
     * Its onPostExecute runs on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class MyAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // A null or empty list skips deletion, and onPostExecute still runs with mTotal at
            // 0.0.
            if (MyCategoriesExpandableListAdapter.parentItems != null && MyCategoriesExpandableListAdapter.parentItems.size() > 0) {
                callDeleteFunction();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            isDeleted = true;
            // If deletion ends first, nothing happens here, and the timer's own onFinish opens the
            // screen later.
            if (isTimeUp) {
                cleanTimer.onFinish();
            }

        }
    }


    /**
     * Back does nothing on this screen, whichever path runs.
     */
    @Override
    public void onBackPressed() {
    }

}
