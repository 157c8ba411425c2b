/*
 * Stand-in for the AdMob SDK (not available here): an ad's listener.
 */
package com.google.ads;

public interface b_2 {
	void a(a_2 ad);

	void a(a_2 ad, c_2.a errorCode);

	void b(a_2 ad);

	void c(a_2 ad);

	void d(a_2 ad);
}
