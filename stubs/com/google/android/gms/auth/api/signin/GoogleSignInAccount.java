// Stand-in for Google Sign-In's account: the device's account with the scopes it was granted.
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.List;

public class GoogleSignInAccount {
    final List<String> grantedScopes;

    GoogleSignInAccount(String[] scopes) {
        grantedScopes = Arrays.asList(scopes);
    }
}
