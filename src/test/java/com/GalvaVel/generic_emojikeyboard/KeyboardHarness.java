/*
 * Stands in for the system around the input method. The constructor builds an activity holding a
 * focused EditText, binds a new ServiceEmojiKeyboard to that field through an input connection and
 * shows its window. After that, typing taps keys on its LatinKeyboardView with touch events at
 * each key's centre. Each step that posts work ends by running the main looper, so the text and
 * views read back have already changed.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Does the system's part for the keyboard: binds ServiceEmojiKeyboard to an EditText, shows its
 * window, and taps its keys as a finger would.
 */
class KeyboardHarness {
    final EditText editText;
    final ServiceEmojiKeyboard service;
    final LatinKeyboardView keyboardView;

    KeyboardHarness(int inputType) {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        editText = new EditText(controller.get());
        editText.setInputType(inputType);
        controller.get().setContentView(editText);
        editText.requestFocus();
        controller.windowFocusChanged(true);
        EditorInfo editorInfo = new EditorInfo();
        // On a device the editor handles a key the keyboard sent before it answers the keyboard's
        // next query, so here the key goes to the editor at once.
        InputConnection connection = new InputConnectionWrapper(editText.onCreateInputConnection(editorInfo), false) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return editText.dispatchKeyEvent(event);
            }
        };
        service = Robolectric.buildService(ServiceEmojiKeyboard.class).create().get();
        // The service's own InputMethod implementation is driven in the order the system uses:
        // first bind the input, then start it with the EditorInfo that onCreateInputConnection
        // filled in from the field's inputType.
        InputMethod inputMethod = (InputMethod) service.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, editorInfo);
        Object window = ReflectionHelpers.getField(service, "mWindow");
        // showWindow needs the input method window to hold a window token, which the system
        // supplies on a device; a new Binder serves here.
        ReflectionHelpers.callInstanceMethod(window, "setToken", ClassParameter.from(IBinder.class, new Binder()));
        service.showWindow(true);
        idle();
        // The input view exists only after the window is shown and the looper has run, so it is
        // read last.
        keyboardView = ReflectionHelpers.getField(service, "mInputView");
    }

    void type(String text) {
        for (char c : text.toCharArray()) {
            tap(c);
        }
    }

    /**
     * The code is looked up on the keyboard shown at that moment, so earlier mode and shift taps
     * decide which keys can be found.
     */
    void tap(int code) {
        Keyboard.Key key = key(code);
        touch(key, MotionEvent.ACTION_DOWN);
        touch(key, MotionEvent.ACTION_UP);
        idle();
    }

    /**
     * Returns the first key whose primary code matches; type passes each character as its code, so
     * ' ' finds the key with code 32.
     */
    Keyboard.Key key(int code) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on the keyboard shown");
    }

    String text() {
        return editText.getText().toString();
    }

    /** The three prediction views, first prediction (text2) first. */
    String predictions() {
        return predictionText(R.id.text2) + "|" + predictionText(R.id.text1) + "|" + predictionText(R.id.text3);
    }

    private String predictionText(int id) {
        return predictionView(id).getText().toString();
    }

    TextView predictionView(int id) {
        return inputView().findViewById(id);
    }

    /** The keyboard's input view, layout emoji_keyboard. */
    View inputView() {
        return (View) keyboardView.getParent();
    }

    private void touch(Keyboard.Key key, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                key.x + key.width / 2f + keyboardView.getPaddingLeft(), key.y + key.height / 2f + keyboardView.getPaddingTop(), 0);
        keyboardView.onTouchEvent(event);
        event.recycle();
    }

    /** Taps the given switches of the settings screen, as a user would before typing. */
    static void tapSettings(int... switchIds) {
        // Each call opens a new settings screen and taps each id once, flipping that switch from
        // its stored value.
        MainSettingsActivity settings = Robolectric.setupActivity(MainSettingsActivity.class);
        for (int id : switchIds) {
            settings.findViewById(id).performClick();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
