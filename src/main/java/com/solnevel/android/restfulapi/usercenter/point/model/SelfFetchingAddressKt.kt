/*
 * Joins a self-fetching address's contact numbers with ", " into one string, or returns null when
 * the list itself is null.
 */
package com.solnevel.android.restfulapi.usercenter.point.model

import android.text.TextUtils

fun SelfFetchingAddress.concatenatedContactNumbers(): String? {
    return contactNumbers?.let {
        TextUtils.join(", ", it)
    }
}
