/*
 * Finds this package's launcher activity and broadcasts the badge count with its package and class
 * names.
 */
package push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Shows a count on the app's launcher icon, for launchers that take the badge broadcast. */
public class BadgeHelper {

    public static void setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent, or an intent without a component, the method returns before
        // anything is sent.
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
