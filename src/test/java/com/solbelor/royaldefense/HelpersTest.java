/*
 * Tests the download helpers against local HTTP servers: a full download through DataUtil and
 * FileDownloader, a server that stalls mid-body, plus the channel parameter parser and the log
 * message format.
 */
package com.solbelor.royaldefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solbelor.logger.AbstractLogger;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.royaldefense.download.ResourceDownloader;
import com.solbelor.royaldefense.util.DataUtil;
import com.solbelor.util.ChannelConfig;
import com.solbelor.util.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class HelpersTest extends GameTestBase {
	private static final String SERVED = "http://download.example:8080/";

	@Test
	public void downloadsFetchServedFilesAndFailOnMissingOnes() throws Exception {
		// A 70000-byte file in the served root; DataUtil records that length as progress, data
		// size and stored length.
		Files.write(tmp.getRoot().toPath().resolve("pack"), new byte[70000]);
		String local = tmp.newFolder("local").getPath() + "/pack";
		HttpServer server = StartGame.serve(tmp.getRoot().toPath());
		try {
			startGame();
			DataUtil.startDownload(local, SERVED + "pack", false, game);
			DataUtil.t.join();
			assertEquals(70000, DataUtil.getProgress());
			assertEquals(70000, DataUtil.getDataSize());
			assertEquals(70000, DataUtil.getStoredLenth(game));
			// needDownload is false only for an existing file of the expected length; a larger
			// expected length or a missing file both need a download.
			assertFalse(DataUtil.needDownload(local, 70000));
			assertTrue(DataUtil.needDownload(local, 70001));
			assertTrue(DataUtil.needDownload(local + ".missing", 70000));

			File copy = new File(tmp.getRoot(), "copy");
			FileDownloader.downloadFile(SERVED + "pack", copy.getPath(), true);
			assertEquals(70000, copy.length());
			// A path the server lacks makes downloadFile throw IOException.
			assertThrows(IOException.class, () -> FileDownloader.downloadFile(SERVED + "none", copy.getPath(), true));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void stalledDownloadsEndInAnError() throws Exception {
		CountDownLatch end = new CountDownLatch(1);
		// Each request is promised 70000 bytes but gets only 10, then the handler blocks until the
		// latch, so all three clients stall.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool gives each blocked request its own thread; on the server's default
		// dispatcher thread one blocked handler would hold up the rest.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 70000);
			exchange.getResponseBody().write(new byte[10]);
			exchange.getResponseBody().flush();
			try {
				end.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.start();
		String stalled = "http://download.example:" + server.getAddress().getPort() + "/pack";
		try {
			startGame();
			ResourceDownloader.hasError = false;
			DataUtil.isNetWorkError = false;
			ResourceDownloader.download(tmp.getRoot() + "/a", stalled, true, game);
			DataUtil.startDownload(tmp.getRoot() + "/b", stalled, true, game);
			// FileDownloader throws the timeout itself; the two background downloads set their
			// error flags instead, checked after joining their threads for up to 60 s each.
			assertThrows(SocketTimeoutException.class, () -> FileDownloader.downloadFile(stalled, tmp.getRoot() + "/c", true));
			ResourceDownloader.downloadThread.join(60000);
			DataUtil.t.join(60000);
			assertTrue(ResourceDownloader.hasError);
			assertTrue(DataUtil.isNetWorkError);
		} finally {
			// Releasing the latch ends the blocked handlers before the server stops.
			end.countDown();
			server.stop(0);
		}
	}

	@Test
	public void channelParamAndLogFormatting() {
		// Returns the first parameter's value, here pid's 2.
		assertEquals("2", ChannelConfig.extractParamValue("pid=2&cid=00659&pos=GooglePlay"));
		AbstractLogger logger = (AbstractLogger) LoggerFactory.logger;
		// The format is the class's simple name in brackets and a colon, then a single argument as
		// is, or several each followed by a space.
		assertEquals("[String]:a", logger.getFormattedMsg(String.class, "a"));
		assertEquals("[String]:a b ", logger.getFormattedMsg(String.class, "a", "b"));
	}
}
