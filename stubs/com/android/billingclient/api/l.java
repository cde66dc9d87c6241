// Stand-in for Play Billing's product query listener.
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(e billingResult, List<j> products);
}
