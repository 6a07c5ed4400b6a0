/*
 * Checks the autocorrect done on space: a misspelling is swapped for the spell checker's first
 * suggestion, a known word stays, and nothing changes once the autocorrect switch is tapped off.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.junit.Assert.assertEquals;

import android.text.InputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutocorrectTest {

    @Test
    public void spaceReplacesATypoWithTheSpellCheckersFirstSuggestion() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("i said teh ");
        assertEquals("i said the ", keyboard.text());
    }

    @Test
    public void aKnownWordStaysAsTyped() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("hello ");
        assertEquals("hello ", keyboard.text());
    }

    @Test
    public void nothingIsCorrectedWithAutocorrectOff() {
        // The switch starts on, so one tap on the settings screen, made before the keyboard
        // starts, turns it off.
        KeyboardHarness.tapSettings(R.id.ivAutoCurrection);
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("teh ");
        assertEquals("teh ", keyboard.text());
    }
}
