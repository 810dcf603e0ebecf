/*
 * Launcher for playing the app by hand under Robolectric. It starts AppActivity and prints the
 * application class and any toast from start-up. It then runs each command of the play property in
 * order against the same activity. For each command it prints the toast that command raised, or
 * null.
 */
package com.dravivex.ptwolf.and;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launcher, not a test: starts the app as Android does, then plays the game's native side with the
 * commands of -Dplay, split by ';': sound, buy CODE, more, event ID MAP, back yes, back no.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() {
        // Create, start and resume only, unlike setup(), which also runs postCreate and makes the
        // activity visible.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        System.out.println("started " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", toast: " + ShadowToast.getTextOfLatestToast());
        // Without -Dplay the split gives one empty command, which reaches the default branch as an
        // unknown command.
        for (String command : System.getProperty("play", "").split(";")) {
            // A limit of 3 keeps spaces inside the event map; "event level_start {a=1 b=2}" gives
            // "event", "level_start" and "{a=1 b=2}". A command with too few words throws
            // ArrayIndexOutOfBoundsException.
            String[] words = command.trim().split(" ", 3);
            // Clearing the toast first means the line printed below shows only a toast raised by
            // this command.
            ShadowToast.reset();
            switch (words[0]) {
                case "sound":
                    System.out.println("sound mask " + AppActivity.getSoundMask());
                    break;
                case "buy":
                    AppActivity.buyOrder(words[1]);
                    break;
                case "more":
                    AppActivity.viewMoreGames();
                    break;
                case "event":
                    AppActivity.staticsEvents(words[1], words[2]);
                    break;
                case "back":
                    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    // Any word but "yes" presses the negative button.
                    ShadowAlertDialog.getLatestAlertDialog().getButton("yes".equals(words[1])
                            ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("finishing: " + activity.isFinishing());
                    break;
                default:
                    System.out.println("unknown command: " + command);
            }
            System.out.println(command.trim() + " -> toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
