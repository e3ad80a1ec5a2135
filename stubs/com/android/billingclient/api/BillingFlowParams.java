/*
 * setSku drops the SKU, which Play Billing keeps.
 */
package com.android.billingclient.api;

/** Stand-in for Google Play's purchase parameters; the stand-in billing client buys nothing, so it keeps no item. */
public class BillingFlowParams {
    public static final class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
