/*
 * Checks DeepLinkNavigator's link builders. For a movie, the started intent carries the movie
 * link, and the manifest resolves it to the scheme matcher. The matcher then starts the details
 * screen for id 2 and nothing for id 0. The other builders run against a launched app, and
 * AppDriver waits for each target screen. A link that no screen of the app handles makes openUri
 * return false and offers a store page, whose intent AppDriver records in external.
 */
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
import com.solnevel.popcorn.MainActivity;

import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.usercenter.myorder.MovieBookingOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppDriver;

/** Movie deep links: the link the app builds reaches its matcher, which opens that movie's details. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkNavigatorTest {

    @Test
    public void movieLinkOpensItsDetailsAndABadIdOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain Activity built by Robolectric is only the context. No driver follows its starts,
        // so the started intent is read off the application's shadow.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DeepLinkNavigator.openMovie(screen, 2);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("nestiamovie://movie/movies/2"), link.getData());
        assertEquals(MovieSchemeMatcherActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        // Building the matcher with the link runs its onCreate. The next started activity is the
        // one it chose.
        Robolectric.buildActivity(MovieSchemeMatcherActivity.class, link).setup();
        assertEquals(MovieDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MovieSchemeMatcherActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nestiamovie://movie/movies/0"))).setup();
        // getNextStartedActivity removes each intent it returns, so null here means the id-0 link
        // started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theBuildersOpenTheirScreensAndWebLinksTheInAppBrowser() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        // the order screens take numeric order numbers
        DeepLinkNavigator.openOrderDetail(app.top(), "90010", 5, false);
        app.settle().waitFor(MovieBookingOrderDetailActivity.class);
        DeepLinkNavigator.openConversation(app.top(), 2);
        app.settle().waitFor(ActivityChat.class);
        DeepLinkNavigator.openLinkTitled(app.top(), "https://www.solnevel.com/help", "Help centre");
        // The web view screen shows the title passed to openLinkTitled.
        app.settle().waitFor(ActivityWebView.class).waitForText("Help centre");
        DeepLinkNavigator.openUserProfile(app.top(), 2);
        app.settle().waitFor(com.solnevel.android.usercenter.activity.ActivityUserProfile.class);
    }

    @Test
    public void theLoginLinkOpensTheLoginLanding() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        DeepLinkNavigator.openLogin(app.top());
        app.settle().waitFor(com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.class);
    }

    @Test
    public void anAppLinkNoScreenHandlesOffersTheCompanionApp() {
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        // false means no screen of the app takes the link; the driver is then expected to show the
        // store offer.
        assertEquals(false, DeepLinkNavigator.openUri(app.top(), Uri.parse("nestiamovie://mart/products/detail?id=3")));
        app.settle().waitForText("Go to store").click("Go to store");
        // The last external intent is the one the store button sent, a market link to the
        // companion app's package.
        assertEquals("market://details?id=com.solnevel.living", app.external.get(app.external.size() - 1).getDataString());
    }
}
