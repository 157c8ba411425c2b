/*
 * Opens one of two offer walls and asks both services for earned points. start stores the activity
 * and passes AdManager.offerWallTapjoyWeight to RandomChooser, whose listener opens either the
 * Tapjoy wall or the SponsorPay wall. It then shows an alert toast. Each SDK call is wrapped, so a
 * failure is only logged.
 */
package com.solbelor.royaldefense.offerwall;

import android.app.Activity;
import android.content.Context;

import com.solbelor.random.ChoiceListener;
import com.solbelor.random.RandomChooser;
import com.solbelor.ads.AdManager;
import com.solbelor.royaldefense.R;
import com.solbelor.util.ToastUtil;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

public class OfferWallManager
{
    public static Activity activity;

    public static void start(Activity activity, String channel)
    {
        // Held until the next start call, or until the activity is destroyed.
        OfferWallManager.activity = activity;

        // Picks either the Tapjoy or the SponsorPay offer wall
        RandomChooser.choose(AdManager.offerWallTapjoyWeight, new ChoiceListener()
        {
            @Override
            public void onFirstChoice()
            {
                // The cast runs outside the try block in showTapjoyOffers, so an activity that
                // does not implement TapjoyNotifier throws ClassCastException here.
                OfferWallManager.showTapjoyOffers((TapjoyNotifier) activity);
            }

            @Override
            public void onSecondChoice()
            {
                OfferWallManager.openSponsorPayWall(activity, channel);
            }
        });

        // Shown after choose is called, whichever wall was picked.
        showAlert(activity);
    }

    private static void showAlert(Context context)
    {
        ToastUtil.showLongToast(context, R.string.offer_wall_alert_message);
    }

    public static void openSponsorPayWall(Activity activity, String channel)
    {
        try
        {
            // The wall's result comes back to the activity's onActivityResult with request code
            // 1999.
            activity.startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(activity,
                    true), 1999);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The activity must implement TapjoyNotifier. A failed cast to SPCurrencyServerListener inside getSponsorPayPoints is
     * a RuntimeException, so it is caught and only logged.
     */
    public static void getOfferWallPoints(Activity activity, String cid, String sid)
    {
        getSponsorPayPoints(activity, cid, sid);
        // Tapjoy reports the point balance later, through the activity's TapjoyNotifier callbacks.
        requestTapPoints((TapjoyNotifier) activity);
    }

    public static void getSponsorPayPoints(Activity activity, String uid,
            String token)
    {
        try
        {
            SponsorPayPublisher.requestNewCoins(activity, (SPCurrencyServerListener) activity);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    public static void showTapjoyOffers(TapjoyNotifier tapjoyNotify)
    {
        try
        {
            // Uses the shared Tapjoy connect instance; any exception from it is logged and
            // ignored.
            TapjoyConnect.getTapjoyConnectInstance().showOffers();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void requestTapPoints(TapjoyNotifier tapjoyNotify)
    {
        try
        {
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(tapjoyNotify);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
