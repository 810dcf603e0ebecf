// Stand-in for the game billing SDK's interface: sound setting, more games and the exit dialog.
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    /** The player's sound choice: the system property music, "off" turns it off. */
    public static boolean isMusicEnabled() {
        return !"off".equals(System.getProperty("music"));
    }

    public static void viewMoreGames(Context context) {
        Log.i("GameInterface", "viewMoreGames " + context);
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("取消", (dialog, which) -> callback.onCancelExit())
                .show();
    }
}
