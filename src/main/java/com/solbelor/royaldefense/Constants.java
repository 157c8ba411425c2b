/*
 * Holds process-wide values: integer codes for UI actions such as offer wall, rating, dialogs,
 * gifts and toasts, preference keys, a notification alarm action, a handler slot and a mutable
 * parameter map. It also holds two parallel arrays of in-app product ids and prices. The non-final
 * static fields are global state that any class in the process can read or overwrite.
 */
package com.solbelor.royaldefense;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /* for wall */
    public static final int SHOW_OFFERWALL = 901;
    public static final int SHOW_RATE = 902;
    public static final int SHOW_ENABLE_DIALOG = 903;
    public static final int SHOW_GAME_SHOW = 904;
    public static final int SHOW_QUIT = 905;
    public static final int SAVE_NOTI = 906;
    public static final int ON_SURFACE_CHANGED = 910;
    public static final int CHECK_OUT = 900;
    public static final int SHOW_PROGRESS_DIALOG = 908;
    public static final int DISMISS_PROGRESS_DIALOG = 909;
    public static final int SHOW_NOT_ENOUGH_CRYSTAL = 907;
    public static final int SHOW_GIFT_FAILED = 913;
    public static final int SHOW_GIFT_SUCCESS = 912;
    public static final int SHOW_GIFT = 911;
    public static final int SHOW_RATE_DIRECTLY = 914;
    /**
     * SHOW_TOAST is 14 and the progress codes are 2 and 3, outside the 900 to 914 range used by
     * the other action codes, so every code here stays distinct.
     */
    public static final int SHOW_TOAST = 14;

    /**
     * This is an int, not a boolean, so callers compare it against numbers.
     */
    public static int isClickFacebookLogin = 0;
    public static boolean isHaveToken = false;
    public static boolean isNetWorkReady = false;
    public static String facebookId = "";
    public static String toastString = "";
    public static boolean isONFront = false;

    /* for preferences */
    public static final String FACEBOOK_ID = "facebookID";
    /**
     * NOTI_ON is the preference key, and isNotiOn is only an in-memory default of true until other
     * code assigns it.
     */
    public static final String NOTI_ON = "notiOn";
    public static boolean isNotiOn = true;

    /* for alarm */
    public static final String INTENT_ACTION_TASK_ALARM =
            "com.solbelor.spacehero.notification.TASK_ALARM";

    /* handler msg */
    public static final int PROGRESS_SHOW = 2;
    public static final int PROGRESS_DISMISS = 3;
    /**
     * This stays null until some other code assigns it, so anyone who posts messages through it
     * needs that assignment first.
     */
    public static Handler handler = null;

    /**
     * This is one shared, mutable plain HashMap.
     */
    public static Map<String, String> param = new HashMap<String, String>();

    /* for IAP */
    public final static String[] IAP_IDs = new String[]{
            "ft_royaldefense_unlock_episode_2",
            "ft_royaldefense_unlock_episode_3",

            "ft_royaldefense_unlock_episode_4",
            "ft_royaldefense_unlock_episode_5",
            "ft_royaldefense_unlock_episode_6",

            "ft_royaldefense_unlock_episode_1_content",
            "ft_royaldefense_unlock_episode_2_content",
            "ft_royaldefense_unlock_episode_3_content",
            "ft_royaldefense_unlock_episode_4_content",
            "ft_royaldefense_unlock_episode_5_content",
            "ft_royaldefense_unlock_episode_6_content",

            "ft_royaldefense_buy_60_cr",
            "ft_royaldefense_buy_120_cr",
            "ft_royaldefense_buy_240_cr",
            "ft_royaldefense_buy_500_cr",
            "ft_royaldefense_buy_1500_cr",

            "ft_royaldefense_buy_health",
            "ft_royaldefense_energy_refill",
            "ft_royaldefense_energy_speed",
            "ft_royaldefense_extra_energy",
            "ft_royaldefense_unlock_next_level",
    };

    /**
     * Index i here prices IAP_IDs[i], and both arrays hold 21 entries. For example, index 14 is
     * "ft_royaldefense_buy_500_cr" at 19.99. Any insertion or reordering must be made in both
     * arrays at once.
     */
    public final static float[] IAP_PRICE = new float[]{
            2.99f,
            3.99f,

            4.99f,
            7.99f,
            9.99f,

            0.99f,
            0.99f,
            0.99f,
            0.99f,
            0.99f,
            0.99f,

            2.99f,
            5.99f,
            9.99f,
            19.99f,
            49.99f,

            0.99f,
            0.99f,
            9.99f,
            2.99f,
            0.99f
    };
}
