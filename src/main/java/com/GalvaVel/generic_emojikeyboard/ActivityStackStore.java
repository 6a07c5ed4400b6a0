/*
 * Holds one app entry: its label, its package name, and a valid flag. The flag is the only value
 * that can change after construction.
 */
package com.GalvaVel.generic_emojikeyboard;

public class ActivityStackStore {
    private boolean valid;
    private String application_name, application_package;

    public ActivityStackStore(String application_name,String application_package, boolean valid){
        this.valid = valid;
        this.application_package = application_package;
        this.application_name = application_name;
    }

    public boolean getValid(){
        return this.valid;
    }

    public String getApplicationName(){
        return this.application_name;
    }

    public String getApplicationPackage(){
        return this.application_package;
    }

    public void setValid(boolean valid){
        this.valid = valid;
    }

}
