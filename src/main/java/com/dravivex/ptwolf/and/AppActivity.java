/*
 * Hosts a Cocos2d-x game as its Android activity and connects it to a billing SDK and a platform
 * game interface. onCreate stores the running instance in a static field, so the static methods
 * can start payments, report the sound flag, open the more-games screen and log events. A
 * successful payment reaches native code through buyOrderCallback. Resume and pause are forwarded
 * to the billing SDK, and the back key opens an exit dialog.
 */
package com.dravivex.ptwolf.and;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.plus.BillingPlus;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private long exitTime = 0;
    /**
     * Set in onCreate. Every static method dereferences it, so any call made before onCreate
     * throws NullPointerException.
     */
    public static AppActivity appActivityInstance;
    /**
     * 1 if music was enabled when the activity was created, 0 otherwise. It is read only once, so
     * later changes to the setting are not seen.
     */
    public int soundMask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appActivityInstance = this;

        // Android runs MyApplication.onCreate before this, so the SDK is already loaded when init
        // is called.
        BillingPlus.getInstance().init(AppActivity.this, true);

        if (!GameInterface.isMusicEnabled()) {
            Toast.makeText(AppActivity.this, "游戏音效关闭！", Toast.LENGTH_SHORT).show();
            soundMask = 0;
        } else {
            soundMask = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingPlus.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BillingPlus.getInstance().onPause(this);
    }

    public static void buyOrder(String payCode) {
        appActivityInstance.payOrder(payCode);
    }

    public static int getSoundMask() {
        return appActivityInstance.soundMask;
    }

    public static void viewMoreGames() {
        GameInterface.viewMoreGames(appActivityInstance);
    }

    private static native void buyOrderCallback(String payCode);

    public static void staticsEvents(String eventId, String eventParseMapStr) {
        BillingPlus.getInstance().staticsExtrasEvents(appActivityInstance, eventId,
                eventParseMapStr);
    }

    public void payOrder(final String payCodes) {
        BillingPlus.getInstance().doPay(this, payCodes, new DoPayCallback() {
            @Override
            public void doPayResult(String status, String price, String payCode) {
                System.out.println("status=" + status);
                System.out.println("price=" + price);
                System.out.println("payCode=" + payCode);

                // Only status "0" counts as success. In that case the pay code returned by the
                // SDK, not the requested payCodes, goes to native code. Any other status only
                // shows a toast.
                if (status.equals("0")) {
                    Toast.makeText(AppActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    buyOrderCallback(payCode);
                } else {
                    Toast.makeText(AppActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed. Billing exit and finish run only on confirm.
            GameInterface.exit(this, new GameInterface.GameExitCallback() {
                public void onConfirmExit() {
                    BillingPlus.getInstance().exit(AppActivity.this);
                    AppActivity.this.finish();
                }

                // Cancelling leaves the game running.
                public void onCancelExit() {
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
