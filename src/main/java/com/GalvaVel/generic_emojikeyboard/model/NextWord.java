package com.GalvaVel.generic_emojikeyboard.model;

import io.realm.RealmObject;

/**
 * A word seen after a Word, with how often it was seen there.
 */
public class NextWord extends RealmObject {
    private String key;
    private int frequency;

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
}
