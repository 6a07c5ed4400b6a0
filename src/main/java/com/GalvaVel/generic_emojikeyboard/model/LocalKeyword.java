/*
 * Plain data holder whose keyword and timestamp start as empty strings and whose id starts as
 * null.
 */
package com.GalvaVel.generic_emojikeyboard.model;

public class LocalKeyword {
    public String keyword = "";
    public String id;
    public String timestamp = "";
}
