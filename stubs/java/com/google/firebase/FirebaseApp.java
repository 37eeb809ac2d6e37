/*
 * Plain stand-in for Firebase (com.google.firebase), a sign-in service that is not rebuilt here:
 * just enough for the app's phone verification to run.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
