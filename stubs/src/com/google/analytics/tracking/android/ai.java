/*
 * Stand-in for the Google Analytics SDK (not available here): a transaction with its items.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class ai {
	private final String orderId;
	private final long totalMicros;
	private final List<b> items = new ArrayList<b>();

	private ai(String orderId, long totalMicros) {
		this.orderId = orderId;
		this.totalMicros = totalMicros;
	}

	public void a(b item) {
		items.add(item);
	}

	@Override
	public String toString() {
		return orderId + " " + totalMicros + " " + items;
	}

	public static class a {
		private final ai transaction;

		public a(String orderId, long totalMicros) {
			transaction = new ai(orderId, totalMicros);
		}

		/**
		 * Affiliation, tax and shipping are dropped here; the Analytics SDK's transaction keeps
		 * them.
		 */
		public a a(String affiliation) {
			return this;
		}

		public a a(long tax) {
			return this;
		}

		public a b(long shipping) {
			return this;
		}

		public ai a() {
			return transaction;
		}
	}

	public static class b {
		private final String sku;
		private final long priceMicros;
		private final long quantity;

		private b(String sku, long priceMicros, long quantity) {
			this.sku = sku;
			this.priceMicros = priceMicros;
			this.quantity = quantity;
		}

		@Override
		public String toString() {
			return quantity + " x " + sku + " " + priceMicros;
		}

		public static class a {
			private final b item;

			/**
			 * Name and category are dropped here, unlike in the SDK's item.
			 */
			public a(String sku, String name, long priceMicros, long quantity) {
				item = new b(sku, priceMicros, quantity);
			}

			public a a(String category) {
				return this;
			}

			public b a() {
				return item;
			}
		}
	}
}
