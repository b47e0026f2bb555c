/*
 * Stand-in for the card-payment SDK's result screen (a billing service, which is not rebuilt
 * here; the Initialize stand-in never opens it): an empty activity.
 */
package com.hxcr.umspay.activity;

import android.app.Activity;

public class UmsPayResultWuActivity extends Activity {
}
