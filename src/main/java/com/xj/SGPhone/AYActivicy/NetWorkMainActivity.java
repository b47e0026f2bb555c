package com.xj.SGPhone.AYActivicy;

import android.app.Activity;

/**
 * 营业网点
 */
public class NetWorkMainActivity extends Activity {


}
