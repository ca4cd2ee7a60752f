/*
 * Single-method callback that is handed a non-null Activity.
 */
package com.solnevel.android.base.view;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ActivityAttachListener {
    void onAttachActivity(@NonNull Activity activity);
}
