// Stand-in for Play Billing's result: a() is the response code.
package com.android.billingclient.api;

public class e {
    private final int responseCode;

    e(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
