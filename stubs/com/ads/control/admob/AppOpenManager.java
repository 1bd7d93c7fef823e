// Plain stand-in for the ad SDK's AppOpenManager (not served): shows no app-open ad, only keeps its state.
package com.ads.control.admob;

public class AppOpenManager {
    private static AppOpenManager instance;

    private boolean appResumeEnabled = true;
    private boolean disabledByClickAction = false;

    public static synchronized AppOpenManager getInstance() {
        if (instance == null) instance = new AppOpenManager();
        return instance;
    }

    public void enableAppResume() {
        appResumeEnabled = true;
    }

    public void disableAppResume() {
        appResumeEnabled = false;
    }

    /** Skips the resume ad once (after the user left through a click, e.g. a share chooser). */
    public void disableAdResumeByClickAction() {
        disabledByClickAction = true;
    }

    public boolean isAppResumeEnabled() {
        return appResumeEnabled;
    }

    public boolean isAdResumeDisabledByClickAction() {
        return disabledByClickAction;
    }
}
