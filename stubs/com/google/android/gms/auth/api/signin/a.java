// Stand-in for Google Sign-In: no Google account service is reached; silent sign-in gives the
// device's account, unless a test sets playerSignedOut.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import java.util.Arrays;

public class a {
    public static boolean playerSignedOut = false;
    static GoogleSignInAccount lastSignedIn = null;

    // 最後登入的帳號
    public static GoogleSignInAccount a(Context context) {
        return playerSignedOut ? null : lastSignedIn;
    }

    // 帳號是否已有這些權限
    public static boolean a(GoogleSignInAccount account, String[] scopes) {
        return account != null && account.grantedScopes.containsAll(Arrays.asList(scopes));
    }

    public static GoogleSignInClient a(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
