/*
 * Stand-in for OtpView's listener (com.mukesh), which no registry here serves.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
