/*
 * Plain stand-in for Firebase's error (see FirebaseApp).
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
