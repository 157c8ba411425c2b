/*
 * Routes each error and info call through its level check, then hands it to an abstract errorImpl
 * or infoImpl hook that a subclass must supply. Both levels default to enabled, so a subclass
 * overrides isErrorEnabled or isInfoEnabled to silence one. getFormattedMsg builds the tagged text
 * those hooks can print.
 */
package com.solbelor.logger;

public abstract class AbstractLogger implements Logger {
	@Override
	public void error(Class<?> tagClass, Object... objs) {
		if (isErrorEnabled()) {
			errorImpl(tagClass, objs);
		}
	}

	@Override
	public void error(Class<?> tagClass, Throwable t) {
		if (isErrorEnabled()) {
			errorImpl(tagClass, t);
		}
	}

	@Override
	public void info(Class<?> tagClass, Object... objs) {
		if (isInfoEnabled()) {
			infoImpl(tagClass, objs);
		}
	}

	@Override
	public void info(Class<?> tagClass, Throwable t) {
		if (isInfoEnabled()) {
			infoImpl(tagClass, t);
		}
	}

	protected abstract void errorImpl(Class<?> tagClass, Object... objs);
	
	public boolean isErrorEnabled() {
		return true;
	}
	
	public boolean isInfoEnabled() {
		return true;
	}

	protected abstract void errorImpl(Class<?> tagClass, Throwable t);

	protected abstract void infoImpl(Class<?> tagClass, Object... objs);

	protected abstract void infoImpl(Class<?> tagClass, Throwable t);

	public String getTagString(Class<?> tagClass) {
		return "[" + tagClass.getSimpleName() + "]:";
	}
	
	/**
	 * With exactly one argument the result is the tag plus that object, e.g. "[Foo]:hi". Otherwise
	 * every argument is followed by a space, so ("a", 1) gives "[Foo]:a 1 " and an empty array
	 * gives just "[Foo]:".
	 */
	public String getFormattedMsg(Class<?> tagClass, Object... objs) {
		if (objs.length == 1) {
			return getTagString(tagClass) + objs[0];
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append(getTagString(tagClass));
			for (Object obj : objs) {
				sb.append(obj);
				sb.append(' ');
			}
			return sb.toString();
		}
	}
}
