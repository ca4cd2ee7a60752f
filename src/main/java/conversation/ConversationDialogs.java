package conversation;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

/**
 * Small helpers of the chat screens: option lists, touch tests and text checks.
 */
public class ConversationDialogs {

    /** The price with two decimals, e.g. 12.5 becomes "12.50". */
    public static String formatPrice(Float price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /** A list of options; a tap on one calls listener with its index and closes the list. */
    public static void showOptionsDialog(Context context, String[] options, DialogInterface.OnClickListener listener) {
        new MaterialAlertDialogBuilder(context).setItems(options, listener).show();
    }

    public static void showOptions(Context context, String[] options, DialogInterface.OnClickListener listener) {
        showOptionsDialog(context, options, listener);
    }

    /** Whether the touch lies inside the view's area on screen; a null or hidden view is never hit. */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }

    /** Whether the text is null, empty or only whitespace. */
    public static boolean isBlankText(String text) {
        return text == null || text.trim().isEmpty();
    }
}
