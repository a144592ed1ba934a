/*
 * Stand-in for Google Identity Services' entry point (play-services-auth, which needs Google Play
 * services on a device). Only what MainActivity calls; see SignInClient for the account chooser.
 */
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {}

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
