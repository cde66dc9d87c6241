// Stand-in for Play Billing's purchases listener.
package com.android.billingclient.api;

import java.util.List;

public interface i {
    void a(e billingResult, List<h> purchases);
}
