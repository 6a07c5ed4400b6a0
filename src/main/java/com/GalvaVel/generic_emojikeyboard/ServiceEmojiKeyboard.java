/*
 * Implements an Android input method that draws a keyboard, commits key presses to the focused
 * editor and shows three tappable word suggestions above the keys. Key presses arrive in onKey,
 * which sends each code to one handler: separators, delete, shift, Enter, layout switching, or
 * handleCharacter for everything else. handleCharacter runs spell-checker autocorrect on space and
 * next-word prediction through predictview, while SpellCheckerHelper.getData offers completions
 * for the word being typed. Suggestions come from two Realm databases, a bundled word table and a
 * user table that addDataInRealm grows from each line the user ends with Enter. onCreateInputView
 * must run before any key handling, because it opens the databases and calls init, which builds
 * the views, layouts and helpers the handlers use. Shift state lives in mInputView plus mCapsLock,
 * and many handlers recompute the shift key icon and the case of the suggestion labels from that
 * pair.
 */
package com.GalvaVel.generic_emojikeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GalvaVel.generic_emojikeyboard.model.LocalKeyword;
import com.GalvaVel.generic_emojikeyboard.model.Migration;
import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Acts as its keyboard view's OnKeyboardActionListener, so onPress, onKey and onRelease are called
 * for every tapped key. The framework calls onCreateInputView before onStartInputView, and that
 * order matters here because the views and databases are created in the first.
 */
