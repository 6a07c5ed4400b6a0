/*
 * Sets up the launcher screen: a pager of help pages built from two images and the help_texts
 * strings, and four buttons that each start one activity of the app when clicked.
 */
package com.GalvaVel.KeyBoard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.GalvaVel.generic_emojikeyboard.MainSettingsActivity;

/**
 * The launcher: the help pages and the buttons that open the app's screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ViewPagerAdapter(this, new int[]{R.drawable.help_enable, R.drawable.help_select},
                getResources().getStringArray(R.array.help_texts)));
        opens(R.id.btnSetup, KeyboardSetupActivity.class);
        opens(R.id.btnSettings, MainSettingsActivity.class);
        opens(R.id.btnPrivacy, PrivacyPlolicy.class);
        opens(R.id.btnPersonalData, PersonalDataCleanActivity.class);
    }

    /**
     * The listener captures the screen class, so each click starts a new explicit Intent for that
     * one activity; calling this twice for one button leaves only the second listener.
     */
    private void opens(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
