/*
 * Hosts the CONS tab. It gives TabActivityGroup its root activity and sets the static instance
 * that ConsMainActivity's back key uses.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

public class ConsMainActivityGroup extends TabActivityGroup {
	public static ConsMainActivityGroup instance;

	public ConsMainActivityGroup() {
		super("ConsMainActivity", ConsMainActivity.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
