// Stand-in for Play Billing's consume listener.
package com.android.billingclient.api;

public interface g {
    void a(e billingResult, String purchaseToken);
}
