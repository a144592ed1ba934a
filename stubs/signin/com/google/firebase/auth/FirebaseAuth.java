/*
 * Stand-in for Firebase Authentication (firebase-auth is not served here, and signs in against
 * Google's servers). It signs in with a Google credential by reading the account from its ID token
 * (see the SignInClient stand-in) and keeps the signed-in user for the process, as the device
 * would keep it for the app.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        try {
            JSONObject account = new JSONObject(credential.idToken);
            String email = account.getString("email");
            String picture = account.optString("picture", "");
            currentUser = new FirebaseUser(
                    UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString(),
                    email,
                    account.optString("name", null),
                    picture.isEmpty() ? null : Uri.parse(picture));
            return Tasks.forResult(currentUser);
        } catch (JSONException e) {
            return Tasks.forException(new IllegalArgumentException("not a Google ID token", e));
        }
    }

    public void signOut() {
        currentUser = null;
    }
}
