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

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public boolean isBackToMain() {
        return backToMain;
    }

    public void setBackToMain(boolean value) {
        backToMain = value;
    }

    public boolean isBackPressed() {
        return backPressed;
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
