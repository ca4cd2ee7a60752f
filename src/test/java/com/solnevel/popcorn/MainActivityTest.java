/*
 * Checks that the manifest's launch intent names MainActivity under the app's application class.
 * It then checks that a launched app lands on the home fragment and that selecting each bottom
 * navigation item shows its own fragment. shown takes the first visible fragment from the support
 * fragment manager.
 */
package com.solnevel.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevel.android.movie.fragment.MovieTabsFragment;
import com.solnevel.android.movie.fragment.PopcornHomeFragment;
import com.solnevel.popcorn.uc.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import explore.ExploreFragment;
import testing.AppDriver;

/** The app starts from its manifest to the main screen, and each bottom tab shows its own screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnPopcornTabAndEachTabShowsItsScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MovieApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        MainActivity activity = app.top();
        assertTrue(shown(activity) instanceof PopcornHomeFragment);

        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
        // ids and screens are parallel arrays: index i pairs a tab with its fragment class. The
        // last entry returns to the starting tab.
        int[] ids = {R.id.tab_movie, R.id.tab_explore, R.id.tab_profile, R.id.tab_popcorn};
        Class<?>[] screens = {MovieTabsFragment.class, ExploreFragment.class, UserCenterFragment.class, PopcornHomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            // settle runs the queued fragment transaction before the visible fragment is read.
            app.settle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(activity)));
        }
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in the manager's order, or null if none. A null
            // fails the isInstance check below.
            if (f.isVisible()) return f;
        }
        return null;
    }
}
