/*
 * Stand-in for the store's in-app billing service (not available here): the owned purchases, as
 * the setup query finds them. The stand-in's inventory is always empty.
 */
package com.solbelor.royaldefense.billing;

public class Inventory {
	public Purchase getPurchase(String sku) {
		return null;
	}
}
