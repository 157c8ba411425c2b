/*
 * The start, on the host stand-in (Robolectric plays Android): the game from its launcher,
 * SignupActivity, through the sign-up dialog and the data download to GameActivity, with the
 * JDK's file server serving stubs/www on 127.0.0.1:8080 and, over TLS, on 127.0.0.1:8443 for the ad
 * config (stubs/hosts points the game's host names at it). It prints each screen reached, the bytes downloaded and the engine's calls.
 */
package com.solbelor.royaldefense;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.solbelor.ads.AdManager;
import com.solbelor.royaldefense.download.ResourceDownloader;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.sun.net.httpserver.SimpleFileServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

@RunWith(RobolectricTestRunner.class)
public class StartGame {

	/** Serves folder on 127.0.0.1:8080, where stubs/hosts points the game's host names. */
	public static HttpServer serve(Path folder) {
		HttpServer server = SimpleFileServer.createFileServer(new InetSocketAddress("127.0.0.1", 8080),
				folder.toAbsolutePath(), SimpleFileServer.OutputLevel.NONE);
		server.start();
		return server;
	}

	/**
	 * Serves folder over TLS on 127.0.0.1:8443, where the ad config is, with the key that the build
	 * made for the config's host names and that the tests trust.
	 */
	public static HttpServer serveTls(Path folder) throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
		keys.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password), password);
		SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", SimpleFileServer.createFileHandler(folder.toAbsolutePath()));
		server.start();
		return server;
	}

	/** Runs the main looper, as the device would, until done holds; fails after 30 seconds. */
	public static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	/** The screen that activity opened, as the device would start it; printed. */
	static Intent nextScreen(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		System.out.println("screen: " + next.getComponent().getShortClassName());
		return next;
	}

	@Test
	public void start() throws Exception {
		HttpServer server = serve(Path.of("stubs/www"));
		HttpServer config = serveTls(Path.of("stubs/www"));
		try {
			Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
			System.out.println("screen: .SignupActivity, dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

			Activity download = Robolectric.buildActivity(DownloadActivity.class, nextScreen(signup)).setup().get();
			runUntil("the download", () -> download.isFinishing());
			System.out.println("downloaded " + ResourceDownloader.getDownloadedLength() + " of "
					+ ResourceDownloader.getTotalLength() + " bytes");

			Robolectric.buildActivity(GameActivity.class, nextScreen(download)).setup();
			runUntil("the ad config", () -> !AdManager.configPending);
			System.out.println("ad config: admob " + AdManager.admobId + ", cut-off " + GameManager.getCutOffString());
			System.out.println("engine calls: " + ShadowGameManager.calls);
		} finally {
			server.stop(0);
			config.stop(0);
		}
	}
}
