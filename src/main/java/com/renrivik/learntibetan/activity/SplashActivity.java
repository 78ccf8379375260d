/*
 * Shows the splash layout, then after a 1000 ms delay on the main thread opens MainActivity and
 * finishes itself so Back does not return to the splash.
 */
package com.renrivik.learntibetan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.renrivik.learntibetan.R;

/**
 * Launcher: shows the app icon for a second, then opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 1000);
    }
}
