/*
 * Hosts CutMainActivity as the root page of a tab group, and sets instance before that page
 * starts.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

public class CutMainActivityGroup extends TabActivityGroup {
	public static CutMainActivityGroup instance;

	public CutMainActivityGroup() {
		super("CutMainActivity", CutMainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
