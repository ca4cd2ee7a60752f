/*
 * Loads a string-array resource whose items have the form key|value into a SparseArray keyed by
 * the integer before the first bar.
 */
package app.helpers;

import android.content.Context;
import android.util.SparseArray;

public class StringArrayMapper {

    public static SparseArray<String> loadStringArray(Context context, int arrayResId) {
        String[] strArray = context.getResources().getStringArray(arrayResId);
        SparseArray<String> sparseArray = new SparseArray<>(strArray.length);
        for (String strPair : strArray) {
            // A limit of 2 keeps any later bars in the value, so "3|a|b" maps 3 to "a|b". An item
            // with no bar, or a key that is not numeric, throws. A repeated key keeps the last
            // value.
            String[] pair = strPair.split("\\|", 2);
            sparseArray.put(Integer.valueOf(pair[0]), pair[1]);
        }
        return sparseArray;
    }
}