public class ServiceEmojiKeyboard extends InputMethodService
        implements
        KeyboardView.OnKeyboardActionListener {
    /**
     * Set to true after a space or a suggestion tap and false after any other character; the spell
     * checker's sentence callback also clears it.
     */
    public boolean ismPrediction = false;
    private static Vibrator key_vib;
    /**
     * Key code the layouts use for Enter; 10 is the newline code point, and sendKey, playClick,
     * vibrateClick and onKey all treat it as Enter rather than as text.
     */
    private final static int enterButton = 10;
    /**
     * onKey matches this code in its own branch, which keeps the emoji key from reaching
     * handleCharacter and being committed as a character.
     */
    private final static int emojiButton = 300;
    private LinearLayout spell_check_picker;
    /**
     * Shows or hides the suggestion strip. Like the other static preference flags below, it is
     * reloaded by importSettings whenever the input view is built or the window is shown, and its
     * initial value matches the default passed to getBoolean there.
     */
    private static boolean AUTO_ENABLED = true;
    private static SharedPreferences settings;
    private static boolean HAPTIC_FEEDBACK = true;
    private static boolean AUTO_CORRECT = true;
    /**
     * Per-word latch: any non-space character sets it and one autocorrect request clears it, so a
     * run of spaces sends the finished word to the spell checker only once.
     */
    private static boolean Temp_AUTO_CORRECT = true;
    private static boolean DOUBLE_SPACE = true;
    private static boolean SOUND_EFFECT =false;
    private static boolean SPACE_AFTER_PERIOD = false;
    private static boolean ADD_PERSONAL_DIRECTORY = true;
    private View keyboardLayout;
    /**
     * Vibration lengths in milliseconds: the short one is used for Enter, delete, space, done and
     * suggestion taps, the long one for every other key.
     */
    private final static int VIBRATE_SHORT = 15;
    private final static int VIBRATE_LONG = 25;
    /**
     * Static handle to the running service, set in init; used as the Context for the settings
     * intent, the input method picker and SpellCheckerHelper.
     */
    private static Context self;
    /**
     * Lowercased word before the one being predicted for; predictview pairs it with the current
     * word to find rows in the user database, and "xzy" marks the start of a sentence, matching
     * how addDataInRealm stores first words.
     */
    private String previousKey = "";
    TextView txtFirstprediction;
    TextView txtSecondprediction;
    TextView txtThirdprediction;
    ImageView ivSetting;
    /**
     * The three layouts are compared by reference in onKey, handleShift, handleCharacter and
     * updateShiftKeyState, so a newly built Keyboard object counts as a different layout from the
     * one it replaces.
     */
    private Keyboard mQwertyKeyboard;
    private Keyboard mSymbolsKeyboard;
    private Keyboard mSymbolsShiftedKeyboard;
    private LatinKeyboardView mInputView;
    View mCandidateView;
    /**
     * Width recorded by makeKeyboards; after the first build, layouts are rebuilt only when
     * getMaxWidth differs from this value.
     */
    private int mLastDisplayWidth;
    /**
     * Static copy of the editor text, overwritten after each delete and each committed character.
     */
    private static TextBuffer buffer;
    /**
     * Candidate list predictview builds and passes to setSuggestionstext; each branch replaces it
     * with a new list, and its size is checked after each database row to stop early.
     */
    ArrayList<String> arrWords = new ArrayList<>();
    private SpellCheckerHelper spellCheckerHelper;
    private SpellCheckerSession autocorrectSession;
    static final boolean PROCESS_HARD_KEYS = false;
    /**
     * Composing text not yet committed. handleCharacter commits characters directly without
     * appending here, so this is filled only by predictview, which empties it again at once, and
     * by hardware-key translation.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * Cleared for password, e-mail, URI and auto-complete text fields; while false,
     * suggestionviewshowhide puts the fixed default words back on the strip.
     */
    private boolean mPredictionOn;
    private boolean mCapsLock;
    /**
     * Time of the last shift press that did not toggle caps lock; checkToggleCapsLock compares a
     * new press against it with an 800 ms window.
     */
    private long mLastShiftTime;
    /**
     * Modifier state for hardware keys, carried between events by MetaKeyKeyListener and reset to
     * 0 when a new editor starts, unless input is only restarting.
     */
    private long mMetaState;
    /**
     * True for 700 ms after a committed space; a second space inside that window becomes ". " in
     * handleCharacter.
     */
    private boolean isDoubleSpace = false;
    /**
     * True after a suggestion tap, which commits the word plus its own space; any non-space key
     * clears it. The double-space rewrite reads it to know one more character must be deleted.
     */
    private boolean isLastPressPrediction=false;
    /**
     * True from an Enter press until the next key; predictview reads it so the first word after
     * Enter is capitalised rather than fully upper-cased.
     */
    private boolean isLastPressEnter=false;
    /**
     * Read by isWordSeparator; while it is null no key code counts as a separator.
     */
    private String mWordSeparators;
    private CompletionInfo[] mCompletions;
    /**
     * False only in auto-complete fields when not in fullscreen; while true, updateCandidates
     * returns without doing anything.
     */
    private boolean mCompletionOn;

    /**
     * Holds the editor's full text as last extracted, replaced wholesale by setBuffer after each
     * edit.
     */
    public class TextBuffer {

        private String buffer="";

        TextBuffer() {

        }
        public void setBuffer(String buffer){

            this.buffer = buffer;

        }
        public String getBuffer() {
            return buffer;
        }
    }
    /**
     * defaultRealm opens the bundled word table with a Migration; userAddedRealm holds words
     * learned from the user. Each is opened once in onCreateInputView and closed in onDestroy.
     */
    Realm defaultRealm;
    Realm userAddedRealm;
    RealmConfiguration defaultConfig;
    RealmConfiguration userAddedConfig;

    @Override
    public void onInitializeInterface() {


    }

    /**
     * Inflates the layout, builds the keyboards and wires every listener. Each call replaces
     * mInputView, the suggestion TextViews, key_vib and spellCheckerHelper with new objects, so
     * key handling works only after the first call.
     */
    private void init() {

        self = this;

        // The inflated view is the whole input view returned by onCreateInputView: suggestion
        // strip, settings icon and keyboard together.
        keyboardLayout = getLayoutInflater().inflate(R.layout.emoji_keyboard, null);

        mInputView = (LatinKeyboardView) keyboardLayout.findViewById(R.id.keyboard);

        buffer = new TextBuffer();

        makeKeyboards();

        mInputView.setOnKeyboardActionListener(this);

        mInputView.setKeyboard(mQwertyKeyboard);


        // Settings must be loaded before the listeners below run, since taps read SOUND_EFFECT and
        // HAPTIC_FEEDBACK.
        importSettings();

        key_vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        spell_check_picker = (LinearLayout) keyboardLayout.findViewById(R.id.spell_check_picker);
        txtFirstprediction = (TextView) keyboardLayout.findViewById(R.id.text2);
        txtSecondprediction = (TextView) keyboardLayout.findViewById(R.id.text1);
        txtThirdprediction = (TextView) keyboardLayout.findViewById(R.id.text3);
        ivSetting = (ImageView) keyboardLayout.findViewById(R.id.ivSetting);
        // The helper opens a spell checker session in its constructor, so the previous helper's
        // session is closed before a new helper replaces it.
        if (spellCheckerHelper != null && spellCheckerHelper.mScs != null) {
            spellCheckerHelper.mScs.close();
        }
        spellCheckerHelper = new SpellCheckerHelper(self, this.getCurrentInputConnection());
        // Initial tap handlers: a tap commits the shown word plus a space through predictview in
        // "yes" mode, stores its lowercase form as previousKey for the next lookup, and ends a
        // one-shot shift. predictview and getData later replace these listeners with their own.
        txtFirstprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text =txtFirstprediction.getText().toString().toLowerCase().trim();
                predictview(txtFirstprediction.getText().toString().trim(),"yes");
                previousKey = text;
                ismPrediction = true;
                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();


            }
        });
        txtSecondprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text = txtSecondprediction.getText().toString().toLowerCase().trim();
                predictview(txtSecondprediction.getText().toString().trim(),"yes");
                previousKey = text;
                ismPrediction = true;
                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();

            }
        });
        txtThirdprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text = txtThirdprediction.getText().toString().toLowerCase().trim();
                predictview(txtThirdprediction.getText().toString().trim(),"yes");
                previousKey = text;
                ismPrediction = true;
                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();

            }
        });
        // The settings screen is started from a Service context, where Android requires
        // FLAG_ACTIVITY_NEW_TASK to launch an activity.
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(self, MainSettingsActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });
    }
    /**
     * Opens both databases on the first call only, then rebuilds all views through init on every
     * call. The bundled database is opened before init; the user database, which has schema
     * version 1 and no migration, is opened after it.
     */
    @Override
    public View onCreateInputView() {

        if(defaultConfig==null) {
            defaultConfig = new RealmConfiguration.Builder(this).name("default0.realm").migration(new Migration()).build();
            defaultRealm = Realm.getInstance(defaultConfig);
        }

        init();

        if(userAddedRealm==null){

            userAddedConfig = new RealmConfiguration.Builder(this).name("user_added.realm").schemaVersion(1).build();
            userAddedRealm= Realm.getInstance(userAddedConfig);
        }

        return keyboardLayout;
    }
    /**
     * Releases both Realm instances opened in onCreateInputView; the null checks cover a service
     * destroyed before any input view was built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(defaultRealm!=null){
            defaultRealm.close();
        }
        if(userAddedRealm!=null){
            userAddedRealm.close();
        }

    }

    /**
     * The preferences file is named after the last segment of the package name; for a package
     * a.b.keyboard the file is "keyboard". Each key comes from a string resource, and a missing
     * key falls back to the default given here.
     */
    public void importSettings() {
        settings = this.getSharedPreferences(this.getPackageName().substring(this.getPackageName().lastIndexOf('.') + 1), Context.MODE_PRIVATE);

        AUTO_CORRECT = settings.getBoolean(this.getResources().getString(R.string.pref_autocorrect_key), true);

        AUTO_ENABLED = settings.getBoolean(this.getResources().getString(R.string.pref_text_prediction_key), true);
        DOUBLE_SPACE = settings.getBoolean(this.getResources().getString(R.string.pref_double_space_key), true);
        HAPTIC_FEEDBACK = settings.getBoolean(this.getResources().getString(R.string.pref_haptic_key), true);
        SOUND_EFFECT = settings.getBoolean(this.getResources().getString(R.string.pref_sound_effect_key), false);
        SPACE_AFTER_PERIOD = settings.getBoolean(this.getResources().getString(R.string.pref_space_after_period_key), false);
        ADD_PERSONAL_DIRECTORY = settings.getBoolean(this.getResources().getString(R.string.pref_add_to_personal_directory), true);

    }

    /**
     * Inflated on request from the framework; onFinishInput hides this view again with
     * setCandidatesViewShown(false).
     */
    @Override
    public View onCreateCandidatesView() {
        mCandidateView = getLayoutInflater().inflate(R.layout.preview, null);
        return mCandidateView;
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
    }

    /**
     * Reloads preferences each time the keyboard appears, so changes made in the settings screen
     * apply on the next show. It creates the helper if none exists, resets the strip when the
     * editor is empty, and resets letter_count.
     */
    @Override
    public void onWindowShown() {
        super.onWindowShown();
        importSettings();
        if(spellCheckerHelper == null && this.getCurrentInputConnection() != null) {
            spellCheckerHelper = new SpellCheckerHelper(self, this.getCurrentInputConnection());
        }
        try {
            // getExtractedText may return null for editors that do not support extraction; both
            // null and whitespace-only text reset the strip to its defaults. Any exception, such
            // as a missing input connection, is caught so showing the window never fails.
            ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            if(et != null) {
                if (et.text.toString().trim().length() == 0) {
                    setSuggestionstext(null);
                }
            } else {
                setSuggestionstext(null);
            }
            this.letter_count = 0;
        }catch(Exception e){}
        // The strip's visibility follows the text-prediction preference alone, independent of
        // mPredictionOn.
        if (spell_check_picker!=null){
            if (!AUTO_ENABLED){
                spell_check_picker.setVisibility(View.GONE);}
            else{spell_check_picker.setVisibility(View.VISIBLE);}
        }


    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        JSONObject pair = new JSONObject();
        try {
            pair.put("Letters", this.letter_count);
        } catch(Exception e) {
        }
    }
    /**
     * Loads the portrait or landscape versions of the three layouts. On the first call
     * mLastDisplayWidth is not recorded, so the second call rebuilds as well; after that, calls
     * return early while getMaxWidth stays the same and keep the existing Keyboard objects.
     */
    private void makeKeyboards() {
        if (mQwertyKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth) return;
            mLastDisplayWidth = displayWidth;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
            mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
            mSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.symbols_shift);
        } else {
            mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty_land);
            mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols_land);
            mSymbolsShiftedKeyboard = new LatinKeyboard(this, R.xml.symbols_shift_land);
        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);

        // Each new editor starts with no composing text, so nothing typed in the previous field
        // can be committed into this one.
        mComposing.setLength(0);
        updateCandidates();

        if (!restarting) {
            mMetaState = 0;
        }

        // Prediction and completions start enabled for every editor; only the text class below
        // turns them off for particular fields.
        mPredictionOn = true;
        mCompletionOn = true;
        mCompletions = null;
        Keyboard keyboard;
        // inputType packs class, variation and flag bits together; masking with TYPE_MASK_CLASS
        // keeps only the class, so a password text field still lands in the TYPE_CLASS_TEXT case.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                keyboard = mSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard, though
                // often you will want to have a dedicated phone keyboard.
                keyboard = mSymbolsKeyboard;
                break;

            case InputType.TYPE_CLASS_TEXT:
                // This is general text editing.  We will default to the
                // normal alphabetic keyboard, and assume that we should
                // be doing predictive text (showing candidates as the
                // user types).
                keyboard = mQwertyKeyboard;
                mPredictionOn = true;

                // We now look for a few special variations of text that will
                // modify our behavior.
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ) {
                    // Do not display predictions / what the user is typing
                    // when they are entering a password
                    mPredictionOn = false;
                }

                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        || variation == InputType.TYPE_TEXT_VARIATION_URI) {
                    // Our predictions are not useful for e-mail addresses
                    // or URIs.
                    mPredictionOn = false;
                }

                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    // If this is an auto-complete text view, then our predictions
                    // will not be shown and instead we will allow the editor
                    // to supply their own.  We only show the editor's
                    // candidates when in fullscreen mode, otherwise relying
                    // own it displaying its own UI.
                    mPredictionOn = false;
                    mCompletionOn = isFullscreenMode();
                }

                // We also want to look at the current state of the editor
                // to decide whether our alphabetic keyboard should start out
                // shifted.
                updateShiftKeyState(attribute);
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // keyboard with no special features.
                keyboard = mQwertyKeyboard;
        }

        // Apply the selected keyboard to the input view.
        if (mInputView != null) {
            mInputView.setKeyboard(keyboard);
            // closing() dismisses any key preview or popup left over from the previous editor.
            mInputView.closing();
        }
        // spell_check_picker is dereferenced without a check, so onCreateInputView must have run
        // before an input view starts.
        if (!AUTO_ENABLED){
            spell_check_picker.setVisibility(View.GONE);
        }else{
            spell_check_picker.setVisibility(View.VISIBLE);
        }
        txtFirstprediction.setVisibility(View.VISIBLE);
        txtSecondprediction.setVisibility(View.VISIBLE);
        txtThirdprediction.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Clear current composing text and candidates.
        mComposing.setLength(0);
        updateCandidates();

        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);

        if (mInputView != null) {
            mInputView.closing();
        }
    }
    /**
     * When the cursor leaves the end of the composing region, for example after a tap elsewhere in
     * the text, the local composing buffer is emptied and finishComposingText keeps the composed
     * characters in the editor as plain text.
     */
    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        Log.e("onUpdateSelection","INN");

        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            mComposing.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * Completions from the editor are not stored, so mCompletions stays null and
     * pickSuggestionManually falls through to committing the composing text.
     */
    @Override public void onDisplayCompletions(CompletionInfo[] completions) {


    }

    /**
     * Translates a hardware key press into a character and passes it to onKey.
     */
    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        boolean result =false;
        // MetaKeyKeyListener carries shift and alt state across key events, so getUnicodeChar
        // returns the modified character, for example 'A' for shift plus 'a';
        // adjustMetaAfterKeypress then releases one-shot modifiers.
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState,
                keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
        InputConnection ic = getCurrentInputConnection();
        if (c != 0 && ic != null) {
            // If this key is a dead key, check and see if we have just typed
            // a dead key prior.  If this is true, check and see if the new key
            // forms any sort of composite with the dead key.
            if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
            }

            // If a composing character exists, getDeadChar tries to combine it with the new
            // character; on success the composite replaces the last composing character, so a
            // pending accent followed by a letter becomes one accented letter.
            if (mComposing.length() > 0) {
                char accent = mComposing.charAt(mComposing.length() -1 );
                int composed = KeyEvent.getDeadChar(accent, c);

                if (composed != 0) {
                    c = composed;
                    mComposing.setLength(mComposing.length()-1);
                }
            }
            // A key with no character, or no input connection, returns false so the caller can let
            // the framework handle the event.
            onKey(c, null);
            result=true;
        }else {
            result=false;

        }
        return result;
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result =false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window that
                // back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && mInputView != null && mInputView.handleBack()) {
                    result=true;
                }else {
                    result=super.onKeyDown(keyCode, event);
                }
                break;
            default:
                result=super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Commits the composing text and then empties the buffer so the same text cannot be committed
     * twice; with nothing composed this does nothing.
     */
    private void commitTyped(InputConnection inputConnection) {
        if (mComposing.length() > 0) {
            inputConnection.commitText(mComposing, mComposing.length());
            mComposing.setLength(0);
            updateCandidates();
        }
    }

    /**
     * Finds next-word suggestions for text and, when type is "yes", first commits text plus a
     * space. Lookup order: user rows matching (previousKey, text), else bundled rows matching text
     * alone, else bundled words containing text's first letter. At the end the three tap listeners
     * are installed again. Precondition: text is non-empty and the editor can return extracted
     * text.
     */
    public void predictview(String text,String type){

        String typedText = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();

        // Case rules, in order: caps lock gives upper case; no shift gives lower case; shift with
        // earlier text not ending in a period and no preceding Enter gives upper case; otherwise
        // only the first letter is capitalised. With shift on after "Hi." the word "there" becomes
        // "There"; after "Hi " it becomes "THERE".
        if (mCapsLock) {

            text= text.toUpperCase();
        }
        else if (!mInputView.isShifted()) {
            text= text.toLowerCase();
        }
        else if (typedText.length() != 0&&!isLastDot()&&!isLastPressEnter) {
            if (mInputView.isShifted())
                text= text.toUpperCase();
        }else {
            // substring(0, 1) is taken here, which is one reason text must be non-empty.
            text = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
        }


        Log.e("Keyboard",type);
        // In "yes" mode the word and one trailing space are set as composing text and committed
        // together, so the editor receives "word " in a single step and mComposing ends up empty
        // again.
        if(type.equalsIgnoreCase("yes")){
            mComposing.append(text);
            mComposing.append(" ");
            getCurrentInputConnection().setComposingText(mComposing, mComposing.length());
            getCurrentInputConnection().commitText(mComposing, (mComposing.length()+1));
            mComposing.setLength(0);
        }
        // Lookups use the lowercase, trimmed word, while stored keys are compared exactly by
        // equalTo.
        text = text.toLowerCase().trim();
        // User rows are keyed by a word and the word before it, and each row holds a list of
        // NextWord followers. Rows are read most frequent first, so the strongest pair is tried
        // first.
        RealmResults<Word> nextwords = userAddedRealm.where(Word.class).beginGroup().equalTo("previousKey",previousKey).equalTo("key",text).endGroup().findAllSorted("frequency", Sort.DESCENDING);
        if(nextwords.size()>0) {
            for (int main = 0; main < nextwords.size(); main++) {
                RealmResults<NextWord> words = nextwords.get(main).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);
                // With at least three followers, up to four distinct non-blank keys are collected
                // in frequency order; the loop stops as soon as arrWords holds more than three.
                if (words.size() >= 3) {
                    arrWords = new ArrayList<>();
                    arrWords.clear();
                    for (int i = 0; i < words.size(); i++) {

                        if (words.get(i).getKey().trim().length() > 0) {
                            if (!arrWords.contains(words.get(i).getKey())) {
                                arrWords.add(words.get(i).getKey());
                            }
                        }

                        if (arrWords.size() > 3) {
                            break;
                        }
                    }
                    // More than three distinct followers are enough, and setSuggestionstext shows
                    // the first three. Otherwise duplicates or blanks left fewer, as with
                    // followers [a, a, b] giving two words, and the list is rebuilt from all
                    // followers and then padded.
                    if (arrWords.size() > 3) {

                        setSuggestionstext(arrWords);

                    }
                    else {

                        arrWords = new ArrayList<>();
                        arrWords.clear();
                        for (int i = 0; i < words.size(); i++) {

                            if (words.get(i).getKey().trim().length() > 0) {
                                if (!arrWords.contains(words.get(i).getKey())) {
                                    arrWords.add(words.get(i).getKey());
                                }
                            }

                        }
                        // Padding: bundled words whose key contains the first letter of text are
                        // appended until more than three are held; for "go" any key containing 'g'
                        // qualifies. The list can still end with fewer than three if few such
                        // words exist.
                        if (arrWords.size()>0){
                            String firstChar = String.valueOf(text.charAt(0));
                            RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().contains("key", firstChar).endGroup().findAll();

                            for (int key = 0; key < nextkey.size(); key++) {

                                if (!arrWords.contains(nextkey.get(key).getKey().trim())) {
                                    arrWords.add(nextkey.get(key).getKey().trim());
                                }
                                if (arrWords.size() > 3) {
                                    break;
                                }

                            }
                            setSuggestionstext(arrWords);
                        } else{
                            // No usable user followers: the bundled rows for text are read, their
                            // followers gathered, and the strip updated after each row that leaves
                            // at least three candidates, so a later row can overwrite an earlier
                            // display.
                            RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().equalTo("key", text).endGroup().findAllSorted("frequency", Sort.DESCENDING);

                            for (int key = 0; key < nextkey.size(); key++) {
                                RealmResults<NextWord> tempwords = nextkey.get(key).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);

                                for (int j = 0; j < tempwords.size(); j++) {

                                    if (tempwords.get(j).getKey().trim().length() > 0) {
                                        if (!arrWords.contains(tempwords.get(j).getKey())) {
                                            arrWords.add(tempwords.get(j).getKey());
                                        }
                                    }
                                    if (arrWords.size() > 3) {
                                        break;
                                    }
                                }
                                if (arrWords.size() >= 3) {
                                    setSuggestionstext(arrWords);
                                }
                            }
                        }
                    }
                } else {

                    // Fewer than three followers: every distinct non-blank follower is taken, then
                    // the same padding or bundled fallback as above is applied.
                    arrWords = new ArrayList<>();
                    arrWords.clear();
                    for (int i = 0; i < words.size(); i++) {


                        if (words.get(i).getKey().trim().length() > 0) {
                            if (!arrWords.contains(words.get(i).getKey())) {
                                arrWords.add(words.get(i).getKey());
                            }
                        }


                    }
                    if (arrWords.size()>0){
                        String firstChar = String.valueOf(text.charAt(0));
                        RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().contains("key", firstChar).endGroup().findAll();

                        for (int key = 0; key < nextkey.size(); key++) {

                            if (!arrWords.contains(nextkey.get(key).getKey().trim())) {
                                arrWords.add(nextkey.get(key).getKey().trim());
                            }
                            if (arrWords.size() > 3) {
                                break;
                            }

                        }
                        setSuggestionstext(arrWords);
                    } else{
                        RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().equalTo("key", text).endGroup().findAllSorted("frequency", Sort.DESCENDING);

                        for (int key = 0; key < nextkey.size(); key++) {
                            RealmResults<NextWord> tempwords = nextkey.get(key).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);

                            for (int j = 0; j < tempwords.size(); j++) {

                                if (tempwords.get(j).getKey().trim().length() > 0) {
                                    if (!arrWords.contains(tempwords.get(j).getKey())) {
                                        arrWords.add(tempwords.get(j).getKey());
                                    }
                                }

                                if (arrWords.size() > 3) {
                                    break;
                                }
                            }
                            if (arrWords.size() >= 3) {
                                setSuggestionstext(arrWords);
                            }
                        }

                    }
                }
                // Further user rows are scanned only while the list holds three or fewer words;
                // each new row rebuilds arrWords from scratch in its own branch.
                if (arrWords.size()>3){
                    break;
                }
            }
        }else{
            // No user pair exists: the bundled table is queried by the word alone, ignoring
            // previousKey, and each row goes through the same collection, padding and fallback
            // steps.
            RealmResults<Word> nextkeyTEMP = defaultRealm.where(Word.class).beginGroup().equalTo("key", text).endGroup().findAllSorted("frequency", Sort.DESCENDING);
            if(nextkeyTEMP.size()>0) {
                for (int main = 0; main < nextkeyTEMP.size(); main++) {


                    RealmResults<NextWord> words = nextkeyTEMP.get(main).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);
                    if (words.size() >= 3) {
                        arrWords = new ArrayList<>();
                        arrWords.clear();
                        for (int j = 0; j < words.size(); j++) {

                            if (words.get(j).getKey().trim().length() > 0) {
                                if (!arrWords.contains(words.get(j).getKey().trim())) {
                                    arrWords.add(words.get(j).getKey());
                                }
                            }

                            if (arrWords.size() > 3) {
                                break;
                            }
                        }
                        if (arrWords.size() > 3) {

                            setSuggestionstext(arrWords);

                        } else {
                            arrWords = new ArrayList<>();
                            arrWords.clear();
                            for (int i = 0; i < words.size(); i++) {

                                if (words.get(i).getKey().trim().length() > 0) {
                                    if (!arrWords.contains(words.get(i).getKey())) {
                                        arrWords.add(words.get(i).getKey());
                                    }
                                }

                            }
                            if (arrWords.size()>0){
                                String firstChar = String.valueOf(text.charAt(0));
                                RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().contains("key", firstChar).endGroup().findAll();

                                for (int key = 0; key < nextkey.size(); key++) {

                                    if (!arrWords.contains(nextkey.get(key).getKey().trim())) {
                                        arrWords.add(nextkey.get(key).getKey().trim());
                                    }
                                    if (arrWords.size() > 3) {
                                        break;
                                    }

                                }
                                setSuggestionstext(arrWords);
                            } else{
                                RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().equalTo("key", text).endGroup().findAllSorted("frequency", Sort.DESCENDING);

                                for (int key = 0; key < nextkey.size(); key++) {
                                    RealmResults<NextWord> tempwords = nextkey.get(key).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);

                                    for (int j = 0; j < tempwords.size(); j++) {

                                        if (tempwords.get(j).getKey().trim().length() > 0) {
                                            if (!arrWords.contains(tempwords.get(j).getKey())) {
                                                arrWords.add(tempwords.get(j).getKey());
                                            }
                                        }
                                        if (arrWords.size() > 3) {
                                            break;
                                        }
                                    }
                                    if (arrWords.size() >= 3) {
                                        setSuggestionstext(arrWords);
                                    }
                                }
                            }
                        }
                    } else {
                        arrWords = new ArrayList<>();
                        arrWords.clear();
                        for (int i = 0; i < words.size(); i++) {

                            if (words.get(i).getKey().trim().length() > 0) {
                                if (!arrWords.contains(words.get(i).getKey())) {
                                    arrWords.add(words.get(i).getKey());
                                }
                            }
                        }
                        if (arrWords.size() > 0) {
                            String firstChar = String.valueOf(text.charAt(0));
                            RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().contains("key", firstChar).endGroup().findAll();

                            for (int key = 0; key < nextkey.size(); key++) {

                                if (!arrWords.contains(nextkey.get(key).getKey().trim())) {
                                    arrWords.add(nextkey.get(key).getKey().trim());
                                }
                                if (arrWords.size() > 3) {
                                    break;
                                }

                            }
                            setSuggestionstext(arrWords);

                        } else{
                            RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().equalTo("key", text).endGroup().findAllSorted("frequency", Sort.DESCENDING);

                            for (int key = 0; key < nextkey.size(); key++) {
                                RealmResults<NextWord> tempwords = nextkey.get(key).getNextKeys().where().findAllSorted("frequency", Sort.DESCENDING);

                                for (int j = 0; j < tempwords.size(); j++) {

                                    if (tempwords.get(j).getKey().trim().length() > 0) {
                                        if (!arrWords.contains(tempwords.get(j).getKey())) {
                                            arrWords.add(tempwords.get(j).getKey());
                                        }
                                    }
                                    if (arrWords.size() > 3) {
                                        break;
                                    }
                                }
                                if (arrWords.size() >= 3) {
                                    setSuggestionstext(arrWords);
                                }

                            }

                        }
                    }
                    if (arrWords.size()>3){
                        break;
                    }
                }
            } else {
                // The word is in neither table: bundled words containing its first letter are
                // offered, shown only when at least three are found; with fewer, the strip keeps
                // its previous labels.
                arrWords = new ArrayList<>();
                arrWords.clear();
                String firstChar = String.valueOf(text.charAt(0));
                RealmResults<Word> nextkey = defaultRealm.where(Word.class).beginGroup().contains("key", firstChar).endGroup().findAll();

                for (int key = 0; key < nextkey.size(); key++) {

                    if (!arrWords.contains(nextkey.get(key).getKey().trim())) {
                        arrWords.add(nextkey.get(key).getKey().trim());
                    }
                    if (arrWords.size() > 3) {
                        break;
                    }

                }
                if (arrWords.size() >= 3) {
                    setSuggestionstext(arrWords);
                }
            }

        }

        // These listeners match the ones installed in init except that they do not set
        // ismPrediction.
        txtFirstprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String text =txtFirstprediction.getText().toString().toLowerCase().trim();
                predictview(txtFirstprediction.getText().toString().trim(),"yes");
                previousKey = text;

                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();

            }
        });
        txtSecondprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text =txtSecondprediction.getText().toString().toLowerCase().trim();
                predictview(txtSecondprediction.getText().toString().trim(),"yes");
                previousKey = text;

                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();
            }
        });
        txtThirdprediction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String text =txtThirdprediction.getText().toString().toLowerCase().trim();
                predictview(txtThirdprediction.getText().toString().trim(),"yes");
                previousKey = text;

                VibANDSoundIfNeed();
                isLastPressPrediction=true;
                setShiftAfterClickOnPrediction();
            }
        });
    }
    /**
     * Feedback for suggestion taps, which never pass through onKey: the standard key click at
     * volume 0.5 and a short vibration, each only when its preference is on.
     */
    private void VibANDSoundIfNeed(){
        if (SOUND_EFFECT) {
            AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
        }
        if(HAPTIC_FEEDBACK){
            key_vib.vibrate(VIBRATE_SHORT);
        }
    }
    /**
     * Counts characters handled since the keyboard was last shown; handleCharacter increments it
     * and onWindowShown resets it.
     */
    private int letter_count = 0;

    /**
     * Refreshes completions for the word being typed through spellCheckerHelper.getData when an
     * input connection exists, then reapplies the strip's visibility. Any exception, for example
     * from null extracted text, is caught so a failed lookup never interrupts typing.
     */
    private void performSearch(int results_returned) {

        try {

            if (AUTO_CORRECT) {
                if (!AUTO_ENABLED) {

                }
            }

            if (this.getCurrentInputConnection() != null) {
                ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);

                int loc = et.text.toString().length();


                spellCheckerHelper.getData();

                if (!AUTO_ENABLED) {
                    spell_check_picker.setVisibility(View.GONE);
                } else {
                    spell_check_picker.setVisibility(View.VISIBLE);
                }
            } else if(this.getCurrentInputConnection() != null) {

                spellCheckerHelper.getData();

                if (!AUTO_ENABLED) {
                    spell_check_picker.setVisibility(View.GONE);
                } else {
                    spell_check_picker.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
        }

    }
    /**
     * With prediction on, this only makes the three labels visible. With prediction off, as in
     * password, e-mail, URI or auto-complete fields, it replaces them with the fixed defaults,
     * upper case when shift or caps lock is on, which overwrites anything getData just wrote.
     */
    private void suggestionviewshowhide(){
        if (mPredictionOn) {
            txtFirstprediction.setVisibility(View.VISIBLE);
            txtSecondprediction.setVisibility(View.VISIBLE);
            txtThirdprediction.setVisibility(View.VISIBLE);

        } else {

            if (!mInputView.isShifted() && !mCapsLock) {
                txtFirstprediction.setText("the");
                txtSecondprediction.setText("i");
                txtThirdprediction.setText("what");
            }else{
                txtFirstprediction.setText("THE");
                txtSecondprediction.setText("I");
                txtThirdprediction.setText("WHAT");
            }
        }
    }
    /**
     * A null or empty list shows the defaults "the", "i" and "what", cased to match shift.
     * Otherwise the first three entries are shown trimmed and cased, so a non-empty list must hold
     * at least three entries. The "." key passes an empty list to reset the strip.
     */
    private void setSuggestionstext(ArrayList<String> arrWords){
        if(arrWords == null){
            if (!mInputView.isShifted() && !mCapsLock) {
                txtFirstprediction.setText("the");
                txtSecondprediction.setText("i");
                txtThirdprediction.setText("what");
            }else{
                txtFirstprediction.setText("THE");
                txtSecondprediction.setText("I");
                txtThirdprediction.setText("WHAT");
            }
        }else {
            if (arrWords.size()==0){
                if (!mInputView.isShifted() && !mCapsLock) {
                    txtFirstprediction.setText("the");
                    txtSecondprediction.setText("i");
                    txtThirdprediction.setText("what");
                }else{
                    txtFirstprediction.setText("THE");
                    txtSecondprediction.setText("I");
                    txtThirdprediction.setText("WHAT");
                }
            }else{


                if (mCapsLock || mInputView.isShifted()) {
                    txtFirstprediction.setText(arrWords.get(0).trim().toUpperCase());
                    txtSecondprediction.setText(arrWords.get(1).trim().toUpperCase());
                    txtThirdprediction.setText(arrWords.get(2).trim().toUpperCase());
                }else{
                    txtFirstprediction.setText(arrWords.get(0).trim().toLowerCase());
                    txtSecondprediction.setText(arrWords.get(1).trim().toLowerCase());
                    txtThirdprediction.setText(arrWords.get(2).trim().toLowerCase());

                }

            }

        }


    }
    /**
     * Automatic shift: on the alphabet layout, getCursorCapsMode returns non-zero where the editor
     * wants a capital, such as at the start of a sentence in a field asking for sentence caps, and
     * shift turns on then or when caps lock is set. The shift icon and the default words are then
     * reset to match. The current layout must contain a shift key, because key_shift is
     * dereferenced.
     */
    private void updateShiftKeyState(EditorInfo attr) {

        if (attr != null
                && mInputView != null && mQwertyKeyboard == mInputView.getKeyboard()) {
            int caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            mInputView.setShifted(mCapsLock || caps != 0);
        }
        // The icon step runs on every layout, not only the alphabet one, and picks the last key
        // whose primary code is KEYCODE_SHIFT.
        Keyboard currentKeyboard = mInputView.getKeyboard();
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        Keyboard.Key key_shift=null;
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key_shift = key;
            }
        }
        if (!mInputView.isShifted() && !mCapsLock) {
            // Resources.getDrawable with a Theme argument exists from Lollipop on; older versions
            // use the one-argument form. The same check repeats wherever the shift icon changes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }
            txtFirstprediction.setText("the");
            txtSecondprediction.setText("i");
            txtThirdprediction.setText("what");
        } else {
            if(mCapsLock) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock);
                }
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
                }
            }
            txtFirstprediction.setText("THE");
            txtSecondprediction.setText("I");
            txtThirdprediction.setText("WHAT");
        }
    }
    private boolean isAlphabet(int code) {
        if (Character.isLetter(code)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Sends a press and a release for the key code, as a hardware key tap would, so the editor
     * applies its own behaviour, such as deleting one character for KEYCODE_DEL.
     */
    private void keyDownUp(int keyEventCode) {
       getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(
                new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }
    /**
     * Enter becomes KEYCODE_ENTER. Digits map onto KEYCODE_0 to KEYCODE_9, which are consecutive,
     * so '7' (55) minus '0' (48) plus KEYCODE_0 gives KEYCODE_7. Any other code is committed as
     * its char.
     */
    private void sendKey(int keyCode) {
        switch (keyCode) {
            case enterButton:
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;
            default:
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
                }
                break;

        }
    }
    /**
     * Picks the system key-click effect that fits the key, at volume 0.5; the done key plays no
     * sound.
     */
    private void playClick(int keyCode) {

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case enterButton:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN, 0.5f);
                break;
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, 0.5f);
                break;
            case ' ':
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR, 0.5f);
                break;
            case Keyboard.KEYCODE_DONE:
                break;
            default:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5f);
        }
    }
    /**
     * Enter, delete, space and done vibrate for VIBRATE_SHORT; every other code, including letters
     * and shift, vibrates for VIBRATE_LONG.
     */
    private void vibrateClick(int keyCode) {
        switch (keyCode) {
            case enterButton:
                key_vib.vibrate(VIBRATE_SHORT);
                break;
            case Keyboard.KEYCODE_DELETE:
                key_vib.vibrate(VIBRATE_SHORT);
                break;
            case ' ':
                key_vib.vibrate(VIBRATE_SHORT);
                break;
            case Keyboard.KEYCODE_DONE:
                key_vib.vibrate(VIBRATE_SHORT);
                break;
            default:
                key_vib.vibrate(VIBRATE_LONG);
        }
    }
    /**
     * Central dispatcher for every key press. Sound and vibration run first for all codes, then
     * exactly one branch handles the code, tested in the order written, so a code listed in
     * mWordSeparators is handled as a separator before any other branch.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        isLastPressEnter = false;
        if (SOUND_EFFECT) {
            playClick(primaryCode);
        }
        if(HAPTIC_FEEDBACK){
            vibrateClick(primaryCode);
        }
        // 32 is space; a space keeps isLastPressPrediction so the double-space rewrite knows a
        // suggestion tap already added one space.
        if (primaryCode != 32) {
            isLastPressPrediction = false;
        }
        if (isWordSeparator(primaryCode)) {
            // Handle separator
            if (mComposing.length() > 0) {
                commitTyped(getCurrentInputConnection());
            }
            sendKey(primaryCode);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleBackspace();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
        } else if (primaryCode == -100) {
            isLongPress = true;
            handlewordclose();
        } else if (primaryCode == enterButton) {
            isLastPressEnter = true;
            setShiftAfterDoubleSpace();
            keyDownUp(KeyEvent.KEYCODE_ENTER);
            if(this.getCurrentInputConnection() != null && ADD_PERSONAL_DIRECTORY){

                if(this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0)!=null) {
                    String typed = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                    addDataInRealm(typed.substring(typed.lastIndexOf('\n', typed.length() - 2) + 1));
                }
            }

        } else if(primaryCode==emojiButton){



        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && mInputView != null) {
            // Toggles between the alphabet layout and the unshifted symbols layout; either symbols
            // layout counts as symbols, so the toggle always returns to letters.
            Keyboard current = mInputView.getKeyboard();
            if (current == mSymbolsKeyboard || current == mSymbolsShiftedKeyboard) {
                current = mQwertyKeyboard;
            } else {
                current = mSymbolsKeyboard;
            }
            mInputView.setKeyboard(current);
            if (current == mSymbolsKeyboard) {
                current.setShifted(false);
            }
        } else if (primaryCode == -200) {
            // Code -200 opens the system picker for choosing another input method.
            InputMethodManager imeManager = (InputMethodManager)self.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            imeManager.showInputMethodPicker();

        } else if(primaryCode==-4){
            // Code -4 opens the settings screen; NEW_TASK is required because the service is not
            // an activity.
            Intent intent = new Intent(self, MainSettingsActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);


        }  else {
            // All remaining codes are treated as characters to commit.
            handleCharacter(primaryCode, keyCodes);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent msg) {
        return super.onKeyLongPress(keyCode, msg);
    }

    protected boolean onLongPress(Keyboard.Key popupKey) {
        return true;
    }

    /**
     * Hands the composing word, or null when nothing is composed, to setSuggestions, but only
     * while editor completions are off.
     */
    private void updateCandidates() {
        if (!mCompletionOn) {
            if (mComposing.length() > 0) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(mComposing.toString());
                setSuggestions(list, true, true);
            } else {
                setSuggestions(null, false, false);
            }
        }
    }

    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {

    }
    /**
     * While true, handleBackspace deletes the whole last word. It is set by code -100, cleared
     * when delete is pressed, and held false during the double-space rewrite.
     */
    public boolean isLongPress = false;
    /**
     * Deletes from the start of the last whitespace-separated word to the end of the text. For
     * "see you soon  " the split gives [see, you, soon], lastIndexOf("soon") is 8, and the
     * 6-character suffix "soon  " is deleted. The count assumes the cursor sits at the end of the
     * text.
     */
    private void handlewordclose(){
        ExtractedText extractedText = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
        if(extractedText!=null) {
            String temp;
            temp =  extractedText.text.toString();
            String[] splited = temp.split("\\s+");
            if (splited.length > 0) {
                StringBuilder sbs = new StringBuilder();
                if (splited.length >= 1) {
                    sbs.append(temp.substring(temp.lastIndexOf(splited[splited.length -1 ])));
                    this.getCurrentInputConnection().deleteSurroundingText(sbs.toString().length(), 0);
                    this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                }

            }

        }
    }

    /**
     * Deletes one character, or the last word while isLongPress is set, then refreshes shift
     * state, the text buffer, the suggestions and the shift icon. Composing text is shortened
     * locally first; only when none exists is a KEYCODE_DEL event sent for the editor to handle.
     */
    private void handleBackspace() {
        if(isLongPress){
            handlewordclose();
        }else {
            final int length = mComposing.length();
            if (length > 1) {
                mComposing.delete(length - 1, length);
                getCurrentInputConnection().setComposingText(mComposing, mComposing.length());
                updateCandidates();
            } else if (length > 0) {
                mComposing.setLength(0);
                // Committing an empty string removes the last composing character from the editor
                // and leaves no composing span.
                getCurrentInputConnection().commitText("", 0);
                updateCandidates();
            } else {
                keyDownUp(KeyEvent.KEYCODE_DEL);
            }
        }
        updateShiftKeyState(getCurrentInputEditorInfo());
        if(this.getCurrentInputConnection() != null) {
            if (this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0) != null) {
                String extracted_text = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();

                buffer.setBuffer(extracted_text);

                // Any non-empty text leads to getData, whatever its word count; empty text resets
                // the strip to the default words.
                if (extracted_text.length() >= 1) {
                    String[] splited = extracted_text.split("\\s+");
                    if (splited.length >= 2) {
                         spellCheckerHelper.getData();

                    } else if (splited.length >= 1) {

                         spellCheckerHelper.getData();
                    }
                } else {


                    setSuggestionstext(null);
                }
            }

        }
        // Re-derives the shift icon, because updateShiftKeyState above may have changed shift for
        // the new cursor position.
        Keyboard currentKeyboard = mInputView.getKeyboard();
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        Keyboard.Key key_shift=null;
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key_shift = key;
            }
        }
        if (!mInputView.isShifted() && !mCapsLock) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }

        } else {
            if(mCapsLock) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock);
                }
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
                }
            }

        }
    }

    /**
     * A second shift press within 800 ms of the first toggles caps lock, and any press while caps
     * lock and shift are both on turns it off. With presses at 1000 and 1500 ms, the first stores
     * 1000 and the second sees 1000 + 800 > 1500, toggles caps lock and zeroes the time, so a
     * third quick press starts a new pair.
     */
    private void checkToggleCapsLock(Keyboard.Key key_shift) {
        final long now = System.currentTimeMillis();
        if (mCapsLock && mInputView.isShifted()){
            mCapsLock = !mCapsLock;
        }
        else if (mLastShiftTime + 800 > now) {
            mCapsLock = !mCapsLock;
            mLastShiftTime = 0;
        } else {
            mLastShiftTime = now;
        }
    }

    /**
     * On the alphabet layout this updates caps lock, flips shift, sets the icon and recases the
     * suggestions. On the symbols layouts, shift swaps between the plain and the shifted symbols
     * layout. The closing block sets the icon once more from the view's shift state and mCapsLock.
     */
    private void handleShift() {
        if (mInputView == null) {
            return;
        }

        Keyboard currentKeyboard = mInputView.getKeyboard();
        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        Keyboard.Key key_shift=null;
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key_shift = key;
            }
        }

        if (mQwertyKeyboard == currentKeyboard) {
            // Alphabet keyboard
            checkToggleCapsLock(key_shift);
            // Caps lock forces shift on. With shift off, one press turns shift on; a quick second
            // press turns caps lock on while shift stays on.
            mInputView.setShifted(mCapsLock || !mInputView.isShifted());
            if(mCapsLock){
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock,getTheme());
                }else{
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock);
                }
            }else if(mInputView.isShifted()){
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
                }else{
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
                }
            }else{
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
                }else{
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
                }
            }

            if (!mInputView.isShifted() && !mCapsLock) {
                txtFirstprediction.setText(txtFirstprediction.getText().toString().trim().toLowerCase());
                txtSecondprediction.setText(txtSecondprediction.getText().toString().trim().toLowerCase());
                txtThirdprediction.setText(txtThirdprediction.getText().toString().trim().toLowerCase());
            }else{
                txtFirstprediction.setText(txtFirstprediction.getText().toString().trim().toUpperCase());
                txtSecondprediction.setText(txtSecondprediction.getText().toString().trim().toUpperCase());
                txtThirdprediction.setText(txtThirdprediction.getText().toString().trim().toUpperCase());
            }
        } else if (currentKeyboard == mSymbolsKeyboard) {
            mSymbolsKeyboard.setShifted(true);
            mInputView.setKeyboard(mSymbolsShiftedKeyboard);
            mSymbolsShiftedKeyboard.setShifted(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            }else{
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }
        } else if (currentKeyboard == mSymbolsShiftedKeyboard) {
            mSymbolsShiftedKeyboard.setShifted(false);
            mInputView.setKeyboard(mSymbolsKeyboard);
            mSymbolsKeyboard.setShifted(false);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            }else{
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }
        }
        if (!mInputView.isShifted() && !mCapsLock) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }
        } else {
            if(mCapsLock) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock);
                }
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
                }
            }
        }
    }

    /**
     * Handles every character key. A space outside a double-space window first returns to letters,
     * may autocorrect the finished word and predicts the next one. The character is then
     * committed: "." resets the strip and may add a space, anything else refreshes completions and
     * can turn a double space into ". ". The shift icon is synced last.
     */
    private void handleCharacter(int primaryCode, int[] keyCodes) {
        if (isInputViewShown()) {
            // Shift upper-cases the code point before anything else, so 'a' (97) becomes 'A' (65).
            if (mInputView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        if (primaryCode != 32) {
            isDoubleSpace = false;
            Temp_AUTO_CORRECT = true;
        }
        letter_count=letter_count+1;
        // Only the first space of a pair runs the autocorrect and prediction step; isDoubleSpace
        // is set after that space is committed, further below.
        if (primaryCode == 32 && !isDoubleSpace) {
            try {

                Keyboard current = mInputView.getKeyboard();
                // A space typed on either symbols layout switches back to the alphabet layout.
                if (current == mSymbolsKeyboard || current == mSymbolsShiftedKeyboard) {
                    current = mQwertyKeyboard;

                    mInputView.setKeyboard(current);
                }
                ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);

                if (et != null) {
                    if (AUTO_CORRECT && Temp_AUTO_CORRECT) {
                        // isDeletDataNeed is false when the text is empty or already ends in a
                        // space or period, so a word is never sent for correction twice.
                        if (isDeletDataNeed()) {
                            String temp = et.text.toString();
                            String text = temp;
                            if (temp.length() >= 1) {
                                // The last whitespace token is the word just finished; "i am hapy"
                                // gives "hapy".
                                String[] splited = temp.split("\\s+");
                                if (splited.length >= 2) {
                                    text = splited[splited.length - 1].toLowerCase().trim();
                                } else if (splited.length >= 1) {
                                    text = splited[splited.length - 1].toLowerCase().trim();
                                }
                            }
                            text = text.toLowerCase();
                            final String typedWord = text;
                            // Asks for a session in the user's chosen spell checker language; if
                            // that returns null, an English session is tried below. The listener
                            // replaces the typed word with the first suggestion.
                            TextServicesManager tsm = (TextServicesManager) getSystemService(TEXT_SERVICES_MANAGER_SERVICE);
                            SpellCheckerSession scs = tsm.newSpellCheckerSession(null, null,
                                    new SpellCheckerSession.SpellCheckerSessionListener() {
                                        @Override
                                        public void onGetSuggestions(SuggestionsInfo[] results) {
                                            StringBuilder sb = new StringBuilder();
                                            for (int i = 0; i < results.length; ++i) {
                                                // Returned suggestions are contained in SuggestionsInfo

                                                final int len = results[i].getSuggestionsCount();

                                                for (int j = 0; j < len; ++j) {

                                                    // Suggestions from all results are joined with
                                                    // commas and split apart again, so the first entry
                                                    // is the first result's best candidate. With no
                                                    // suggestions "".split(",") gives [""], and that
                                                    // empty first entry skips the replacement.
                                                    sb.append(results[i].getSuggestionAt(j) + ",");

                                                }


                                            }
                                            String[] sb_array;
                                            sb_array = sb.toString().split(",");

                                            if (sb == null|| sb_array == null || sb_array.length == 0) {



                                            } else {

                                                String first_suggestion = sb_array[0];
                                                if (!first_suggestion.isEmpty()) {
                                                    // The reply arrives asynchronously, after the space
                                                    // below has been committed, so the word plus that
                                                    // one space is deleted. The suggestion is then cased
                                                    // by the same rules as predictview, minus the Enter
                                                    // check, and committed with a fresh space.
                                                    getCurrentInputConnection().deleteSurroundingText(typedWord.length() + 1, 0);
                                                    ExtractedText tempet = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                                                    if (mCapsLock) {
                                                        first_suggestion= first_suggestion.toUpperCase();
                                                    }
                                                    else if (!mInputView.isShifted()) {
                                                        first_suggestion= first_suggestion.toLowerCase();
                                                    }
                                                    else if (tempet.text.length() != 0&&!isLastDot()) {
                                                        if (mInputView.isShifted())
                                                            first_suggestion= first_suggestion.toUpperCase();
                                                    }else {
                                                        first_suggestion = first_suggestion.substring(0, 1).toUpperCase() + first_suggestion.substring(1).toLowerCase();
                                                    }
                                                    getCurrentInputConnection().commitText(first_suggestion, 1);

                                                    getCurrentInputConnection().commitText(" ", 1);
                                                    if (!typedWord.equalsIgnoreCase(first_suggestion)) {
                                                        LocalKeyword localKeyword = new LocalKeyword();
                                                        localKeyword.timestamp = (getTimestampInSecond());
                                                        localKeyword.keyword = typedWord + "-->" + first_suggestion;

                                                    }
                                                }

                                            }
                                        }
                                        @Override
                                        public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

                                        }
                                    }, true);
                            if (scs == null) {
                                scs = tsm.newSpellCheckerSession(null, Locale.ENGLISH,
                                        new SpellCheckerSession.SpellCheckerSessionListener() {
                                            @Override
                                            public void onGetSuggestions(SuggestionsInfo[] results) {
                                                StringBuilder sb = new StringBuilder();
                                                for (int i = 0; i < results.length; ++i) {
                                                    // Returned suggestions are contained in SuggestionsInfo

                                                    final int len = results[i].getSuggestionsCount();

                                                    for (int j = 0; j < len; ++j) {

                                                        sb.append(results[i].getSuggestionAt(j) + ",");

                                                    }


                                                }
                                                String[] sb_array;
                                                sb_array = sb.toString().split(",");

                                                if (sb == null|| sb_array == null || sb_array.length == 0) {



                                                } else {

                                                    String first_suggestion = sb_array[0];
                                                    if (!first_suggestion.isEmpty()) {
                                                        getCurrentInputConnection().deleteSurroundingText(typedWord.length() + 1, 0);

                                                        ExtractedText tempet = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                                                        if (mCapsLock) {
                                                            first_suggestion= first_suggestion.toUpperCase();
                                                        }
                                                        else if (!mInputView.isShifted()) {
                                                            first_suggestion= first_suggestion.toLowerCase();
                                                        }
                                                        else if (tempet.text.length() != 0&&!isLastDot()) {
                                                            if (mInputView.isShifted())
                                                                first_suggestion= first_suggestion.toUpperCase();
                                                        }else {
                                                            first_suggestion =first_suggestion.substring(0, 1).toUpperCase() + first_suggestion.substring(1).toLowerCase();
                                                        }
                                                        getCurrentInputConnection().commitText(first_suggestion, 1);
                                                        getCurrentInputConnection().commitText(" ", 1);
                                                        if (!typedWord.equalsIgnoreCase(first_suggestion)) {
                                                            LocalKeyword localKeyword = new LocalKeyword();
                                                            localKeyword.timestamp = (getTimestampInSecond());
                                                            localKeyword.keyword = typedWord + "-->" + first_suggestion;


                                                        }
                                                    }

                                                }
                                            }
                                            @Override
                                            public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

                                            }
                                        }, false);
                            }
                            // Only one autocorrect session stays open: the previous one is closed
                            // before the new one is kept.
                            if (autocorrectSession != null) {
                                autocorrectSession.close();
                            }
                            autocorrectSession = scs;
                            // Words ending in a space, a period or ASCII 33 to 47 punctuation are
                            // not sent, so "hello," is left as typed.
                            if (!isLastCharSpecial(text)) {
                                scs.getSuggestions(new TextInfo(text), 3);
                            }
                            Temp_AUTO_CORRECT = false;
                        }
                    }
                }
                // Next-word prediction on space. Because the spell checker replies asynchronously,
                // this uses the word as typed. Text judged to start a sentence by isDotContains
                // resets the strip; otherwise the last word is predicted from, with the word
                // before it as previousKey, or "xzy" when it is the only word.
                String typedText = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();

                String[] splited = typedText.split("\\s+");
                if (isDotContains()) {

                    setSuggestionstext(null);
                } else if (splited.length >= 2) {

                    previousKey = splited[splited.length - 2].trim();
                    predictview(splited[splited.length - 1].trim(),"no");
                    // previousKey ends as the last word, so the next suggestion tap or lookup
                    // pairs with it.
                    previousKey = splited[splited.length - 1].trim();

                } else if (splited.length >= 1) {

                    previousKey = "xzy";
                    predictview(splited[splited.length - 1].trim(),"no");
                    previousKey = splited[splited.length - 1].trim();

                } else {

                    setSuggestionstext(null);

                }
            } catch (Exception e) {

            }ismPrediction = true;
        } else {
            ismPrediction = false;
        }

        // For these marks, a trailing space before the cursor is removed so the mark attaches to
        // the word: "hello " followed by ',' becomes "hello,". The whole text is deleted and
        // committed again without its final character, before the mark itself is committed below.
        if ((primaryCode == 44 || //","
                primaryCode == 63 || //"?"
                primaryCode == 33 ||//"!"
                primaryCode == 39 || //"'"
                primaryCode == 58 || //":"
                primaryCode == 59 || //";"
                primaryCode == 45 ||  //"-"
                primaryCode == 47)//"/"
                && this.getCurrentInputConnection() != null) {

            ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            if(et!=null) {
                String extracted_text = et.text.toString();
                if (extracted_text.length() > 1) {
                    if (extracted_text.substring(extracted_text.length() - 1).equalsIgnoreCase(" ")) {
                        String text = extracted_text.substring(0, extracted_text.length() - 1);

                        getCurrentInputConnection().deleteSurroundingText(extracted_text.length(), 0);

                        getCurrentInputConnection().commitText(text, 1);

                        if (!extracted_text.equalsIgnoreCase(text)) {
                            LocalKeyword localKeyword = new LocalKeyword();
                            localKeyword.timestamp = (getTimestampInSecond());
                            localKeyword.keyword = extracted_text + "-->" + text;
                        }

                    }
                }

            }
        }
        // 46 is '.'. The strip is reset through an empty list, the period is committed, and a
        // space is added when the space-after-period preference is on.
        if (primaryCode == 46) {
            ArrayList<String> arrayList =new ArrayList<>();
            setSuggestionstext(arrayList);
            getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            if (SPACE_AFTER_PERIOD) {
                getCurrentInputConnection().commitText(" ", 1);
            }
            updateShiftKeyState(getCurrentInputEditorInfo());
            //Data Buffer
            if (this.getCurrentInputConnection() != null) {
                ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                if (et != null) {
                    String extracted_text = et.text.toString();
                    buffer.setBuffer(extracted_text);
                }
            }

        } else {
            getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
            updateShiftKeyState(getCurrentInputEditorInfo());
            performSearch(10);

            // True unless the text, with every space removed, ends in '.', so a double space after
            // "end." does not add a second period.
            boolean isPeriodNeed =  false;


            if (this.getCurrentInputConnection() != null) {
                ExtractedText et = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                if(et != null) {
                    String extracted_text = et.text.toString();
                    buffer.setBuffer(extracted_text);
                    extracted_text = extracted_text.replace(" ","");
                    if(extracted_text.length() > 0) {
                        if(extracted_text.charAt(extracted_text.length() - 1) == '.') {
                            isPeriodNeed = false;
                        } else {
                            isPeriodNeed = true;
                        }
                    } else {
                        isPeriodNeed = true;
                    }
                }
            }

            // Second space within 700 ms: "hi" followed by two spaces is "hi  "; two deletes give
            // "hi", and ". " makes "hi. ". After a suggestion tap one more space is deleted.
            // isLongPress is held false so each delete removes a single character, then restored,
            // and shift turns on for the new sentence.
            if(isDoubleSpace && primaryCode == 32 && DOUBLE_SPACE && isPeriodNeed) {

                boolean temp = isLongPress;
                isLongPress =false;
                if(isLastPressPrediction) {
                    handleBackspace();
                }
                handleBackspace();
                handleBackspace();
                isLongPress =temp;
                getCurrentInputConnection().commitText(". ", 1);
                isDoubleSpace = false;
                setShiftAfterDoubleSpace();

            } else if(primaryCode == 32) {
                isDoubleSpace = true;
                // The Handler posts to the main thread, where key events run, and clears the flag
                // after 700 ms, so only two spaces that close together count.
                Handler handler = new Handler();
                Runnable r = new Runnable() {
                    public void run() {
                        isDoubleSpace = false;
                    }
                };handler.postDelayed(r, 700);
            }


        }

        // Final icon sync: by this point commits and updateShiftKeyState may have changed shift,
        // so the icon is set from the current state.
        List<Keyboard.Key> keys = mInputView.getKeyboard().getKeys();
        Keyboard.Key key_shift=null;
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                key_shift = key;
            }
        }
        if (!mInputView.isShifted() && !mCapsLock) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);

            }

        } else {
            if(mCapsLock) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap_lock);
                }
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
                } else {
                    key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
                }
            }

        }

    }

    /**
     * Commits anything still composing before the keyboard view closes its popups, so no composed
     * text is lost.
     */
    private void handleClose() {
        commitTyped(getCurrentInputConnection());
        mInputView.closing();
    }

    private String getWordSeparators() {
        return mWordSeparators;
    }

    /**
     * False while mWordSeparators is null; otherwise tests whether the code's char appears in the
     * separator string.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators != null ? separators.contains(String.valueOf((char) code)) : false;
    }

    public void pickDefaultCandidate() {
        pickSuggestionManually(0);
    }

    /**
     * Commits the editor's completion at index when completions are on and that index exists;
     * otherwise commits the composing text, if there is any.
     */
    public void pickSuggestionManually(int index) {
        if (mCompletionOn && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            getCurrentInputConnection().commitCompletion(ci);
            updateShiftKeyState(getCurrentInputEditorInfo());
        } else if (mComposing.length() > 0) {
            // If we were generating candidate suggestions for the current
            // text, we would commit one of them here.  But for this sample,
            // we will just commit the current text.
            commitTyped(getCurrentInputConnection());
        }
    }


    /**
     * Swipe gestures from the keyboard view: right picks the default candidate, left deletes like
     * backspace, down closes the keyboard.
     */
    @Override
    public void swipeRight() {
        if (mCompletionOn) {
            pickDefaultCandidate();
        }
    }

    @Override
    public void swipeLeft() {

        handleBackspace();
    }

    @Override
    public void swipeDown() {
        handleClose();
    }

    @Override
    public void swipeUp() {

    }

    /**
     * Returns the first key of the current layout whose primary code equals keyCode, or null when
     * none matches.
     */
    private Keyboard.Key getKey(int keyCode) {
        Keyboard currentKeyboard = mInputView.getKeyboard();

        List<Keyboard.Key> keys = currentKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            if (key.codes[0] == keyCode) {
                return key;
            }
        }

        return null;
    }
    @Override
    public void onPress(int primaryCode) {

        // Key previews are turned off for space, delete, shift and Enter; onRelease turns them
        // back on for every key except delete.
        if(primaryCode == ' ' || primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == Keyboard.KEYCODE_SHIFT || primaryCode == enterButton) {
            mInputView.setPreviewEnabled(false);
        }
        // A delete press clears word-delete mode, so tapping delete always starts with
        // single-character deletion.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            isLongPress=false;
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            mInputView.setPreviewEnabled(false);
        } else {
            mInputView.setPreviewEnabled(true);
        }
    }

    @Override public void onText(CharSequence text) {

    }

    /**
     * Completes the partial word before the cursor with txtfirst. When the text does not end in a
     * space or period, the typed word is deleted; txtfirst is then cased by predictview's rules,
     * minus the Enter check, and committed with a space. getData's tap handlers then call
     * predictview in "no" mode, so the word is committed only here.
     */
    public void getTempData(String txtfirst){

        ExtractedText et = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
        if(et != null) {
            String temp = et.text.toString();
            if (temp.length()>0){
                if (temp.substring(temp.length() - 1).equalsIgnoreCase(".")){
                    String[] splits = et.text.toString().split("\\s+");
                    if(splits.length > 0) {
                        temp = splits[0];
                    }
                }
            }

            String text = temp;
            if (temp.length() >= 1) {
                String[] splited = temp.split("\\s+");
                if (splited.length >= 2) {
                    text = splited[splited.length - 1].toLowerCase().trim();
                } else if (splited.length >= 1) {
                    text = splited[splited.length - 1].toLowerCase().trim();
                }
            }
            // With text "i am hap" and txtfirst "happy", "hap" (3 characters) is deleted and
            // "happy " is committed.
            final String typedWord = text.toLowerCase();
            String first_suggestion =txtfirst;
            if (!first_suggestion.isEmpty()) {
                if (isDeletDataNeed()) {
                    getCurrentInputConnection().deleteSurroundingText(typedWord.length(), 0);
                    if (!typedWord.equalsIgnoreCase(txtfirst)) {
                        LocalKeyword localKeyword = new LocalKeyword();
                        localKeyword.timestamp = (getTimestampInSecond());
                        localKeyword.keyword = typedWord + "-->" + txtfirst;
                    }
                }
                ExtractedText tempet = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                if (mCapsLock) {
                    first_suggestion= first_suggestion.toUpperCase();
                }
                else if (!mInputView.isShifted()) {
                    first_suggestion= first_suggestion.toLowerCase();
                }
                else if (tempet.text.length() != 0&&!isLastDot()) {

                    if (mInputView.isShifted())
                        first_suggestion= first_suggestion.toUpperCase();
                }else {
                    first_suggestion = first_suggestion.substring(0, 1).toUpperCase() + first_suggestion.substring(1).toLowerCase();
                }
                getCurrentInputConnection().commitText(first_suggestion, 1);

                getCurrentInputConnection().commitText(" ", 1);
            }

        }
    }
    /**
     * Scans back from the end, skipping spaces: true when the first other character is '.', false
     * otherwise and for empty text. "Hi.  " gives true, "Hi " gives false. Always false while caps
     * lock is on.
     */
    private boolean isLastDot(){
        boolean isLastDot=false;
        Log.e("isLastDot","IN");
        if(!mCapsLock) {
            String typedText = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
            for (int i = typedText.length() - 1; i >= 0; i--) {
                Character character = typedText.charAt(i);
                if (String.valueOf(character).equals(".")) {
                    Log.e("isLastDot", "TRUE");
                    isLastDot = true;
                    break;
                } else if (String.valueOf(character).equals(" ")) {

                } else {
                    Log.e("isLastDot", "FALSE");
                    return isLastDot;
                }
            }
            if (isLastDot==false){
                Log.e("isLastDot", "FALSE");
            }
        }
        return isLastDot;
    }
    /**
     * True when the text ends in any character other than a space or period; false for empty text
     * or a trailing space or period. When no text can be extracted the result stays true.
     */
    public boolean isDeletDataNeed(){
        boolean needed = true;
        ExtractedText et = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
        if(et != null) {
            String temp = et.text.toString();
            if(temp.length()>0){
                if((Character.toString(temp.charAt(temp.length() - 1)).equalsIgnoreCase(" ") || Character.toString(temp.charAt(temp.length() - 1)).equalsIgnoreCase("."))){
                    needed =false;
                }}else{needed =false;}
        }
        return needed;
    }
    /**
     * Decides whether the last word starts a sentence or stands alone; handleCharacter then shows
     * the default words instead of predicting. Walking back from the end, a '.' gives true; the
     * first space gives true only when a '.' comes just before it; reaching the start past only
     * other characters gives true. "Hi. there" and "hello" give true, while "hi there" and "hello
     * " give false; empty or blank text gives true.
     */
    private boolean isDotContains(){
        String typedText = this.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
        boolean isDot=false;
        boolean isCharacter=false;
        for (int i = typedText.length() - 1; i >= 0; i--) {
            Character character = typedText.charAt(i);

            if (String.valueOf(character).equals(".")) {
                isDot=true;
                break;
            } else if (String.valueOf(character).equals(" ")) {
                if (i>0){
                    if (String.valueOf(typedText.charAt(i-1)).equals(".")) {
                        isDot = true;
                        break;
                    }else {
                        isDot = false;
                        isCharacter = true;
                        break;
                    }
                }else {
                    break;
                }
            }else {
                isCharacter=true;
                isDot=true;
            }
        }
        if (isDot==false && isCharacter ==false ){
            String[] split = typedText.trim().split("\\s+");
            if (split.length==1){
                isDot=true;
            }
        }

        return isDot;
    }
    /**
     * Opens a spell checker session and, through getData, fills the strip with completions for the
     * word being typed. getData is called after each character and delete, and from the
     * sentence-suggestion callback. It reads the editor through the service's current input
     * connection rather than the connection passed to the constructor.
     */
    class SpellCheckerHelper implements SpellCheckerSession
            .SpellCheckerSessionListener {
        private SpellCheckerSession mScs;
        private ShareStringHolder share_string;
        private String buffer;

        /**
         * A session is opened here at once, which is why init closes the previous helper's session
         * before building a new one.
         */
        public SpellCheckerHelper(Context self, InputConnection connection) {
            share_string = new ShareStringHolder(self.getResources().getString(R.string.default_share,
                    self.getResources().getString(R.string.brand_proper)) + self.getPackageName());
            this.buffer = "";
            spellCheckerCreate();
        }
        /**
         * Sets the String to be shared by the share button
         */
        public void setShareString(String share_string) {
            this.share_string.set_string(share_string);
        }

        public void replaceIC(InputConnection connection) {

        }
        /**
         * Calculate the valid portion of the InputConnection based on before
         * and after
         */
        public Point extractValidPosition(String before, String after) {
            String s="";
            Point selected = new Point(0, s.length() + after.length());

            for (int i = s.length() - 1; i >= 0; i--) {
                if (s.charAt(i) == ' ') {
                    selected.x = i + 1;
                    break;
                }
            }

            for (int i = 0; i < after.length(); i++) {
                if (after.charAt(i) == ' ') {
                    selected.y = s.length() + i;
                    break;
                }
            }

            return selected;
        }
        /**
         * Create and verify the existence of the needed SpellCheckerSession
         */
        private void spellCheckerCreate() {
            final TextServicesManager tsm = (TextServicesManager)

                    self.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
            // Prefers the user's chosen spell checker language and falls back to an English
            // session when that request returns null.
            mScs = tsm.newSpellCheckerSession(null, null, this, true);
            if (mScs == null) {
                mScs = tsm.newSpellCheckerSession(null, Locale.ENGLISH, this, false);
            }


        }

        /**
         * Returns an instance of the SpellCheckerSession object
         */
        public SpellCheckerSession getCheckerSession() {
            // Tries to create the session again when none exists, so callers get null only if both
            // attempts fail.
            if (mScs == null) {
                spellCheckerCreate();
            }
            return mScs;
        }
        /**
         * See if the system can handle sentence spell checking
         */
        public boolean isSentenceSpellCheckSupported() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getCheckerSession() != null;

        }
        /**
         * This is the return from android
         */
        @Override
        public void onGetSuggestions(SuggestionsInfo[] results) {

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < results.length; ++i) {
                // Returned suggestions are contained in SuggestionsInfo
                final int len = results[i].getSuggestionsCount();
                sb.append('\n');
                for (int j = 0; j < len; ++j) {
                    sb.append("," + results[i].getSuggestionAt(j));
                }
                sb.append(" (" + len + ")");
            }


        }
        /**
         * Used for external updating the buffer text
         */
        public void setBuffer(String buffer) {

            this.buffer = buffer;
        }
        /**
         * This is the return from android sentence spellcheck
         */
        @Override
        public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
            // Sentence results are not read; they only trigger a fresh completion lookup.
            ismPrediction=false;
            getData();
        }

        /**
         * Completions for the word under the cursor. When the text does not end in a space, the
         * last word is isolated, user words starting with it are listed most frequent first,
         * ignoring case, and the strip shows the typed word first with up to two completions after
         * it. When the text ends in a space, the next word is predicted instead. Precondition: the
         * extracted text is non-empty.
         */
        private void getData(){
            ExtractedText et = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);

            if(et != null) {
                String temp = et.text.toString();
                // Newlines are removed so the last-character test sees the final visible
                // character.
                String txt=temp.replace("\n","");;
                if(!txt.substring(txt.length() - 1).equalsIgnoreCase(" ")){

                    if (txt.substring(txt.length() - 1).equalsIgnoreCase(".")){
                        String[] splits = et.text.toString().split("\\s+");
                        if(splits.length > 0) {
                            txt = splits[0];
                        }
                    }

                    String text = txt;
                    String typedText = txt;
                    // Punctuation becomes a word break: "well,hel" yields "hel".
                    typedText=specialcharacter_new(typedText);
                    if(typedText.length() >= 1) {String[]  splited = typedText.split("\\s+");
                        if (splited.length >= 2) {
                            text = splited[splited.length-1].toLowerCase().trim();
                        } else if (splited.length >= 1) {
                            text = splited[splited.length-1].toLowerCase().trim();
                        }
                    }

                    RealmResults<Word> nextwords = userAddedRealm.where(Word.class).beginGroup().beginsWith("key",text, Case.INSENSITIVE).endGroup().findAllSorted("frequency", Sort.DESCENDING);
                    ArrayList<String> arrData = new ArrayList<>();
                    for(int i=0; i < nextwords.size(); i++) {
                        String string = nextwords.get(i).getKey().trim();
                        // The typed word itself is skipped, and collection stops after four
                        // distinct keys.
                        if(!arrData.contains(string) && (!string.trim().equalsIgnoreCase(text))) {
                            arrData.add(string);
                        }
                        if(arrData.size() > 3) {
                            break;
                        }
                    }

                    // One match goes to the third label; two or more fill the second and third.
                    // The first label is set to the typed word below in every case, so tapping it
                    // keeps what was typed.
                    if(arrData.size() == 0) {
                        suggestionviewshowhide();

                        setSuggestionstext(null);
                    }else if(arrData.size()==1){
                        if (!mInputView.isShifted() && !mCapsLock) {
                            txtThirdprediction.setText((arrData.get(0).toLowerCase()));
                        }else{
                            txtThirdprediction.setText((arrData.get(0).toUpperCase()));
                        }
                        suggestionviewshowhide();
                    }else if(arrData.size()==2){
                        if (!mInputView.isShifted() && !mCapsLock) {
                            txtSecondprediction.setText((arrData.get(0).toLowerCase()));
                            txtThirdprediction.setText((arrData.get(1).toLowerCase()));
                        }else{
                            txtSecondprediction.setText((arrData.get(0).toUpperCase()));
                            txtThirdprediction.setText((arrData.get(1).toUpperCase()));
                        }
                        suggestionviewshowhide();
                    }else {
                        if (!mInputView.isShifted() && !mCapsLock) {
                            txtSecondprediction.setText((arrData.get(0).toLowerCase()));
                            txtThirdprediction.setText((arrData.get(1).toLowerCase()));
                        }else{
                            txtSecondprediction.setText((arrData.get(0).toUpperCase()));
                            txtThirdprediction.setText((arrData.get(1).toUpperCase()));
                        }
                        suggestionviewshowhide();
                    }
                    // These listeners replace the earlier ones: a tap completes the partial word
                    // through getTempData, then predicts the following word with predictview in
                    // "no" mode, so nothing is committed twice.
                    txtFirstprediction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            String text =txtFirstprediction.getText().toString().toLowerCase().trim();
                            getTempData(text);
                            predictview(txtFirstprediction.getText().toString().trim(),"no");
                            previousKey=text;
                            ismPrediction=true;

                            VibANDSoundIfNeed();
                            isLastPressPrediction=true;
                            setShiftAfterClickOnPrediction();


                        }
                    });
                    txtSecondprediction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            String text =txtSecondprediction.getText().toString().toLowerCase().trim();
                            getTempData(text);
                            predictview(txtSecondprediction.getText().toString().trim(),"no");
                            previousKey=text;
                            ismPrediction=true;

                            VibANDSoundIfNeed();
                            isLastPressPrediction=true;
                            setShiftAfterClickOnPrediction();

                        }
                    });
                    txtThirdprediction.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            String text =txtThirdprediction.getText().toString().toLowerCase().trim();
                            getTempData(text);
                            predictview(txtThirdprediction.getText().toString().trim(),"no");
                            previousKey=text;
                            ismPrediction=true;

                            VibANDSoundIfNeed();
                            isLastPressPrediction=true;
                            setShiftAfterClickOnPrediction();

                        }
                    });
                    if (!mInputView.isShifted() && !mCapsLock) {
                        txtFirstprediction.setText(text.toLowerCase());
                    }else{
                        txtFirstprediction.setText(text.toUpperCase());
                    }
                    return;
                }else{


                    // The text ends in a space, so the last word is complete: the next word is
                    // predicted from it, with "xzy" as previousKey when it is the only word.
                    String[] splited = txt.split("\\s+");
                    if (splited.length >= 2) {

                        previousKey = splited[splited.length -2 ].trim();
                        predictview(splited[splited.length-1].trim(),"no");
                        previousKey = splited[splited.length-1].trim();

                    } else if (splited.length >= 1) {

                        previousKey = "xzy";
                        predictview(splited[splited.length-1].trim(),"no");
                        previousKey = splited[splited.length-1].trim();

                    } else {

                        setSuggestionstext(null);

                    }

                }
            }
        }

        /**
         * Mutable holder for the share text; the helper builds it from string resources plus the
         * package name.
         */
        public final class ShareStringHolder {
            private String share_string = "";

            ShareStringHolder(String default_string) {
                share_string = default_string;
            }

            public void set_string(String share_string) {

                this.share_string = share_string;
            }

            public String get_string() {

                return this.share_string;
            }

        }
    }

    /**
     * A suggestion tap uses up a one-shot shift just as a typed letter would. It acts only while
     * caps lock is off, so caps lock survives taps.
     */
    private void setShiftAfterClickOnPrediction() {
        if (mInputView.isShifted()&& !mCapsLock) {
            Keyboard currentKeyboard = mInputView.getKeyboard();
            List<Keyboard.Key> keys = currentKeyboard.getKeys();
            Keyboard.Key key_shift=null;
            for (Keyboard.Key key : keys) {
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    key_shift = key;
                }
            }


            mInputView.setShifted(false);
            mCapsLock = false;


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon);
            }

            txtFirstprediction.setText(txtFirstprediction.getText().toString().trim().toLowerCase());
            txtSecondprediction.setText(txtSecondprediction.getText().toString().trim().toLowerCase());
            txtThirdprediction.setText(txtThirdprediction.getText().toString().trim().toLowerCase());
        }

    }
    /**
     * Starts a new sentence after ". " or Enter: turns on single shift, not caps lock, sets the
     * matching icon and upper-cases the strip. Does nothing while caps lock is on.
     */
    private void setShiftAfterDoubleSpace(){
        if (!mCapsLock){
            Keyboard currentKeyboard = mInputView.getKeyboard();
            List<Keyboard.Key> keys = currentKeyboard.getKeys();
            Keyboard.Key key_shift=null;
            for (Keyboard.Key key : keys) {
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    key_shift = key;
                }
            }


            mInputView.setShifted(true);
            mCapsLock = false;


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap,getTheme());
            } else {
                key_shift.icon =  getResources().getDrawable(R.drawable.key_shift_icon_cap);
            }

            txtFirstprediction.setText(txtFirstprediction.getText().toString().trim().toUpperCase());
            txtSecondprediction.setText(txtSecondprediction.getText().toString().trim().toUpperCase());
            txtThirdprediction.setText(txtThirdprediction.getText().toString().trim().toUpperCase());

        }
    }
    /**
     * Keeps characters up to the first space or period and drops ASCII 33 to 47 punctuation, so
     * "it's ok" gives "its".
     */
    private String specialcharacter(String text){
        StringBuilder sbs = new StringBuilder();
        for (int i = 0; i <=text.length()-1;i++) {
            Character character = text.charAt(i);

            int temp = character;

            if (String.valueOf(character).equals(" ")) {
                break;
            }else if (String.valueOf(character).equals(".")) {
                break;
            } else if(temp<33||temp>47){
                sbs.append(String.valueOf(character));
            }

        }
        return sbs.toString();
    }
    /**
     * Turns '.' and ASCII 33 to 47 punctuation into spaces and returns the last space-separated
     * piece: "hi,there" gives "there". Because split drops trailing empty strings, "hi there "
     * also gives "there".
     */
    private String specialcharacter_new(String text){
        StringBuilder sbs = new StringBuilder();
        for (int i = 0; i <=text.length()-1;i++){
            Character character = text.charAt(i);
            int temp = character;

            if (String.valueOf(character).equals(".")) {
                sbs.append(" ");
            }else if(temp>=33&&temp<=47){
                sbs.append(" ");
            }else{
                sbs.append(String.valueOf(character));
            }

        }
        String[] textArray = sbs.toString().split(" ");
        if (textArray.length>0){
            return textArray[textArray.length-1];
        }else {
            return sbs.toString();
        }

    }
    /**
     * True when the last character is a space, '.', or ASCII 33 to 47 punctuation; text must be
     * non-empty because its last character is read.
     */
    private boolean isLastCharSpecial(String text){
        String lastChar =""+text.charAt(text.length()-1);
        Character character = text.charAt(text.length()-1);
        int temp = character;
        if (lastChar.equalsIgnoreCase(" ") || lastChar.equalsIgnoreCase(".") || (temp>=33&&temp<=47)){
            return true;
        }else {
            return false;
        }
    }
    /**
     * Inserts a dot before the last three digits of the millisecond clock, giving seconds with a
     * fraction: 12345678 ms becomes "12345.678".
     */
    private String getTimestampInSecond(){
        String timeInMilli = ""+System.currentTimeMillis();
        String first = timeInMilli.substring(0 ,timeInMilli.length()-3);
        String second = timeInMilli.substring(timeInMilli.length() - 3);
        return first+"."+second;
    }
    /**
     * Learns word triples from a line of text: it splits the line into sentences on '.', strips
     * non-letters, and for every word with a follower records (previous, word, next), using "xzy"
     * as the previous word at a sentence start. "how are you" records (xzy, how, are) and (how,
     * are, you); a one-word sentence records nothing.
     */
    private void addDataInRealm(String chat){
        Log.e("Count","Total "+userAddedRealm.where(Word.class).count());
        String [] lines= chat.split("\\.");
        for (int i=0;i<lines.length;i++){
            String[] words = RemoveAllSpecialCharExSpace(lines[i]).trim().split("\\s+");
            if (words.length>1){
                for (int j = 0;j<words.length-1;j++){
                    if (j==0){
                        addKeysInRealm("xzy",words[j],words[j+1]);
                    }else{
                        addKeysInRealm(words[j-1],words[j],words[j+1]);

                    }

                }
            }
        }

    }
    /**
     * Replaces every character that is neither a word character nor whitespace, plus digits,
     * underscores and newlines, with a space: "it's 2 go!" becomes "it s   go ". Java's \w is
     * ASCII-only by default, so accented letters are replaced too.
     */
    private String RemoveAllSpecialCharExSpace(String part){
        return part
                .replaceAll("[^\\w\\s]"," ")
                .replaceAll("\\d", " ")
                .replaceAll("_", " ")
                .replaceAll("\\n"," ");
    }
    /**
     * Records one observed (pre_key, current_key, next_key) triple in the user database. An
     * existing pair row has its frequency raised by one, and next_key, matched ignoring case,
     * either gets one more count or is appended with frequency 0. Otherwise a new row is created
     * with frequency 0 holding next_key at 0. Each call runs its own synchronous transaction.
     */
    private void addKeysInRealm(String pre_key, final String current_key,final String next_key) {
        final RealmResults<Word> words = userAddedRealm.where(Word.class).beginGroup().equalTo("previousKey", pre_key).equalTo("key",current_key).endGroup().findAllSorted("frequency", Sort.DESCENDING);
        if(words.size()>0) {
            // Managed Realm objects may only be changed inside a transaction; words was queried on
            // the same Realm, so its rows can be edited here.
            userAddedRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    words.get(0).setFrequency(words.get(0).getFrequency() + 1);

                    int position = 0;
                    boolean isNextWordContains = false;
                    // Only the first, most frequent matching row is updated, even if several rows
                    // share the pair.
                    for(int i=0;i<words.get(0).getNextKeys().size();i++){
                        if (words.get(0).getNextKeys().get(i).getKey().equalsIgnoreCase(next_key)) {
                            position=i;
                            isNextWordContains=true;
                            break;
                        }
                    }
                    if (isNextWordContains){
                        words.get(0).getNextKeys().get(position).setFrequency(words.get(0).getNextKeys().get(position).getFrequency()+1);

                    }else {

                        NextWord new_nextWord = new NextWord();
                        new_nextWord.setKey(next_key);
                        new_nextWord.setFrequency(0);
                        words.get(0).getNextKeys().add(new_nextWord);

                    }
                }
            });
        }else{

            userAddedRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Word word = realm.createObject(Word.class);
                    word.setPreviousKey(pre_key);
                    word.setKey(current_key);

                    NextWord nextWord = new NextWord();
                    nextWord.setKey(next_key);
                    nextWord.setFrequency(0);
                    word.getNextKeys().add(nextWord);

                    word.setFrequency(0);

                    realm.copyToRealm(word);
                }
            });

        }

    }
}
