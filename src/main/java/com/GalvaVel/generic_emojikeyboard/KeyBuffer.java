/*
 * Holds the text typed so far as a string: characters are appended, removed from the end, or
 * cleared.
 */
package com.GalvaVel.generic_emojikeyboard;

public class KeyBuffer {
    private String word;
    private static String TAG = "KeyBuffer";

    KeyBuffer(){
        word = "";
    }

    public void perform_delete(){
        // Deleting from an empty buffer does nothing, so repeated deletes stop at "".
        if(word != null && word.length() > 0){
            word = word.substring(0, word.length()-1);
        }
    }

    public void perform_add(String character_add){
        // The added string may be longer than one character, but delete removes only one
        // character.
        word = word + character_add;
    }

    public void perform_flush_commit(){
        word = "";
    }

    public String get_buffer(){
        return word;
    }
}
