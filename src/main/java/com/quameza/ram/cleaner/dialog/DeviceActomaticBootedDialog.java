/*
 * Shows a title-less screen whose one text view reports a finished auto boost, with the count of
 * stopped background apps drawn at random each time the screen is created.
 */
package com.quameza.ram.cleaner.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.R;

import java.util.Random;

public class DeviceActomaticBootedDialog extends AppCompatActivity {
    @BindView(R.id.text)
    TextView text;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE removes the title bar. It must be requested before setContentView or
        // the request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(clean.storage.booster.memory.master.R.layout.dialog_booted_layout);
        ButterKnife.bind(this);
        Random random = new Random();
        // nextInt(24) returns 0 to 23, so the shown count runs from 15 to 38; the font tags colour
        // that number apart from the grey text, and Html.fromHtml turns them into coloured spans.
        String txt = "<font color=#575656>Congrats! Auto Boost Completed,  </font> <font color=#FA3D1B>"

                + (random.nextInt(24)+15) + " " +"</font><font color=#575656> background apps stopped</font>";
        text.setText(Html.fromHtml(txt));

    }
}
