/*
 * Distinguishes the two input modes, text and emoji; no behaviour is attached here.
 */
package com.solnevel.android.review.emoji

enum class InputMode {
    TEXT, EMOJI
}
