/*
 * Holds the ad settings as static state and coordinates banners, interstitials and third-party
 * lifecycles. The expected order is init, which stores the activity, default id and listener and
 * picks the config URL, then initSdk and addBanner, then fetchConfig. fetchConfig downloads and
 * parses a line-based config on a background thread and posts message 0 or 1 to loadHandler.
 * loadHandler refreshes the registered banners and calls the listeners on the thread whose Looper
 * it was bound to. The parsed values sit in public static fields read by AdBanner and by
 * showRandomAd, and onStart, onStop and onDestroy forward to the mediator set up by initSdk.
 */
package com.solbelor.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.a_2;
import com.chartboost.sdk.b_2;
import com.tapjoy.TapjoyConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class AdManager
{

	/**
	 * Assigned only in initChartboost; onStart, onStop and onDestroy dereference it inside try
	 * blocks, so before initSdk they throw and skip the rest of their body.
	 */
	private static a_2 mediator;
	public static boolean adsDisabled = false;
	public static boolean adsEnabled = true;
	public static boolean localeEnabled = true;
	public static boolean extraEnabled = true;

	/**
	 * Stays true until a load succeeds and is set back to true by a failed load; AdBanner.refresh
	 * does nothing while it is true.
	 */
	public static boolean configPending = true;

	public static String defaultAdmobId = "";
	/**
	 * AdBanner builds a new banner only when this differs from defaultAdmobId. Both start empty,
	 * so no replacement happens until a config supplies a different id.
	 */
	public static String admobId = "";

	/**
	 * These defaults hold until a config is parsed. With applovinWeight and chartboostWeight both
	 * 0, showRandomAd always falls through to self ads.
	 */
	public static float offerWallTapjoyWeight = 0;
	public static float offerWallSponsorpayWeight = 1;
	public static float selfAdsWeight = 1;
	public static float chartboostWeight = 0;
	public static float applovinWeight = 0;
	private static InitListener initListener;
	private static SecondaryInitListener secondaryListener;
	public static float admobRate = 0f;
	/**
	 * Banners are refreshed by showBanners after a successful load, and destroyed and cleared by
	 * onDestroy.
	 */
	private static ArrayList<AdBanner> adBanners = new ArrayList<AdBanner>();
	public static Activity activity;

	private static String configUrl = "";
	/**
	 * 10 * 60 = 600.
	 */
	public static int defaultShortcutDelay = 10 * 60;

	public static int createTypeOne = 1;
	public static int createTypeTwo = 2;
	public static int createTypeThree = 3;

	public static int shortcutCreateTypeCN = createTypeOne;
	public static int shortcutDelayCN = defaultShortcutDelay;

	public static int shortcutCreateType = createTypeOne;
	public static int shortcutDelay = defaultShortcutDelay;

	public static boolean forceUpgrade = false;
	public static String chinaUpdateLink = "";
	private static String cmccLink = "";
	private static String telcomLink = "";
	private static String unicomLink = "";
	public static String extraConfig;
	public static boolean afterInitEnabled = false;

	// what == 0: config loaded, what == 1: config failed
	private static Handler loadHandler = new Handler()
	{
		// The no-argument Handler binds to the Looper of the thread that loads this class, so
		// AdManager must first be touched on a thread that has one, normally the main thread.
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{
				case 0:
					Logger.info("Load Success!");
					// init always passes true here, so banners refresh and listeners fire on every
					// success reached through init. A failed load never refreshes banners but
					// still calls both listeners if they are set.
					if (afterInitEnabled)
					{
						Logger.debug("afterInit!");
						showBanners();

						if (initListener != null)
						{
							initListener.onComplete();
						}

						if (secondaryListener != null)
						{
							secondaryListener.onComplete();
						}

					}
					break;
				case 1:
					if (initListener != null)
					{
						Logger.info("Load Failed!");
						initListener.onComplete();
					}

					if (secondaryListener != null)
					{
						secondaryListener.onComplete();
					}

					break;
			}
		}

	};

	public static void disableAds()
	{
		adsDisabled = true;
	}

	public static void addBanner(AdBanner banner)
	{
		adBanners.add(banner);
	}

	private static void setup(Activity activity, String defaultAdmobId, String pname, boolean afterInitEnabled,
			InitListener listener, boolean amazonStore)
	{
		initListener = listener;
		AdManager.afterInitEnabled = afterInitEnabled;
		AdManager.defaultAdmobId = defaultAdmobId;
		AdManager.activity = activity;
		if (amazonStore)
		{
			// pname is appended unencoded; characters invalid in a URI make new URI throw, and
			// readConfig then reports failure.
			configUrl = "https://amazon.ads-config.example:8443/ads-server/felad?pname=" + pname;
		}
		else
		{
			configUrl = "https://ads-config.example:8443/ads-server/felad?pname=" + pname;
		}

	}

	public static void initSdk(Activity activity, String chartboostAppId, String chartboostAppSignature)
	{
		AppLovinSdk.initializeSdk(activity);
		initChartboost(activity, chartboostAppId, chartboostAppSignature);
	}

	public static void init(Activity activity, String defaultAdmobId, String pname, InitListener listener,
			boolean amazonStore)
	{
		setup(activity, defaultAdmobId, pname, true, listener, amazonStore);

	}

	private static void showBanners()
	{
		for (AdBanner adBanner : adBanners)
		{
			adBanner.refresh(activity);
		}
	}

	public static void fetchConfig()
	{
		if (adsDisabled)
		{
			return;
		}

		new Thread()
		{
			public void run()
			{
				readConfig(new AdLoadCallback()
				{

					@Override
					public void onSuccess()
					{
						// configPending is cleared before the message is posted, so the refresh
						// the handler triggers already sees the config as loaded.
						configPending = false;
						if (loadHandler != null)
						{
							loadHandler.sendEmptyMessage(0);

						}
					}

					@Override
					public void onFailure()
					{
						configPending = true;
						if (loadHandler != null)
						{
							loadHandler.sendEmptyMessage(1);

						}
					}

				});
			}
		}.start();
	}

	// The config is line based: each of the first seven lines holds one section
	private static void readConfig(AdLoadCallback listener)
	{

		try
		{
			// Every parser runs even if an earlier one fails, because each catches its own errors.
			// Only fetch errors or uncaught throwables reach onFailure. readLine returns null for
			// absent lines, and the parsers handle null differently.
			String str = fetchUrl(configUrl);
			StringReader stringReader = new StringReader(str);
			BufferedReader reader = new BufferedReader(stringReader);

			String switches = reader.readLine();
			String reservedSwitches = reader.readLine();
			String admobIds = reader.readLine();
			String offerWall = reader.readLine();
			String extraConfig = reader.readLine();
			String selfAds = reader.readLine();
			String links = reader.readLine();

			parseSwitches(switches);
			parseReserved(reservedSwitches);
			parseAdmobRate(admobIds);
			parseOfferWall(offerWall);
			parseExtra(extraConfig);
			parseSelfAds(selfAds);
			parseLinks(links);
			logDebugInfo();

			if (listener != null)
			{
				listener.onSuccess();
			}
		}
		catch (Exception e)
		{
			Logger.debug("Load Config Failed!");
			e.printStackTrace();
			Logger.debug(e.getMessage());

			if (listener != null)
			{
				listener.onFailure();
			}
		}

		
	}

	private static void parseSwitches(String inAppStr)
	{
		try
		{
			// For example, "1;0;1" gives adsEnabled true, localeEnabled false and extraEnabled
			// true. A line of just "1" sets adsEnabled, then index 1 throws, leaving localeEnabled
			// and extraEnabled as before; a null line throws before anything is set.
			String[] separateItem = inAppStr.split(";");
			adsEnabled = Integer.parseInt(separateItem[0]) == 1;
			localeEnabled = Integer.parseInt(separateItem[1]) == 1;
			if (separateItem != null && separateItem.length > 2)
				extraEnabled = Integer.parseInt(separateItem[2]) == 1;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void parseReserved(String inAppStr)
	{

	}

	private static void parseAdmobRate(String admobStr)
	{
		try
		{
			// Only the first ';' entry is read. For example, "0.5:id1;0.2:id2" gives admobRate 0.5
			// and admobId "id1". Without a ':' the rate is set, then index 1 throws and admobId is
			// left unchanged.
			String[] separateItem = admobStr.split(";")[0].split(":");
			admobRate = Float.parseFloat(separateItem[0]);

			admobId = separateItem[1];
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private static void parseOfferWall(String str)
	{
		try
		{

			// For example, "0.3;0.7" sets the two weights to 0.3 and 0.7; a null line throws and
			// leaves both unchanged.
			String[] separateItem = str.split(";");
			offerWallTapjoyWeight = Float.parseFloat(separateItem[0]);
			offerWallSponsorpayWeight = Float.parseFloat(separateItem[1]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Logger.debug(e.getMessage());
		}

	}

	private static void parseExtra(String extraConfig)
	{
		// Stores the raw line, which is null when the config has fewer than five lines.
		AdManager.extraConfig = extraConfig;
	}

	private static void parseSelfAds(String str)
	{
		if (str != null)
		{
			try
			{

				// For example, "0.5;0.3;0.2" sets self, Chartboost and AppLovin weights in that
				// order. A shorter line sets the leading fields and keeps the earlier values of
				// the rest.
				String[] separateItem = str.split(";");
				selfAdsWeight = Float.parseFloat(separateItem[0]);
				chartboostWeight = Float.parseFloat(separateItem[1]);
				applovinWeight = Float.parseFloat(separateItem[2]);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Logger.debug(e.getMessage());
			}

		}
	}

	private static void parseLinks(String str)
	{
		if (str != null)
		{
			try
			{
				String[] separateItem = str.split(";");
				// Link fields missing from the line keep whatever value they held before, because
				// these are static.
				forceUpgrade = Integer.parseInt(separateItem[0]) == 1;
				if (separateItem.length > 1)
				{
					cmccLink = separateItem[1];
				}

				if (separateItem.length > 2)
				{
					telcomLink = separateItem[2];
				}
				if (separateItem.length > 3)
				{
					unicomLink = separateItem[3];
				}

				// Pick the update link by the SIM's MCC/MNC prefix
				TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				// getSubscriberId needs the phone-state permission. A SecurityException, or a null
				// activity, lands in the catch and leaves chinaUpdateLink unchanged.
				String operatorCode = telephonyManager.getSubscriberId();
				if (operatorCode != null)
				{
					// Prefixes 46000, 46002 and 46007 pick cmccLink, 46001 picks unicomLink and
					// 46003 picks telcomLink. Any other id, or none, falls back to cmccLink.
					if (operatorCode.startsWith("46000") || operatorCode.startsWith("46002")
							|| operatorCode.startsWith("46007"))
					{
						chinaUpdateLink = cmccLink;
					}

					else if (operatorCode.startsWith("46001"))
					{
						chinaUpdateLink = unicomLink;
					}

					else if (operatorCode.startsWith("46003"))
					{
						chinaUpdateLink = telcomLink;
					}
					else
					{
						chinaUpdateLink = cmccLink;
					}
				}
				else
				{
					chinaUpdateLink = cmccLink;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void onDestroy(Context context)
	{
		try
		{
			// This runs before the adsDisabled check, so the mediator is notified even when ads
			// are off. If it throws, banners are neither destroyed nor cleared.
			mediator.e((Activity) context);
			if (adsDisabled)
			{
				return;
			}
			if (adBanners != null)
			{
				for (AdBanner adBanner : adBanners)
				{
					adBanner.destroy();
				}
				// Clearing the list means a later showBanners cannot refresh banners of a
				// destroyed activity.
				adBanners.clear();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void showRandomAd(Activity activity, SelfAdsCallback selfAds)
	{
		// Math.random lies in [0, 1), so the weights act as cumulative thresholds, and
		// selfAdsWeight itself is not consulted. For example, with applovinWeight 0.2 and
		// chartboostWeight 0.3: a seed of 0.1 shows AppLovin, 0.35 shows Chartboost (0.2 ≤ 0.35 <
		// 0.5), and 0.7 falls to self ads. Weights that sum above 1 leave no share for self ads.
		float seed = (float) Math.random();
		Logger.debug("seed:" + seed);
		if (seed < applovinWeight)
		{
			showAppLovin();
		}
		else if (seed >= applovinWeight && seed < applovinWeight + chartboostWeight)
		{
			showChartboost();
		}
		else
		{
			Logger.debug("show selfAds");
			if (selfAds != null)
			{
				selfAds.showSelfAds();
			}
		}
	}

	private static void showAppLovin()
	{

		Logger.debug("show applovin");
		// This uses the static activity stored by setup, not the activity passed to showRandomAd.
		AppLovinInterstitialAd.show(activity);
	}

	private static void initChartboost(final Activity activity, String chartboostAppId, String chartboostAppSignature)
	{

		mediator = a_2.a();
		mediator.a(activity, chartboostAppId, chartboostAppSignature, interstitialListener);
		mediator.b();

	}

	private static void showChartboost()
	{
		mediator.h();
	}

	/**
	 * Passed to the mediator in initChartboost. Most callbacks only log; a(String), b(String) and
	 * d() return true, and j() returns false.
	 */
	private static b_2 interstitialListener = new b_2()
	{

		@Override
		public boolean a(String arg0)
		{
			Logger.debug("SHOULD REQUEST INSTERSTITIAL?");

			return true;
		}

		@Override
		public boolean b(String arg0)
		{
			Logger.debug("SHOULD DISPLAY INTERSTITIAL?");

			return true;
		}

		@Override
		public void c()
		{

		}

		@Override
		public boolean d()
		{
			Logger.debug("SHOULD DISPLAY MORE APPS?");
			return true;
		}

		@Override
		public void d(String arg0)
		{
			Logger.debug("INTERSTITIAL REQUEST FAILED");

		}

		@Override
		public void e()
		{
			Logger.debug("MORE APPS REQUEST FAILED");

		}

		@Override
		public void e(String arg0)
		{
			Logger.debug("INTERSTITIAL DISMISSED");
		}

		@Override
		public void f()
		{
			Logger.debug("MORE APPS DISMISSED");

		}

		@Override
		public void f(String arg0)
		{
			Logger.debug("INSTERSTITIAL CLOSED");

		}

		@Override
		public void g()
		{
			Logger.debug("MORE APPS CLOSED");

		}

		@Override
		public void g(String arg0)
		{
			Logger.debug("DID CLICK INTERSTITIAL");
		}

		@Override
		public void h()
		{
			Logger.debug("MORE APPS CLICKED");

		}

		@Override
		public void h(String arg0)
		{

		}

		@Override
		public void i()
		{

		}

		@Override
		public void i(String arg0)
		{

		}

		@Override
		public boolean j()
		{
			return false;
		}

		@Override
		public void c(String arg0)
		{

		}

	};

	private static String tapjoyAppId;
	private static String tapjoySecret;
	private static String flurryKey;
	private static boolean tapjoyEnabled = false;
	private static boolean flurryEnabled = false;
	
	public static void initTapjoy(Context context, String appId, String secret, String key)
	{
		tapjoyAppId = appId;
		tapjoySecret = secret;
		flurryKey = key;
		tapjoyEnabled = true;
		flurryEnabled = true;
		// A null or empty app id turns Tapjoy off, and a null or empty key turns off the Flurry
		// calls in onStart and onStop. Until this runs, flurryEnabled stays false.
		if (tapjoyAppId == null || tapjoyAppId.equals(""))
		{
			tapjoyEnabled = false;
		}
		
		if (flurryKey == null || flurryKey.equals(""))
		{
			flurryEnabled = false;
		}
		if (tapjoyEnabled)
		{
			TapjoyConnect.requestTapjoyConnect(context, tapjoyAppId, tapjoySecret);
		}	
	}
	
	
	public static void onStart(Context context)
	{
		try
		{
			// The cast assumes the context is an Activity; a ClassCastException, like a null
			// mediator, is caught and skips the Flurry call.
			mediator.a((Activity) context);
			if (flurryEnabled)
			{
				com.flurry.android.f.a(context, flurryKey);
			}	
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public static void onStop(Context context)
	{
		try
		{
			mediator.c((Activity) context);
			
			if (flurryEnabled)
			{
				com.flurry.android.f.a(context);
			}
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private static String fetchUrl(String url) throws URISyntaxException, IOException, Exception
	{
		URI uri = new URI(url);

		HttpGet getRequest = new HttpGet(uri);
		getRequest.setHeader("Content-Type", "text/json");
		getRequest.setHeader("Content-Encoding", "UTF-8");

		HttpClient client = new DefaultHttpClient();
		try
		{
			HttpResponse response = client.execute(getRequest);

			final int statusCode = response.getStatusLine().getStatusCode();
			// A non-200 reply aborts the request and throws an IOException carrying the status
			// line, which readConfig turns into onFailure.
			if (statusCode != HttpStatus.SC_OK)
			{
				getRequest.abort();

				throw new IOException("Network Error:" + response.getStatusLine() + ",Error Code:"
					+ response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			return EntityUtils.toString(entity);
		}
		finally
		{
			// The finally block shuts the connection manager down on every path, after the body
			// has already been read into a String on success.
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * This runs only after every parser has run, so it shows the values in effect after this load,
	 * including ones a failed parser left unchanged.
	 */
	private static void logDebugInfo()
	{
		Logger.debug("===================== DEBUG START ==================");
		Logger.debug("isEnableLocale:" + localeEnabled);
		Logger.debug("isEnableAd:" + adsEnabled);
		Logger.debug("admobId:" + admobId);
		Logger.debug("defaultAdmobId:" + defaultAdmobId);
		Logger.debug("admobRate:" + admobRate);

		Logger.debug("configFilePath:" + configUrl);

		Logger.debug("offerWallTapjoyWeight:" + offerWallTapjoyWeight);
		Logger.debug("offerWallSponspayWeight:" + offerWallSponsorpayWeight);

		Logger.debug("shotcutCreateTypeCN:" + shortcutCreateTypeCN);
		Logger.debug("shotcutDelayCN:" + shortcutDelayCN);
		Logger.debug("shotcutCreateType:" + shortcutCreateType);
		Logger.debug("shotcutDelay:" + shortcutDelay);
		Logger.debug("selfAdsWeight:" + selfAdsWeight);
		Logger.debug("chartboostWeight:" + chartboostWeight);
		Logger.debug("applovinWeight:" + applovinWeight);
		Logger.debug("shotcutCreateType:" + shortcutCreateType);
		Logger.debug("shotcutDelay:" + shortcutDelay);
		Logger.debug("selfAdsWeight:" + selfAdsWeight);
		Logger.debug("chartboostWeight:" + chartboostWeight);
		Logger.debug("applovinWeight:" + applovinWeight);
		Logger.debug("isForceToUpgrade:" + forceUpgrade);
		Logger.debug("cmccLink:" + cmccLink);
		Logger.debug("telcomLink:" + telcomLink);
		Logger.debug("unicomLink:" + unicomLink);
		Logger.debug("chinaUpdateLink:" + chinaUpdateLink);

		Logger.debug("===================== DEBUG END ==================");

	}

}
