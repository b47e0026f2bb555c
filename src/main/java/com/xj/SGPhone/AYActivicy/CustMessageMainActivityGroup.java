/*
 * Hosts CustMessageMainActivity as the root page of a tab group, and sets the static instance to
 * the running group before that page starts.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

public class CustMessageMainActivityGroup extends TabActivityGroup {
	public static CustMessageMainActivityGroup instance;

	public CustMessageMainActivityGroup() {
		super("CustMessageMainActivity", CustMessageMainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
