package com.GalvaVel.generic_emojikeyboard.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A learned word: the word typed before it, how often the pair was seen and the words seen after
 * it.
 */
public class Word extends RealmObject {
    private String previousKey;
    private String key;
    private int frequency;
    private RealmList<NextWord> nextKeys;

    public String getPreviousKey() {
        return previousKey;
    }

    public void setPreviousKey(String previousKey) {
        this.previousKey = previousKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public RealmList<NextWord> getNextKeys() {
        return nextKeys;
    }

    public void setNextKeys(RealmList<NextWord> nextKeys) {
        this.nextKeys = nextKeys;
    }
}
