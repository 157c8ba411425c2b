/*
 * A 200 ms poll on the main thread reads ResourceDownloader's static error flag, thread and
 * lengths. startDownload clears the flag and restarts both the download and the poll, and
 * onDestroy stops the poll.
 */
package com.solbelor.royaldefense;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.royaldefense.download.ResourceDownloader;

import java.io.File;

/**
 * Downloads the game's data file, showing the progress, then opens the game once the file is
 * whole. A failed download shows an error and a retry button.
 */
public class DownloadActivity extends Activity {

	private TextView status;
	private Button retry;
	private String dataPath;
	private Handler handler = new Handler();

	/**
	 * Each run either stops after showing the error, leaves for the game, or shows the progress
	 * and reposts itself.
	 */
	private Runnable progress = new Runnable() {
		@Override
		public void run() {
			// Checked first, so a failed download shows its error even though its thread has
			// ended; this branch does not repost, so polling stops until retry.
			if (ResourceDownloader.hasError) {
				status.setText(R.string.download_error);
				retry.setVisibility(View.VISIBLE);
			} else if (!ResourceDownloader.downloadThread.isAlive()
					&& new File(dataPath).length() == ResourceDownloader.getTotalLength()) {
				// Reached only when the thread has ended and the file on disk has exactly the
				// total length, e.g. 120000 of 120000 bytes.
				startActivity(new Intent(DownloadActivity.this, GameActivity.class));
				finish();
			} else {
				status.setText(getString(R.string.download_progress,
						ResourceDownloader.getDownloadedLength(), ResourceDownloader.getTotalLength()));
				// Reposting keeps the loop alive until one of the two branches above ends it.
				handler.postDelayed(this, 200);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		status = findViewById(R.id.download_status);
		retry = findViewById(R.id.download_retry);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDownload();
			}
		});
		dataPath = ResourceDownloader.getCacheDirPath(this) + "/data.mp3";
		startDownload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll so it cannot touch the views or start the game after this activity is
		// gone.
		handler.removeCallbacks(progress);
	}

	private void startDownload() {
		// Cleared before the new attempt so the first poll does not see the previous attempt's
		// error.
		ResourceDownloader.hasError = false;
		retry.setVisibility(View.GONE);
		ResourceDownloader.download(dataPath, getString(R.string.data_url), false, this);
		handler.post(progress);
	}
}
