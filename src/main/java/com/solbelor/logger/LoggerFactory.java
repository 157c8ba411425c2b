/*
 * Holds the process-wide logger, an AbstractLogger whose four hooks write to android.util.Log
 * under the single tag TAG.
 */
package com.solbelor.logger;

import android.util.Log;

public class LoggerFactory {
	public static final String TAG = "solbelor";

	/**
	 * Message forms go to Log as formatted text; throwable forms pass only the tag class string as
	 * message and hand the throwable to Log, which adds its stack trace.
	 */
	public static Logger logger = new AbstractLogger() {
		@Override
		protected void errorImpl(Class<?> tagClass, Object... objs) {
			Log.e(TAG, getFormattedMsg(tagClass, objs));
		}

		@Override
		protected void errorImpl(Class<?> tagClass, Throwable t) {
			Log.e(TAG, getTagString(tagClass), t);
		}

		@Override
		protected void infoImpl(Class<?> tagClass, Object... objs) {
			Log.i(TAG, getFormattedMsg(tagClass, objs));
		}

		@Override
		protected void infoImpl(Class<?> tagClass, Throwable t) {
			Log.i(TAG, getTagString(tagClass), t);
		}
	};
}
