package spellchecker;

import android.os.Bundle;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextServicesManager;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the system spell checker service (stubs/, see README), applied to every test through
 * robolectric.properties: under Robolectric no spell checker exists, so every session request gets
 * a ShadowSpellCheckerSession.
 */
@Implements(TextServicesManager.class)
public class ShadowTextServicesManager {
    @RealObject
    private TextServicesManager realManager;

    @Implementation
    protected SpellCheckerSession newSpellCheckerSession(Bundle bundle, Locale locale,
            SpellCheckerSession.SpellCheckerSessionListener listener, boolean referToSpellCheckerLanguageSettings) {
        return new SpellCheckerSession(null, realManager, listener, Runnable::run);
    }
}
