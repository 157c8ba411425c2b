/*
 * Logging contract with error and info levels, each taking a tag class and either message objects
 * or a throwable.
 */
package com.solbelor.logger;

public interface Logger {
	public void error(Class<?> tagClass, Object... objs);

	public void error(Class<?> tagClass, Throwable t);

	public void info(Class<?> tagClass, Object... objs);

	public void info(Class<?> tagClass, Throwable t);
}
