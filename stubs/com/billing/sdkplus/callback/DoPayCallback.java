// Stand-in for the billing SDK's payment callback.
package com.billing.sdkplus.callback;

public interface DoPayCallback {
    void doPayResult(String status, String price, String payCode);
}
