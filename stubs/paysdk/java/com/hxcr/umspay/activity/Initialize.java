/*
 * Stand-in for the card-payment SDK's entry activity (a billing service, which is not rebuilt
 * here). Started with the merchant order (extras "xml" and "istest"), it answers UNPAID at once:
 * RESULT_CANCELED, with the SDK's result XML (respCode 2222, respDesc 未支付) in the extra "xml".
 * Only a test's own call to answerPaid(true) makes it answer paid (0000, 支付成功, RESULT_OK).
 */
package com.hxcr.umspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.PayContext;
import unnamed.PayHelper;

public class Initialize extends Activity {

    /** "0" picks the production configuration. */
    public static String environment = "0";

    private static boolean paid = false;

    /** For tests only: what the next payments answer. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayContext.reset();
        PayContext.defaultCode = paid ? "0000" : "2222";
        PayContext.successMessage = paid ? "支付成功" : "未支付";
        PayHelper.buildResultXml();
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("xml", PayHelper.getXmlData()));
        finish();
    }
}
