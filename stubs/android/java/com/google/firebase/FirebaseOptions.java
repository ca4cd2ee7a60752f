/*
 * Stand-in for Firebase (com.google.firebase:firebase-common), which is not rebuilt here: only
 * Google's own Maven repository serves it. Holds the app id and API key that the app's resources
 * give, as the real FirebaseOptions.fromResource reads them.
 */
package com.google.firebase;

import android.content.Context;
import android.text.TextUtils;

public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;

    private FirebaseOptions(String applicationId, String apiKey) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    /** The options from the string resources google_app_id and google_api_key; null without an app id. */
    public static FirebaseOptions fromResource(Context context) {
        String appId = string(context, "google_app_id");
        return TextUtils.isEmpty(appId) ? null : new FirebaseOptions(appId, string(context, "google_api_key"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }
}
