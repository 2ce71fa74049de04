/*
 * Application-wide state that outlives single screens: the activity now in front and three flags
 * that screens set and read. All of it lives only in memory, so a new process starts with a null
 * activity and every flag false. Only the unlock flag has a getter here.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/**
 * The application: holds the screen in front and the flags that the screens set and read.
 */
public class GlobalVariables extends Application {

    private Activity currentActivity;
    private boolean backToMain;
    private boolean backPressed;
    private boolean unlocked;

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void setBackToMain(boolean value) {
        backToMain = value;
    }

    public void setBackPressed(boolean value) {
        backPressed = value;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean value) {
        unlocked = value;
    }
}
