/*
 * Stand-in for Google Identity Services' credential: the Google ID token of the chosen account,
 * here a JSON text with its email, name and photo URL (read by the FirebaseAuth stand-in).
 */
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private final String googleIdToken;

    SignInCredential(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }
}
