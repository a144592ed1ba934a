/*
 * Stand-in for Google Identity Services' sign-in client. beginSignIn hands back a PendingIntent to
 * the account chooser, which is the device's part: whoever plays the device (a test, the start)
 * answers it with RESULT_OK and an Intent whose extras "email", "display_name" and, optionally,
 * "photo_url" name the chosen account. getSignInCredentialFromIntent turns that answer into a
 * credential whose Google ID token carries the account.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInClient {
    static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.auth.api.identity.CHOOSE_ACCOUNT";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        Intent chooser = new Intent(ACTION_CHOOSE_ACCOUNT).setPackage(context.getPackageName());
        return Tasks.forResult(new BeginSignInResult(
                PendingIntent.getActivity(context, 0, chooser, PendingIntent.FLAG_IMMUTABLE)));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra("email");
        if (email == null || email.isEmpty()) {
            throw new IllegalArgumentException("no account was chosen");
        }
        try {
            JSONObject token = new JSONObject()
                    .put("email", email)
                    .put("name", data.getStringExtra("display_name"))
                    .putOpt("picture", data.getStringExtra("photo_url"));
            return new SignInCredential(token.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
