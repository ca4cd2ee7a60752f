/*
 * Inserts a space after the first and second four-character groups of a card number and leaves
 * anything past eight characters ungrouped; null or empty input returns null.
 */
package com.solnevel.android.usercenter.myorder;

import android.text.TextUtils;

public class CardNumberFormatter {
    public static String formatCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return null;
        }

        final char c = ' ';
        // Example: "123" stays "123", "123456" becomes "1234 56", and "1234567890" becomes "1234
        // 5678 90".
        if (cardNumber.length() <= 4) {
            return cardNumber;
        } else if (cardNumber.length() <= 8) {
            StringBuilder sb = new StringBuilder();
            sb.append(cardNumber.substring(0, 4));
            sb.append(c);
            sb.append(cardNumber.substring(4, cardNumber.length()));
            return sb.toString();
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(cardNumber.substring(0, 4));
            sb.append(c);
            sb.append(cardNumber.substring(4, 8));
            sb.append(c);
            sb.append(cardNumber.substring(8, cardNumber.length()));
            return sb.toString();
        }
    }
}
