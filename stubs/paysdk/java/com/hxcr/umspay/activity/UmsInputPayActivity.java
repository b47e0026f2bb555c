/*
 * Stand-in for the card-payment SDK's card-details screen (a billing service, which is not
 * rebuilt here; the Initialize stand-in never opens it). Only the members the SDK files in
 * unnamed/ call: the SMS-code button and its countdown, and the expiry-date field.
 */
package com.hxcr.umspay.activity;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

public class UmsInputPayActivity extends Activity {

    Button codeButton;
    EditText expiryDateInput;
    int countdown = 60;
    boolean canRequestCode = true;

    public static Button getCodeButton(UmsInputPayActivity a) {
        return a.codeButton;
    }

    public static int getCountdown(UmsInputPayActivity a) {
        return a.countdown;
    }

    public static void setCountdown(UmsInputPayActivity a, int value) {
        a.countdown = value;
    }

    public static void setCanRequestCode(UmsInputPayActivity a, boolean value) {
        a.canRequestCode = value;
    }

    public static EditText getExpiryDateInput(UmsInputPayActivity a) {
        return a.expiryDateInput;
    }
}
