// Stand-in for Play Billing's purchase: a() is its token.
package com.android.billingclient.api;

public class h {
    private final String token;

    h(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
