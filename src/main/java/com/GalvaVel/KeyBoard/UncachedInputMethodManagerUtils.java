/*
 * Queries the InputMethodManager and the secure settings afresh on each call, keeping no state, to
 * tell whether this app's input method is enabled and whether it is the current one; both checks
 * rest on one package-name lookup.
 */
package com.GalvaVel.KeyBoard;

import android.content.Context;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * Asks the system afresh on every call whether this app's input method is enabled and whether it
 * is the current one.
 */
public final class UncachedInputMethodManagerUtils {
    private UncachedInputMethodManagerUtils() {
    }

    public static boolean isThisImeEnabled(Context context, InputMethodManager imm) {
        return getThisIme(context, imm) != null;
    }

    public static boolean isThisImeCurrent(Context context, InputMethodManager imm) {
        InputMethodInfo imi = getThisIme(context, imm);
        String currentImeId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // False when the app's method isn't enabled, whatever the DEFAULT_INPUT_METHOD setting
        // holds; otherwise the two ids must match exactly.
        return imi != null && imi.getId().equals(currentImeId);
    }

    private static InputMethodInfo getThisIme(Context context, InputMethodManager imm) {
        for (InputMethodInfo imi : imm.getEnabledInputMethodList()) {
            if (imi.getPackageName().equals(context.getPackageName())) {
                return imi;
            }
        }
        return null;
    }
}
