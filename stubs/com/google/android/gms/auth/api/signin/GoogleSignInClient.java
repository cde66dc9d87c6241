// Stand-in for Google Sign-In's client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.e.h;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    // 背景登入：以裝置的帳號登入
    public h<GoogleSignInAccount> b() {
        // Silent sign-in finishes at once in this stub, and a signed-out player gets a task with
        // no result; the Play services task completes later and carries an exception on failure.
        if (a.playerSignedOut) {
            return new h<>(null);
        }
        a.lastSignedIn = new GoogleSignInAccount(options.b());
        return new h<>(a.lastSignedIn);
    }

    // 登入畫面的Intent
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
