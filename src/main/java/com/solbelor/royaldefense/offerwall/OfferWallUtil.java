/*
 * Opens an offer wall from one of two providers and asks both for earned currency. showOfferWall
 * stores the activity in _act and picks Tapjoy or SponsorPay at random, weighted by
 * FelAdManager.offerWallTapjoyWeight. It then shows a long alert toast. The activity must also
 * implement TapjoyNotifier, and SPCurrencyServerListener for point queries, because it is cast to
 * those types. Provider calls catch exceptions and only print the stack trace, so a provider
 * failure never reaches the caller.
 */
package com.solbelor.royaldefense.offerwall;

import android.app.Activity;
import android.content.Context;

import com.solbelor.ad.MathUtil;
import com.solbelor.ad.ProbabilityEvent;
import com.solbelor.felad.FelAdManager;
import com.solbelor.royaldefense.R;
import com.solbelor.util.ToastUtil;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

public class OfferWallUtil {
    /**
     * This request code is passed to startActivityForResult, so the activity's onActivityResult
     * can match it to identify the SponsorPay wall.
     */
    public static final int DEFAULT_SPONSORPAY_REQUEST_CODE = 1999;
    public static final String PREF_IS_FIRST_OPEN = "IS_FIRST_OPEN";
    public static Activity _act;

    public static void showOfferWall(final Activity activity, final String securityToken) {
        _act = activity;
        MathUtil.probabilityEvent(FelAdManager.offerWallTapjoyWeight, new ProbabilityEvent() {
            @Override
            public void in() {
                // The cast runs outside any try, so an activity that does not implement
                // TapjoyNotifier throws ClassCastException here.
                showTapjoy((TapjoyNotifier) activity);
            }

            @Override
            public void out() {
                showSponsorPay(activity, securityToken);
            }
        });
        // The toast appears whichever branch ran, and also when the provider call failed.
        showAlert(activity);
    }

    private static void showAlert(Context ctx) {
        ToastUtil.alertLong(ctx, R.string.offer_wall_alert_message);
    }

    public static void showSponsorPay(final Activity activity, String securityToken) {
        try {
            activity.startActivityForResult(SponsorPayPublisher.getIntentForOfferWallActivity(activity, true),
                    DEFAULT_SPONSORPAY_REQUEST_CODE);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SponsorPay is queried before Tapjoy. The TapjoyNotifier cast in the next call happens
     * outside any try.
     */
    public static void getOfferWallPoints(Activity activity, String securityToken, String sdkKey) {
        getSponsorPayPoints(activity, securityToken, sdkKey);
        getTapjoyPoints((TapjoyNotifier) activity);
    }

    public static void getSponsorPayPoints(Activity activity, String securityToken, String sdkKey) {
        try {
            SponsorPayPublisher.requestNewCoins(activity, (SPCurrencyServerListener) activity);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    public static void showTapjoy(TapjoyNotifier notifier) {
        try {
            TapjoyConnect.getTapjoyConnectInstance().showOffers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getTapjoyPoints(TapjoyNotifier notifier) {
        try {
            // The result arrives through the notifier's TapjoyNotifier callbacks rather than as a
            // return value.
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints(notifier);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
