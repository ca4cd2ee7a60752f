/*
 * Strips the listed punctuation characters from typed or pasted text and keeps everything else.
 */
package com.solnevel.android.core.address;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class SpecialCharacterFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Stays null while no character is removed; returning null tells Android to accept the
        // input unchanged.
        SpannableStringBuilder builder = null;
        String characters = "`~!@#$%^&*()_+=[]\\{}|;':\"<>/?";
        int specialCharactersCount = 0;
        for (int i = start; i < end; i++) {
            if (characters.indexOf(source.charAt(i)) != -1) {
                if (builder == null) {
                    builder = new SpannableStringBuilder(source, start, end);
                    // The count is the index in builder of the current character: it starts at the
                    // number of kept characters before the first removed one and grows only for
                    // kept ones. For "a!b", at "!" builder is "a!b" and index 1 is deleted, giving
                    // "ab"; then "b" moves the index to 2.
                    specialCharactersCount = i - start;
                }
                builder.delete(specialCharactersCount, specialCharactersCount + 1);
            } else {
                specialCharactersCount++;
            }
        }
        return builder;
    }
}
