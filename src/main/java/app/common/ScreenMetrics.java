/*
 * Caches the screen width and height in static fields, filled when the class loads by querying the
 * application context from AppContext. Each getter queries again while its cached value is 0, so a
 * zero from the first query is retried on the next call.
 */
package app.common;

import app.util.AppUtils;

import app.core.AppContext;

public class ScreenMetrics {

    private static int screenWidth = computeScreenWidth();
    private static int screenHeight = computeScreenHeight();
    private static int statusBarHeight = computeStatusBarHeight();

    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = computeScreenHeight();
        }

        return screenHeight;
    }

    private static int computeScreenHeight() {
        return AppUtils.getScreenSize(AppContext.get()).y;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = computeScreenWidth();
        }

        return screenWidth;
    }

    private static int computeScreenWidth() {
        return AppUtils.getScreenSize(AppContext.get()).x;
    }

    private static int computeStatusBarHeight() {
        int result = 0;

        // getIdentifier returns 0 when the platform has no such dimension, and the result then
        // stays 0.
        int resourceId = AppContext.get().getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = AppContext.get().getResources().getDimensionPixelSize(resourceId);
        }

        return result;

    }
}
