/*
 * Receives each billing answer.
 */
package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play's listener of purchase answers. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
