/*
 * Installs MultiDex when the application process starts, before other app code runs.
 */
package com.GalvaVel.generic_emojikeyboard;

import android.app.Application;
import android.support.multidex.MultiDex;

public class EmojiApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
    }
}
