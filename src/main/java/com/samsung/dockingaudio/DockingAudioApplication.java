/*
 * Application subclass with no behaviour beyond the base class; it also holds an intent action
 * string.
 */
package com.samsung.dockingaudio;

import android.app.Application;

/**
 * Main application class.
 */
public class DockingAudioApplication extends Application {

    public static final String INTENT_CLOSE_APP = "com.samsung.dockingaudio.close_app";

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
