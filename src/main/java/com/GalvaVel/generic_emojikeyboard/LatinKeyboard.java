package com.GalvaVel.generic_emojikeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * A keyboard read from one of the xml keyboards.
 */
public class LatinKeyboard extends Keyboard {
    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }
}
