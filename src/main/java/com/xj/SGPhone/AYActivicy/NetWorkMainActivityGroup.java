/*
 * Hosts the business-outlet tab: it hands a name and NetWorkMainActivity_New to TabActivityGroup
 * and publishes itself as instance when created.
 */
package com.xj.SGPhone.AYActivicy;

import android.os.Bundle;

/**
 * 营业网点
 */
public class NetWorkMainActivityGroup extends TabActivityGroup {
	public static NetWorkMainActivityGroup instance;

	public NetWorkMainActivityGroup() {
		super("NetWorkMainActivity", NetWorkMainActivity_New.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}
}
