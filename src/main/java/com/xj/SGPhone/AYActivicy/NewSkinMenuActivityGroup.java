/*
 * Hosts NewSkinMenuMainActivity as the root page of a tab group, and sets instance before that
 * page starts.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

public class NewSkinMenuActivityGroup extends TabActivityGroup {
	public static NewSkinMenuActivityGroup instance;

	public NewSkinMenuActivityGroup() {
		super("NewSkinMenuMainActivity", NewSkinMenuMainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
