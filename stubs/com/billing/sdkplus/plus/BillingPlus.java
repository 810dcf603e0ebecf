// Stand-in for the billing SDK: it logs each call and never takes a payment.
package com.billing.sdkplus.plus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.billing.sdkplus.callback.DoPayCallback;

import java.util.Arrays;

public class BillingPlus {
    private static final BillingPlus instance = new BillingPlus();

    public static BillingPlus getInstance() {
        return instance;
    }

    private static void log(String call, Object... args) {
        Log.i("BillingPlus", call + " " + Arrays.toString(args));
    }

    public void load(Context context) {
        log("load", context);
    }

    public void init(Activity activity, boolean debug) {
        log("init", activity, debug);
    }

    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    public void onPause(Activity activity) {
        log("onPause", activity);
    }

    public void exit(Activity activity) {
        log("exit", activity);
    }

    public void staticsExtrasEvents(Activity activity, String eventId, String eventMap) {
        log("staticsExtrasEvents", activity, eventId, eventMap);
    }

    /** Answers unpaid: status "1", no price, the requested pay code. */
    public void doPay(Activity activity, String payCode, DoPayCallback callback) {
        log("doPay", activity, payCode);
        callback.doPayResult("1", null, payCode);
    }
}
