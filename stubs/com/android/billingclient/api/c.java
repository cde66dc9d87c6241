// Stand-in for Play Billing's setup listener.
package com.android.billingclient.api;

public interface c {
    void a(e billingResult);

    void a();
}
