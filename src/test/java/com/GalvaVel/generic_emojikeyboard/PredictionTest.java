/*
 * Tests of what the keyboard learns into the personal dictionary and what it shows in its three
 * prediction views. learn sets the text straight into a fresh field and taps Enter, so nothing is
 * autocorrected on the way in. userDictionary reads the store the keyboard writes. Most tests then
 * start another keyboard and compare predictions(), read as first|second|third.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.text.InputType;

import com.GalvaVel.generic_emojikeyboard.model.Migration;
import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PredictionTest {

    /** Has the keyboard learn the text, as Enter does after the user typed it. */
    private static void learn(String text) {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.editText.setText(text);
        // The caret goes to the end, as after typing, before Enter (code 10) is tapped.
        keyboard.editText.setSelection(text.length());
        keyboard.tap(10);
    }

    /** The personal dictionary, opened as the keyboard opens it. */
    private static Realm userDictionary() {
        return Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("user_added.realm").schemaVersion(1).build());
    }

    @Test
    public void enterLearnsEachWordWithTheWordsAroundIt() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("i said hello world");
        // Two Enters still leave frequency 1 on the first pair, and three Word rows are expected
        // for the four words.
        keyboard.tap(10);
        keyboard.tap(10);
        Realm realm = userDictionary();
        assertEquals(3, realm.where(Word.class).count());
        // The first word of the text is stored with the previous key "xzy", and the test finds it
        // under that key.
        Word start = realm.where(Word.class).equalTo("previousKey", "xzy").equalTo("key", "i").findAll().get(0);
        assertEquals(1, start.getFrequency());
        assertEquals("said", start.getNextKeys().get(0).getKey());
        Word last = realm.where(Word.class).equalTo("previousKey", "said").equalTo("key", "hello").findAll().get(0);
        NextWord next = last.getNextKeys().get(0);
        assertEquals("world", next.getKey());
        assertEquals(1, next.getFrequency());
    }

    @Test
    public void nothingIsLearnedWithThePersonalDirectoryOff() {
        // The personal directory switch starts on; one tap turns it off before anything is
        // learned.
        KeyboardHarness.tapSettings(R.id.ivAddtoPersnalDirectory);
        learn("i said hello world");
        Realm realm = userDictionary();
        assertEquals(0, realm.where(Word.class).count());
    }

    /** Autocorrect is on: its spell check of each word lets the predictions follow. */
    @Test
    public void nextWordsComeFromThePersonalDictionary() {
        learn("said hello you. said hello there. said hello world");
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        assertEquals("the|i|what", keyboard.predictions());
        keyboard.type("said hello ");
        // Each learned sentence gives hello, after said, a different next word, so all three views
        // are filled from the dictionary.
        assertEquals("you|there|world", keyboard.predictions());
    }

    @Test
    public void theFirstWordGetsTheNextWordsLearnedAtSentenceStarts() {
        // Every sentence starts with you, so each one gives it a next word under the start key;
        // typing you as the first word then brings up all three.
        learn("you are. you know. you said");
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("you ");
        assertEquals("are|know|said", keyboard.predictions());
    }

    @Test
    public void nextWordsOfAWordOnlyTheDefaultDictionaryKnows() {
        // The default store is opened under another name and with Migration; the Word is filed
        // under the start key, so typing good first must show its next words although nothing was
        // learned.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication())
                .name("default0.realm").migration(new Migration()).build());
        realm.beginTransaction();
        Word word = realm.createObject(Word.class);
        word.setPreviousKey("xzy");
        word.setKey("good");
        for (String next : new String[]{"morning", "night", "luck"}) {
            NextWord nextWord = new NextWord();
            nextWord.setKey(next);
            word.getNextKeys().add(nextWord);
        }
        realm.commitTransaction();
        realm.close();
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("good ");
        assertEquals("morning|night|luck", keyboard.predictions());
    }

    @Test
    public void typingCompletesFromThePersonalDictionaryAndATapCommits() {
        learn("hello there");
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.type("hel");
        // After hel, text2 shows the letters typed, text1 keeps a default and text3 the learned
        // completion; tapping text3 replaces hel with hello and a space.
        assertEquals("hel|i|hello", keyboard.predictions());
        keyboard.predictionView(R.id.text3).performClick();
        assertEquals("hello ", keyboard.text());
    }

    @Test
    public void defaultsShowInUpperCaseWhenShifted() {
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT);
        keyboard.tap(Keyboard.KEYCODE_SHIFT);
        assertEquals("THE|I|WHAT", keyboard.predictions());
    }

    @Test
    public void aPasswordFieldGetsNoCompletions() {
        learn("hello there");
        KeyboardHarness keyboard = new KeyboardHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        keyboard.type("hel");
        // The same learned word that completes hel in a plain field is not offered in a password
        // field, so text3 keeps the default what.
        assertEquals("hel|i|what", keyboard.predictions());
    }
}
