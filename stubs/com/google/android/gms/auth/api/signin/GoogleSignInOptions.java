// Stand-in for Google Sign-In's options: b is the games sign-in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions b = new GoogleSignInOptions("games_lite");

    private final String[] scopes;

    private GoogleSignInOptions(String... scopes) {
        this.scopes = scopes;
    }

    public String[] b() {
        return scopes;
    }
}
