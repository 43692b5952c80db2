/*
 * Shows a spinning image for four seconds, swaps it for a success icon near the end, then opens
 * ResultCpuBoostActivity with a shared-element transition on that image. A CountDownTimer drives
 * both steps: onTick changes the icon once fewer than 800 ms remain, and onFinish starts the next
 * screen. Tapping the image cancels the timer and opens the result screen at once, so onFinish
 * does not open it again. Back is ignored, and this screen does not finish itself after starting
 * the next one.
 */
package com.quameza.ram.cleaner.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

public class CpuBoostAnimationActivity extends AppCompatActivity {
  private ImageView image;
  private ObjectAnimator anim;
  private CountDownTimer timer;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.done_activity);
    image = findViewById(R.id.image);
    // With only an end value, the rotation runs from the current angle to 360 degrees, one turn
    // per 750 ms, repeating until it is ended or cancelled.
    anim = ObjectAnimator.ofFloat(image, "rotation", 360f);
    anim.setDuration(750);
    anim.setInterpolator(new LinearInterpolator());
    anim.setRepeatCount(ValueAnimator.INFINITE);
    anim.start();


    // Ticks come roughly every 800 ms over 4000 ms, for example at about 4000, 3200, 2400, 1600
    // and 800 ms left; seconds is truncated, so 2400 ms logs 2.
    timer = new CountDownTimer(4000, 800) {
      @Override public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        Log.e("seconds remaining : ", "seconds remaining : " + seconds);

        // Integer division makes this true only when fewer than 800 ms remain, for example 790 /
        // 800 = 0.
        if (millisUntilFinished / 800 < 1) {
          // changing icon on last count
          anim.end();
          // The view is hidden and its old image cleared before the success drawable is set and
          // shown; anim.end() has already left the rotation at its end value.
          image.setVisibility(View.GONE);
          image.setImageBitmap(null);
          image.setImageResource(0);
          image.setImageResource(android.R.color.transparent);
          image.setVisibility(View.VISIBLE);
          image.setImageDrawable(getResources().getDrawable(R.drawable.is_success_big));

          Log.e("seconds remaining : ", "seconds remaining 1: " + seconds);
        }
      }

      @Override public void onFinish() {
        // If building the transition options throws IllegalArgumentException, the trace is printed
        // and no result screen opens.
        try {
          // opening the result screen on finish
          Intent i = new Intent(CpuBoostAnimationActivity.this, ResultCpuBoostActivity.class);
          ActivityOptions options =
            ActivityOptions.makeSceneTransitionAnimation(CpuBoostAnimationActivity.this, image,
              "image"); // The String "image" is your View's TransitionName
          startActivity(i, options.toBundle());
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
    }.start();

    image.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Cancelling first keeps onFinish from starting the result screen a second time after this
        // tap has started it.
        timer.cancel();
        try {
          Intent i = new Intent(CpuBoostAnimationActivity.this, ResultCpuBoostActivity.class);
          ActivityOptions options =
            ActivityOptions.makeSceneTransitionAnimation(CpuBoostAnimationActivity.this, image,
              "image"); // The String "image" is your View's TransitionName
          startActivity(i, options.toBundle());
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
  @Override protected void onDestroy() {
    timer.cancel();
    anim.cancel();
    super.onDestroy();
  }

  @Override public void onBackPressed() {
    // do nothing
    // don't call super
  }
}
