/*
 * Tests of the keys themselves: shift and caps lock with their icons, the symbols keyboards,
 * delete and its long press, Enter, the settings and picker keys, the starting keyboard of a
 * number field, key sounds and vibration, and the landscape layout. The recording shadows count
 * sounds and picker requests in static fields, which are zeroed before each test.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.text.InputType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RecordingShadows.Audio.class, RecordingShadows.Ime.class})
public class TypingTest {

    @Before
    public void reset() {
        RecordingShadows.reset();
    }

    private static int shiftIcon(KeyboardHarness keyboard) {
        // Reads which drawable resource the shift key's icon was made from, so each shift state
        // can be told apart by its icon.
        return shadowOf(keyboard.key(Keyboard.KEYCODE_SHIFT).icon).getCreatedFromResId();
    }

    /** The keyboard times shift presses by the wall clock: two within 800 ms lock caps. */
    private static void waitASecond() throws InterruptedException {
        // 850 ms is just over the 800 ms window, so the next shift press counts as a single press.
        Thread.sleep(850);
    }

    @Test
    public void shiftUppercasesOneLetterAndTwoQuickShiftsLockCaps() throws InterruptedException {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("a");
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        assertEquals(R.drawable.key_shift_icon_cap, shiftIcon(keyboard));
        keyboard.type("bc");
        assertEquals(R.drawable.key_shift_icon, shiftIcon(keyboard));
        waitASecond();
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        assertEquals(R.drawable.key_shift_icon_cap_lock, shiftIcon(keyboard));
        keyboard.type("de");
        // The wait keeps this shift from pairing with the previous one, so it ends the lock
        // instead of counting as a double press.
        waitASecond();
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        keyboard.type("f");
        // Traced: a; one shift makes B and drops after that letter, so c is lower; two quick
        // shifts lock caps for D and E; a single shift after the wait ends the lock, so f is
        // lower.
        assertEquals("aBcDEf", keyboard.text());
        assertEquals(R.drawable.key_shift_icon, shiftIcon(keyboard));
    }

    @Test
    public void modeChangeShowsSymbolsAndShiftedSymbols() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.tap(Keyboard.KEYCODE_MODE_CHANGE);
        keyboard.type("1");
        // Shift on the symbols keyboard shows the shifted symbols, where ~ is; the second shift
        // goes back to the plain symbols for 2, and mode change goes back to letters.
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        keyboard.type("~");
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        keyboard.type("2");
        keyboard.tap(Keyboard.KEYCODE_MODE_CHANGE);
        keyboard.type("a");
        assertEquals("1~2a", keyboard.text());
    }

    @Test
    public void deleteRemovesACharacterAndALongPressTheLastWord() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("hello world");
        keyboard.tap(Keyboard.KEYCODE_DELETE);
        assertEquals("hello worl", keyboard.text());
        // KeyboardView calls this once delete is held past the long-press timeout.
        keyboard.keyboardView.onLongPress(keyboard.key(Keyboard.KEYCODE_DELETE));
        // A long press of delete sends -100 through LatinKeyboardView, which removes the rest of
        // the last word, worl, and keeps the space before it.
        assertEquals("hello ", keyboard.text());
        keyboard.type("world ");
        keyboard.keyboardView.onLongPress(keyboard.key(Keyboard.KEYCODE_DELETE));
        // When the text ends in a space, the long press removes the word before it as well as the
        // space, leaving hello and its own space.
        assertEquals("hello ", keyboard.text());
    }

    @Test
    public void enterSendsEnter() {
        // The field is multi-line, so Enter (code 10) puts a newline into the text.
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        keyboard.type("hi");
        keyboard.tap(10);
        assertEquals("hi\n", keyboard.text());
    }

    @Test
    public void settingsKeyAndGearOpenSettingsAndPickerKeyAsksForThePicker() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.tap(-4);
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        keyboard.inputView().findViewById(R.id.ivSetting).performClick();
        assertEquals(MainSettingsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Key code -200 asks for the input method picker, which shows up in the recording shadow's
        // count.
        keyboard.tap(-200);
        assertEquals(1, RecordingShadows.pickerShown);
    }

    @Test
    public void numberFieldStartsOnSymbols() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_NUMBER);
        // A number field is expected to start on the same symbols keyboard object the service
        // keeps in mSymbolsKeyboard.
        assertSame(ReflectionHelpers.getField(keyboard.service, "mSymbolsKeyboard"), keyboard.keyboardView.getKeyboard());
    }

    @Test
    public void keysClickAndVibrateAsTheSettingsSay() {
        // Sound starts off and vibration on; one tap turns sound on, so a and delete make two
        // clicks and a 15 ms vibration.
        KeyboardHarness.tapSettings(R.id.ivSoundEffect);
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        Vibrator vibrator = (Vibrator) keyboard.service.getSystemService(Context.VIBRATOR_SERVICE);
        keyboard.type("a");
        keyboard.tap(Keyboard.KEYCODE_DELETE);
        assertEquals(2, RecordingShadows.clicks);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());

        // Both switches flip again; the static click count stays at 2, so typing b makes no sound.
        KeyboardHarness.tapSettings(R.id.ivSoundEffect, R.id.ivHapticPridiction);
        keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        vibrator = (Vibrator) keyboard.service.getSystemService(Context.VIBRATOR_SERVICE);
        keyboard.type("b");
        assertEquals(2, RecordingShadows.clicks);
        assertEquals(15, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTypesOnTheLandscapeKeyboard() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("ok");
        assertEquals("ok", keyboard.text());
    }
}
