/*
 * Loads the billing SDK with the application context when the process starts, before any activity
 * initializes it.
 */
package com.dravivex.ptwolf.and;

import android.app.Application;

import com.billing.sdkplus.plus.BillingPlus;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		BillingPlus.getInstance().load(getApplicationContext());
	}
}
