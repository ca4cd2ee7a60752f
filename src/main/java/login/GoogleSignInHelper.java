/*
 * Keeps one process-wide Google sign-in client, built on first use from the app's manifest
 * meta-data. It turns the sign-in activity result into an ID token or an error for a single
 * registered callback. A caller sets the callback, calls startSignIn from an activity, and passes
 * the returned Intent to handleSignInResult; logout uses signOut.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.api.ApiException;

public class GoogleSignInHelper {

    public interface GoogleSignInCallback {

        void onIdToken(String idToken);

        void onError(Throwable throwable);

    }

    /**
     * Null until initClient succeeds, and still null if it fails.
     */
    private GoogleSignInClient signInClient;

    /**
     * Only one callback is held; setCallback replaces the previous one, and results are dropped
     * while it is null.
     */
    private GoogleSignInCallback callback;

    private static GoogleSignInHelper instance;

    /**
     * If reading the meta-data or building the options throws, the exception is printed and
     * signInClient stays null, so startSignIn then does nothing.
     */
    private void initClient(Context context) {
        try {
            String serverClientId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("com.google.android.gms.auth.SERVER_CLIENT_ID");
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(serverClientId)
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(context, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static GoogleSignInHelper getInstance() {
        if (instance == null) {
            instance = new GoogleSignInHelper();
        }
        return instance;
    }

    /**
     * getResult throws ApiException when sign-in did not succeed; any exception here is forwarded
     * to onError instead of a token.
     */
    public void handleSignInResult(@NonNull Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (callback != null) {
                callback.onIdToken(account.getIdToken());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    /**
     * Does nothing when no client was created in this process, for example when startSignIn was
     * never called.
     */
    public void signOut() {
        if (signInClient != null) {
            signInClient.signOut();
        }
    }

    public void setCallback(GoogleSignInCallback callback) {
        this.callback = callback;
    }

    public void startSignIn(Activity activity) {
        // The client is created lazily on first sign-in.
        if (signInClient == null) {
            initClient(activity);
        }
        // Checked again because initClient may have failed. The result comes back to the
        // activity's onActivityResult with request code 9001.
        if (signInClient != null) {
            activity.startActivityForResult(signInClient.getSignInIntent(), 9001);
        }
    }

}
