package com.solnevel.popcorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solnevel.android.movie.fragment.MovieTabsFragment;
import com.solnevel.android.movie.fragment.PopcornHomeFragment;
import com.solnevel.popcorn.uc.UserCenterFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import explore.ExploreFragment;
import stubs.backend.LocalBackend;

/** The app starts from its manifest to the main screen, and each bottom tab shows its own screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void backend() {
        LocalBackend.start();
    }

    @Test
    public void startsOnPopcornTabAndEachTabShowsItsScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MovieApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof PopcornHomeFragment);

        BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigation);
        int[] ids = {R.id.tab_movie, R.id.tab_explore, R.id.tab_profile, R.id.tab_popcorn};
        Class<?>[] screens = {MovieTabsFragment.class, ExploreFragment.class, UserCenterFragment.class, PopcornHomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(activity)));
        }
    }

    @Test
    public void popcornHomeShowsTheBackendsMovies() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.contentView);
        for (int i = 0; i < 200 && !hasText(root, "Harbour Lights"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(hasText(root, "Harbour Lights"));
        assertTrue(hasText(root, "The Last Tram"));
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }
}
