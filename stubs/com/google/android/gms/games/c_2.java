// Stand-in for Play Games: no games service is reached.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class c_2 {
    public static LeaderboardsClient a(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }
}
