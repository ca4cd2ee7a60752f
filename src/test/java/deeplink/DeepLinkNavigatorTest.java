package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.android.movie.activity.MovieSchemeMatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Movie deep links: the link the app builds reaches its matcher, which opens that movie's details. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkNavigatorTest {

    @Test
    public void movieLinkOpensItsDetailsAndABadIdOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkNavigator.openMovie(screen, 2);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("nestiamovie://movie/movies/2"), link.getData());
        assertEquals(MovieSchemeMatcherActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        Robolectric.buildActivity(MovieSchemeMatcherActivity.class, link).setup();
        assertEquals(MovieDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MovieSchemeMatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nestiamovie://movie/movies/0"))).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
