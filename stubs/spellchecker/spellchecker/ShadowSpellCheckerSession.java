package spellchecker;

import android.os.Handler;
import android.os.Looper;
import android.view.textservice.SpellCheckerInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a system spell checker session (stubs/, see README). Like a real one it answers
 * getSuggestions later on the main thread: nothing for a word of its short list of common English
 * words, else up to the limit of the list's words one edit (insertion, deletion, substitution or
 * swap of neighbours) away, commonest first.
 */
@Implements(SpellCheckerSession.class)
public class ShadowSpellCheckerSession {
    private static final List<String> WORDS = Arrays.asList(
            "the", "be", "to", "of", "and", "a", "in", "that", "have", "i", "it", "for", "not", "on",
            "with", "he", "as", "you", "do", "at", "this", "but", "his", "by", "from", "they", "we",
            "say", "said", "her", "she", "or", "an", "will", "my", "one", "all", "would", "there",
            "their", "what", "so", "up", "out", "if", "about", "who", "get", "which", "go", "me",
            "when", "make", "can", "like", "time", "no", "just", "him", "know", "take", "people",
            "into", "year", "your", "good", "some", "could", "them", "see", "other", "than", "then",
            "now", "look", "only", "come", "its", "over", "think", "also", "back", "after", "use",
            "two", "how", "our", "work", "first", "well", "way", "even", "new", "want", "because",
            "any", "these", "give", "day", "most", "us", "is", "was", "are", "hello", "world");

    private SpellCheckerSession.SpellCheckerSessionListener listener;
    private boolean closed;

    @Implementation
    protected void __constructor__(SpellCheckerInfo info, TextServicesManager tsm,
            SpellCheckerSession.SpellCheckerSessionListener listener, Executor executor) {
        this.listener = listener;
    }

    @Implementation
    protected void getSuggestions(TextInfo textInfo, int suggestionsLimit) {
        String word = textInfo.getText().toLowerCase(Locale.ENGLISH);
        List<String> suggestions = new ArrayList<>();
        for (int i = 0; i < WORDS.size() && suggestions.size() < suggestionsLimit && !WORDS.contains(word); i++) {
            if (oneEditApart(WORDS.get(i), word)) {
                suggestions.add(WORDS.get(i));
            }
        }
        int attributes = WORDS.contains(word) ? SuggestionsInfo.RESULT_ATTR_IN_THE_DICTIONARY
                : SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO;
        // The TextInfo's cookie and sequence are not copied, so both stay 0, unlike answers from
        // Android's spell checker service, which carry them over.
        final SuggestionsInfo info = new SuggestionsInfo(attributes, suggestions.toArray(new String[0]));
        // The executor given to the constructor is ignored: answers always go through the main
        // looper, where Android would deliver them on that executor.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!closed) {
                listener.onGetSuggestions(new SuggestionsInfo[]{info});
            }
        });
    }

    /** A closed session delivers no more answers. */
    @Implementation
    protected void close() {
        closed = true;
    }

    static boolean oneEditApart(String a, String b) {
        if (a.length() < b.length()) {
            return oneEditApart(b, a);
        }
        if (a.length() - b.length() > 1 || a.equals(b)) {
            return false;
        }
        int i = 0;
        while (i < b.length() && a.charAt(i) == b.charAt(i)) {
            i++;
        }
        if (a.length() != b.length()) {
            return a.substring(i + 1).equals(b.substring(i));
        }
        return a.substring(i + 1).equals(b.substring(i + 1))
                || (i + 1 < a.length() && a.charAt(i) == b.charAt(i + 1) && a.charAt(i + 1) == b.charAt(i)
                && a.substring(i + 2).equals(b.substring(i + 2)));
    }
}
