/*
 * Stand-in for the Chartboost SDK (not available here): the interstitial and more-apps delegate.
 */
package com.chartboost.sdk;

public interface b_2 {
	boolean a(String location);

	boolean b(String location);

	void c();

	void c(String location);

	boolean d();

	void d(String location);

	void e();

	void e(String location);

	void f();

	void f(String location);

	void g();

	void g(String location);

	void h();

	void h(String location);

	void i();

	void i(String location);

	boolean j();
}
