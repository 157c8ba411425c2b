/*
 * Callback for a purchase result: either success with a type and product id, or failure.
 */
package com.solbelor.royaldefense;

public interface PurchaseCompleteLinster {
    public void paySuccess(int type, String productId);
    public void payFail();
}
