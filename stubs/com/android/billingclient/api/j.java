// Stand-in for Play Billing's product: a() is its id.
package com.android.billingclient.api;

public class j {
    private final String id;

    j(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
