/*
 * Spins an image for about four seconds, swaps in a success image near the end, then opens
 * ResultBatterBoostActivity with a shared-element transition on that image. Tapping the image
 * cancels the timer and opens the result at once. onDestroy cancels both the timer and the spin,
 * so an ended screen starts nothing.
 */
package com.quameza.ram.cleaner.activity;

import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import clean.storage.booster.memory.master.R;

public class BatteryBoostAnimationActivity extends AppCompatActivity {

    private ImageView image;
    private ObjectAnimator anim;
    /**
     * Holds the started timer so the click listener and onDestroy can cancel it.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.done_activity);
        // Found by the Lottie library's image id. It spins, then becomes the shared element named
        // "image".
        image = findViewById(com.airbnb.lottie.R.id.image);
        anim = ObjectAnimator.ofFloat(image, "rotation", 360);
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.start();
        // Counts down 4000 ms with a tick every 800 ms, so at most five ticks come before
        // onFinish.
        timer = new CountDownTimer(4000, 800) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds, used only in the log.
                long sec = millisUntilFinished / 1000;
                Log.e("seconds remaining : ", "seconds remaining : " + sec);
                long timeEndingSoon = 800;

                // Integer division, true only with under 800 ms left: 799 / 800 is 0, but 800 /
                // 800 is 1.
                if (millisUntilFinished / timeEndingSoon < 1) {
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

                try {
                    Intent intent = new Intent(BatteryBoostAnimationActivity.this, ResultBatterBoostActivity.class);
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(BatteryBoostAnimationActivity.this, image, "image");
                    // A failed transition is printed, and no result screen opens.
                    startActivity(intent, options.toBundle());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        }.start();


        // Tapping the image skips the wait. The timer is cancelled, so the result screen opens once.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                try {
                    Intent intent = new Intent(BatteryBoostAnimationActivity.this, ResultBatterBoostActivity.class);
                    ActivityOptions options =
                            ActivityOptions.makeSceneTransitionAnimation(BatteryBoostAnimationActivity.this, image, "image");
                    startActivity(intent, options.toBundle());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Destroyed (or recreated on rotation) before the end, the screen stops its timer and spin and
     * opens no result screen.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        anim.cancel();
        super.onDestroy();
    }

    /**
     * Back is ignored, so only the timer or a tap leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }


}
