/*
 * Hosts the BOX tab. It passes TabActivityGroup its root activity's name and class and publishes
 * itself through a static field.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

public class BoxMainActivityGroup extends TabActivityGroup {
	public static BoxMainActivityGroup instance;

	public BoxMainActivityGroup() {
		super("BoxMainActivity", BoxMainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
