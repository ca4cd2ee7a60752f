package conversation;

import java.util.Locale;

/**
 * Small helpers of the chat screen.
 */
public class ConversationDialogs {

    /** The price with two decimals, e.g. 12.5 becomes "12.50". */
    public static String formatPrice(Float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
