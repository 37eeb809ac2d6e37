/*
 * Plain stand-in for Firebase's phone credential (see com.google.firebase.FirebaseApp).
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {
}
