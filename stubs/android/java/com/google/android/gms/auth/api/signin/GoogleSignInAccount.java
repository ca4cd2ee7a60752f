// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), not rebuilt here.
package com.google.android.gms.auth.api.signin;

/** The signed-in account as the sign-in screen returned it. */
public class GoogleSignInAccount {
    private final String idToken;
    private final String email;

    GoogleSignInAccount(String idToken, String email) {
        this.idToken = idToken;
        this.email = email;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }
}
