/*
 * Static helpers that send messages to LoggerFactory's shared logger, tagged with the AdManager
 * class.
 */
package com.solbelor.ads;

import com.solbelor.logger.LoggerFactory;

public class Logger
{
	public static void debug(String msg)
	{
		LoggerFactory.logger.info(AdManager.class, msg);
	}

	public static void info(String msg)
	{
		LoggerFactory.logger.info(AdManager.class, msg);
	}
}
