/*
 * Wraps one banner ad view inside a RelativeLayout that the activity supplies by id. The
 * constructor adds a hidden banner built with AdManager.defaultAdmobId. refresh is run by
 * AdManager after a config loads, and it replaces that banner with one built from the server's
 * admobId. Static flags in AdManager (adsDisabled, adsEnabled, configPending) decide whether each
 * step runs, and a banner stays GONE until its listener's a(a_2) callback shows it.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.AdView;
import com.google.ads.a_2;
import com.google.ads.b_2;
import com.google.ads.c_2;

public class AdBanner
{
	private RelativeLayout container;
	private AdView adView;
	private boolean adRequested = false;
	private boolean adShown = false;

	public AdBanner(Activity activity, int wrapperId)
	{
		// With ads disabled, container and adView stay null; refresh, hide and destroy check the
		// same flag first.
		if (AdManager.adsDisabled)
		{
			return;
		}

		container = activity.findViewById(wrapperId);

		if (container == null)
		{
			Logger.debug("AD wrapper doesn't exist!");
		}
		else
		{

			createAdView(activity);
		}
	}

	private void createAdView(Activity activity)
	{
		try
		{
			adView = new AdView(activity, com.google.ads.d.b, AdManager.defaultAdmobId);
			container.addView(adView);
			// Added as GONE; the only code here that makes a banner visible is the listener
			// attached in loadAdmob.
			adView.setVisibility(View.GONE);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void refresh(Activity activity)
	{
		try
		{
			if (AdManager.adsDisabled)
			{
				return;
			}

			if (adRequested)
			{
				if (!AdManager.defaultAdmobId.equals(AdManager.admobId))
				{
					loadAdmob(activity);
				}

			}
			else
			{
				// This runs only once AdManager has parsed a config and the wrapper was found. The
				// inner catches also stop OutOfMemoryError and ExceptionInInitializerError, which
				// the outer catch of Exception would let through.
				if (!AdManager.configPending && container != null)
				{
					try
					{
						loadAdmob(activity);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					catch (OutOfMemoryError e)
					{
						e.printStackTrace();
					}
					catch (ExceptionInInitializerError e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Only replaces the banner when the server supplied an id other than the default one
	private void loadAdmob(Activity activity)
	{
		if (!AdManager.defaultAdmobId.equals(AdManager.admobId))
		{
			if (adView != null)
			{
				// Removing the old view first keeps at most one banner in the wrapper.
				container.removeView(adView);
				adView.a();
			}
			adView = new AdView(activity, com.google.ads.d.b, AdManager.admobId);
			adView.a(new b_2()
			{

				@Override
				public void d(a_2 ad)
				{

				}

				@Override
				public void c(a_2 ad)
				{

				}

				@Override
				public void b(a_2 ad)
				{

				}

				// Shows the view and sets adShown; the other callbacks are empty.
				@Override
				public void a(a_2 ad)
				{
					Logger.debug("Admob onReceiveAd!");
					adView.setVisibility(View.VISIBLE);
					adShown = true;

				}

				@Override
				public void a(a_2 ad, c_2.a errorCode)
				{
					Logger.debug("Admob onFailedToReceiveAd：" + errorCode);

				}

			});

			container.addView(adView);
			adView.setVisibility(View.GONE);
			adView.a(new c_2());
		}
	}

	private void hideView(View view)
	{
		if (view != null)
		{
			view.setVisibility(View.GONE);
		}
	}

	public void hide()
	{
		if (AdManager.adsDisabled || !AdManager.adsEnabled)
		{
			return;
		}
		// Hides the whole wrapper, not just adView.
		hideView(container);
	}

	public void destroy()
	{
		if (AdManager.adsDisabled || !AdManager.adsEnabled)
		{
			return;
		}
		if (adView != null)
		{
			adView.a();
			// adView keeps its reference here; only adShown is reset.
			adShown = false;
		}

	}

}
