/*
 * Tests whether a collection is absent or empty, answering true for either case in one check.
 */
package app.util;

import androidx.annotation.Nullable;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(@Nullable Collection<?> collections) {
        return collections == null || collections.isEmpty();
    }
}
