package com.solbelor.royaldefense;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
