/*
 * Robolectric tests of the app's screens: the launcher's help pager and buttons, the two-step
 * keyboard setup screen, the settings switches and their preferences, both ways of emptying the
 * personal dictionary, and the privacy screen. Started activities are read back one at a time from
 * the application's shadow. The setup test drives the input method state through the
 * InputMethodManager shadow and the secure settings, and sends a window focus event after each
 * change.
 */
package com.GalvaVel.KeyBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.GalvaVel.generic_emojikeyboard.MainSettingsActivity;
import com.GalvaVel.generic_emojikeyboard.RecordingShadows;
import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadows.Ime.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest started intent from the shadow's queue, so each click needs exactly one
     * check, in the same order; a click that starts nothing leaves null, and this then throws.
     */
    private String nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Collects the text of every page the pager has built, using the page's tv_helpMessage view
     * when it has one and otherwise the page itself as a TextView; the sort only makes the list
     * independent of child order.
     */
    private static List<String> helpTexts(ViewGroup pager) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView help = page.findViewById(R.id.tv_helpMessage);
            texts.add(help != null ? help.getText().toString() : ((TextView) page).getText().toString());
        }
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void launcherShowsTheHelpPagesAndOpensEachScreen() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = home.findViewById(R.id.viewPager);
        String[] help = context.getResources().getStringArray(R.array.help_texts);
        // Three pages are expected although only two images are passed, and one of them shows the
        // intro string.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(helpTexts(pager).contains(context.getString(R.string.intro)));
        // The pager builds pages only around the current item, so it moves to item 2 before the
        // second help text can be among its children.
        pager.setCurrentItem(2);
        assertTrue(helpTexts(pager).contains(help[1]));

        home.findViewById(R.id.btnSetup).performClick();
        assertEquals(KeyboardSetupActivity.class.getName(), nextStartedActivity());
        home.findViewById(R.id.btnSettings).performClick();
        assertEquals(MainSettingsActivity.class.getName(), nextStartedActivity());
        home.findViewById(R.id.btnPrivacy).performClick();
        assertEquals(PrivacyPlolicy.class.getName(), nextStartedActivity());
        home.findViewById(R.id.btnPersonalData).performClick();
        assertEquals(PersonalDataCleanActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void setupEnablesOnlyTheCurrentStepsButton() {
        ActivityController<KeyboardSetupActivity> controller = Robolectric.buildActivity(KeyboardSetupActivity.class).setup();
        KeyboardSetupActivity setup = controller.get();
        // The screen is expected to refresh its buttons on window focus, so each change of input
        // method state below is followed by a focus event.
        controller.windowFocusChanged(true);
        assertTrue(setup.btnEnableKeyBoard.isEnabled());
        assertFalse(setup.btnSelectKeyBoard.isEnabled());
        setup.btnEnableKeyBoard.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Takes the first service in this app's manifest that answers the input method interface;
        // the InputMethodInfo constructor can throw while reading its metadata, which fails the
        // test.
        ResolveInfo service = context.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
        InputMethodInfo thisIme;
        try {
            thisIme = new InputMethodInfo(context, service);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With this method in the enabled list, the package-name match in
        // UncachedInputMethodManagerUtils succeeds, so step one is done and only the select button
        // should be on.
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(thisIme));
        controller.windowFocusChanged(true);
        assertFalse(setup.btnEnableKeyBoard.isEnabled());
        assertTrue(setup.btnSelectKeyBoard.isEnabled());
        // The picker count is static and outlives earlier tests, so it is zeroed before the click.
        RecordingShadows.reset();
        setup.btnSelectKeyBoard.performClick();
        assertEquals(1, RecordingShadows.pickerShown);

        // Making its id the default input method satisfies the current-method check too, so both
        // buttons are expected off.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, thisIme.getId());
        controller.windowFocusChanged(true);
        assertFalse(setup.btnEnableKeyBoard.isEnabled());
        assertFalse(setup.btnSelectKeyBoard.isEnabled());
        setup.ivBack.performClick();
        assertTrue(setup.isFinishing());
    }

    private static int switchShown(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsDrawSwitchesFromThePreferencesAndSaveATap() {
        MainSettingsActivity settings = Robolectric.setupActivity(MainSettingsActivity.class);
        assertEquals(R.drawable.switch_on, switchShown(settings, R.id.ivTextPrediction));
        assertEquals(R.drawable.switch_off, switchShown(settings, R.id.ivSpaceAfterPeriod));
        settings.findViewById(R.id.ivSpaceAfterPeriod).performClick();
        assertEquals(R.drawable.switch_on, switchShown(settings, R.id.ivSpaceAfterPeriod));
        SharedPreferences preferences = context.getSharedPreferences("generic_emojikeyboard", 0);
        assertTrue(preferences.getBoolean(context.getString(R.string.pref_space_after_period_key), false));
        // Text prediction starts on and space-after-period off; one tap flips the drawable and
        // stores true, and the file is expected to hold seven entries afterwards.
        assertEquals(7, preferences.getAll().size());
    }

    /**
     * Opens the personal store under the name and schema version the keyboard uses, and writes one
     * Word with one NextWord; adding the unmanaged NextWord to the managed list stores it, so each
     * class has one row. The Realm is returned open so the counts can be read after the screen
     * deletes.
     */
    private Realm userDictionary() {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(context).name("user_added.realm").schemaVersion(1).build());
        realm.beginTransaction();
        Word word = realm.createObject(Word.class);
        word.setPreviousKey("xzy");
        word.setKey("hello");
        NextWord next = new NextWord();
        next.setKey("there");
        word.getNextKeys().add(next);
        realm.commitTransaction();
        return realm;
    }

    private static void assertEmptied(Realm realm) {
        // Checks that the NextWord rows are gone as well as the Word rows that list them, and that
        // the deletion toast was the last one shown.
        assertEquals(0, realm.where(Word.class).count());
        assertEquals(0, realm.where(NextWord.class).count());
        assertEquals("Your personal chat has been deleted!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsDeleteEmptiesThePersonalDictionary() {
        Realm realm = userDictionary();
        MainSettingsActivity settings = Robolectric.setupActivity(MainSettingsActivity.class);
        settings.findViewById(R.id.ivdeletePersnalDirectory).performClick();
        assertEmptied(realm);
    }

    @Test
    public void clearDataEmptiesThePersonalDictionaryAndBackCloses() {
        Realm realm = userDictionary();
        PersonalDataCleanActivity clean = Robolectric.setupActivity(PersonalDataCleanActivity.class);
        clean.findViewById(R.id.btnClearData).performClick();
        assertEmptied(realm);
        clean.findViewById(R.id.imgBack).performClick();
        assertTrue(clean.isFinishing());
    }

    @Test
    public void privacyPolicyShowsItsTextAndBackCloses() {
        PrivacyPlolicy privacy = Robolectric.setupActivity(PrivacyPlolicy.class);
        String text = ((TextView) privacy.findViewById(R.id.txtPrivacyPolicy)).getText().toString();
        assertTrue(text.startsWith("We take your privacy policy very seriously."));
        privacy.findViewById(R.id.imgBack).performClick();
        assertTrue(privacy.isFinishing());
    }
}
