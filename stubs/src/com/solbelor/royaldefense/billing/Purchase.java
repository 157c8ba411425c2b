/*
 * Stand-in for the store's in-app billing service (not available here): one purchase.
 */
package com.solbelor.royaldefense.billing;

public class Purchase {
	private final String sku;
	private final String orderId;
	private final String token;

	public Purchase(String sku, String orderId, String token) {
		this.sku = sku;
		this.orderId = orderId;
		this.token = token;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	public String getPurchaseData() {
		return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
	}
}
