package com.fabric.legacy.answers;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each event is written to the log
 * under the tag "Answers".
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
