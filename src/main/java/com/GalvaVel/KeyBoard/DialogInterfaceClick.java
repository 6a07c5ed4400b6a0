package com.GalvaVel.KeyBoard;

/**
 * on click listener
 */

public interface DialogInterfaceClick {
    /**
     * Receives the clicked dialog action as a string; callers define its values.
     */
    void dialogClick(String action);
}
