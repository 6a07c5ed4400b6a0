/*
 * Tests of sentence handling while typing: a double space, a period under the space-after-period
 * setting, punctuation typed after a space, and shift after a prediction is tapped.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SentenceTest {

    @Test
    public void doubleSpaceEndsTheSentenceAndShifts() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("hello  ");
        assertEquals("hello. ", keyboard.text());
        assertTrue(keyboard.keyboardView.isShifted());
    }

    @Test
    public void periodAddsASpaceOnlyWhenTheSettingIsOn() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("no.");
        assertEquals("no.", keyboard.text());

        // The keyboard is started again after the tap, so it begins with the changed setting.
        KeyboardHarness.tapSettings(R.id.ivSpaceAfterPeriod);
        keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("yes.");
        assertEquals("yes. ", keyboard.text());
    }

    @Test
    public void punctuationTakesThePlaceOfASpaceBeforeIt() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("well ");
        // The comma is on the symbols keyboard, so mode change is tapped first.
        keyboard.tap(Keyboard.KEYCODE_MODE_CHANGE);
        keyboard.type(",");
        // The comma takes the place of the space typed after well instead of following it.
        assertEquals("well,", keyboard.text());
    }

    @Test
    public void shiftDropsAfterAPredictionIsTapped() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        // text2 holds the first default prediction, the, which is committed capitalised and
        // followed by a space; shift is then expected off.
        keyboard.predictionView(R.id.text2).performClick();
        assertEquals("The ", keyboard.text());
        assertFalse(keyboard.keyboardView.isShifted());
    }
}
