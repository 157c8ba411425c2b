package com.solbelor.royaldefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.solbelor.logger.AbstractLogger;
import com.solbelor.logger.LoggerFactory;
import com.solbelor.royaldefense.util.DataUtil;
import com.solbelor.util.ChannelConfig;
import com.solbelor.util.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class HelpersTest extends GameTestBase {
	private static final String SERVED = "http://download.example:8080/";

	@Test
	public void downloadsFetchServedFilesAndFailOnMissingOnes() throws Exception {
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
			assertFalse(DataUtil.needDownload(local, 70000));
			assertTrue(DataUtil.needDownload(local, 70001));
			assertTrue(DataUtil.needDownload(local + ".missing", 70000));

			File copy = new File(tmp.getRoot(), "copy");
			FileDownloader.downloadFile(SERVED + "pack", copy.getPath(), true);
			assertEquals(70000, copy.length());
			assertThrows(IOException.class, () -> FileDownloader.downloadFile(SERVED + "none", copy.getPath(), true));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void channelParamAndLogFormatting() {
		assertEquals("2", ChannelConfig.extractParamValue("pid=2&cid=00659&pos=GooglePlay"));
		AbstractLogger logger = (AbstractLogger) LoggerFactory.logger;
		assertEquals("[String]:a", logger.getFormattedMsg(String.class, "a"));
		assertEquals("[String]:a b ", logger.getFormattedMsg(String.class, "a", "b"));
	}
}
