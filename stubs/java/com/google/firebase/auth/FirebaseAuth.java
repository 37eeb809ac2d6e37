/*
 * Plain stand-in for Firebase's sign-in (see com.google.firebase.FirebaseApp): signing in with a
 * phone credential succeeds.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<Void> signInWithCredential(PhoneAuthCredential credential) {
        return Tasks.forResult(null);
    }
}
