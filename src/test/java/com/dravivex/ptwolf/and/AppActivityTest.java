/*
 * Robolectric tests that start AppActivity and check what it passes to the billing and game SDKs.
 * They read it from several places: the BillingPlus stub's log lines under tag "BillingPlus", the
 * GameInterface log, the latest toast and the pay codes the Game shadow records. The Game shadow
 * applies to every test and stores codes in a static list that start() empties before each test.
 * PaidBilling replaces the stub's doPay in one test only, so that a purchase succeeds.
 */
package com.dravivex.ptwolf.and;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.billing.sdkplus.callback.DoPayCallback;
import com.billing.sdkplus.plus.BillingPlus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.Game.class)
public class AppActivityTest {
    /** The game's native side: records the pay codes it is handed. */
    @Implements(AppActivity.class)
    public static class Game extends ShadowActivity {
        /**
         * The list is static, so it outlives each test; start() clears it.
         */
        static final List<String> paid = new ArrayList<>();

        @Implementation
        protected static void buyOrderCallback(String payCode) {
            paid.add(payCode);
        }
    }

    /** Billing that takes the payment and reports a pay code of its own. */
    @Implements(BillingPlus.class)
    public static class PaidBilling {
        @Implementation
        protected void doPay(Activity activity, String payCode, DoPayCallback callback) {
            // The pay code "reported" differs from the requested "001", so a test can tell which
            // of the two codes reaches the game.
            callback.doPayResult("0", "600", "reported");
        }
    }

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void start() {
        Game.paid.clear();
        // setup() runs create, start and resume, so "onResume" is already in the log before any
        // test body runs.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static String logged(String tag) {
        // Joins every message logged under the tag, one per line. The stub logs each call as its
        // name, a space and Arrays.toString of the arguments, for example "init [activity, true]".
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void appStartLoadsBilling() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertTrue(logged("BillingPlus").startsWith("load ["));
    }

    @Test
    public void gameStartInitsBillingWithSoundOn() {
        // With the music property unset, the GameInterface stub reports music on. The test expects
        // init with true, sound mask 1 and no toast.
        assertTrue(logged("BillingPlus").contains("init [" + activity + ", true]"));
        assertEquals(1, AppActivity.getSoundMask());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicOffTurnsSoundOff() {
        // The property is cleared in finally, so later tests see sound on again even if setup
        // throws.
        System.setProperty("music", "off");
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
        } finally {
            System.clearProperty("music");
        }
        assertEquals("游戏音效关闭！", ShadowToast.getTextOfLatestToast());
        // getSoundMask is static, so the mask checked here is the one this second activity set.
        assertEquals(0, AppActivity.getSoundMask());
    }

    @Test
    public void resumeAndPauseReachBilling() {
        // Only pause needs calling, because setup() has already resumed the activity.
        controller.pause();
        String log = logged("BillingPlus");
        assertTrue(log.contains("onResume [" + activity + "]"));
        assertTrue(log.contains("onPause [" + activity + "]"));
    }

    @Test
    public void unpaidBuyFails() {
        // The unpaid stub answers status "1" with the requested code. The test expects a failure
        // toast and no code passed to the game.
        AppActivity.buyOrder("001");
        assertTrue(logged("BillingPlus").contains("doPay [" + activity + ", 001]"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(Game.paid.isEmpty());
    }

    @Test
    @Config(shadows = PaidBilling.class)
    public void paidBuyHandsReportedCodeToGame() {
        AppActivity.buyOrder("001");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("reported"), Game.paid);
    }

    @Test
    public void moreGamesAndStatisticsReachTheSdks() {
        AppActivity.viewMoreGames();
        AppActivity.staticsEvents("level_start", "{level=1}");
        // assertEquals, not contains, so exactly one GameInterface message may be logged.
        assertEquals("viewMoreGames " + activity, logged("GameInterface"));
        assertTrue(logged("BillingPlus").contains("staticsExtrasEvents [" + activity + ", level_start, {level=1}]"));
    }

    private void back(int button) {
        // Back must be consumed and open the exit dialog; idle() then runs the work the button
        // click posted to the main looper.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backAsksBeforeExit() {
        // Keys other than back are expected to return false and open no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        back(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertFalse(logged("BillingPlus").contains("exit"));
        // The second back opens a new dialog, which getLatestAlertDialog now returns.
        back(AlertDialog.BUTTON_POSITIVE);
        assertTrue(logged("BillingPlus").contains("exit [" + activity + "]"));
        assertTrue(activity.isFinishing());
    }
}
