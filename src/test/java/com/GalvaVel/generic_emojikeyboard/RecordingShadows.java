/*
 * Extends Robolectric's AudioManager and InputMethodManager shadows to count sound effects and
 * picker requests in static fields that the tests read back.
 */
package com.GalvaVel.generic_emojikeyboard;

import android.media.AudioManager;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Robolectric's own shadows, also counting the calls they don't record. */
public class RecordingShadows {
    public static int clicks;
    public static int pickerShown;

    /**
     * The counters are static and carry over from one test to the next in the same run, so tests
     * zero them first.
     */
    public static void reset() {
        clicks = 0;
        pickerShown = 0;
    }

    @Implements(AudioManager.class)
    public static class Audio extends ShadowAudioManager {
        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            // Only the two-argument playSoundEffect overload is counted.
            clicks++;
        }
    }

    @Implements(InputMethodManager.class)
    public static class Ime extends ShadowInputMethodManager {
        @Implementation
        protected void showInputMethodPicker() {
            pickerShown++;
        }
    }
}
