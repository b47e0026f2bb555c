/*
 * Stand-in for the card-payment SDK's card-choice screen (a billing service, which is not rebuilt
 * here; the Initialize stand-in never opens it). Only the members the SDK files in unnamed/ call:
 * the saved-card lists and the views they reach through the static accessors. savedCards is the
 * same list as cardLabels, which the payment and delete code edit.
 */
package com.hxcr.umspay.activity;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    public static List cardNumbers = new ArrayList();
    public static List cardLabels = new ArrayList();
    public static List savedCards = cardLabels;
    public static BaseAdapter cardAdapter;

    public String searchKeyword;
    public Object selectedItem;
    public String cardNumber;
    public String selectedCardNumber;

    View clearButton;
    View searchButton;
    View viewToHide;
    View viewToShow;
    EditText cardNumberEdit;
    EditText inputEdit;
    TextView cardNumberView;

    /** The stand-in keeps the cards in memory only. */
    public static void saveCards() {
    }

    public static View getClearButton(MainActivity a) {
        return a.clearButton;
    }

    public static View getSearchButton(MainActivity a) {
        return a.searchButton;
    }

    public static View getViewToHide(MainActivity a) {
        return a.viewToHide;
    }

    public static View getViewToShow(MainActivity a) {
        return a.viewToShow;
    }

    public static EditText getCardNumberEdit(MainActivity a) {
        return a.cardNumberEdit;
    }

    public static EditText getInputEdit(MainActivity a) {
        return a.inputEdit;
    }

    public static TextView getCardNumberView(MainActivity a) {
        return a.cardNumberView;
    }

    public static void resetInput(MainActivity a) {
    }

    public static void prepareInput(MainActivity a) {
    }

    public static void onCardSelected(MainActivity a) {
    }
}
