/*
 * Drives the media screens end to end under Robolectric: a movie's trailer in the in-app video
 * player, the native player started by intent, where the YouTube player resumes a video, the image
 * gallery opened from movie stills, product pictures and an image list, and the single-photo
 * chooser. Each test starts screens through AppDriver, waits for text or player states, and then
 * asserts on views, toasts, the player page's JavaScript or result intents. Lifecycle callbacks
 * registered before each test record every created activity in `created`. That lets a test reach a
 * screen AppDriver is not showing, such as one that finished at once. The helpers walk the view
 * tree depth-first, look up ids by name, fake the active network and write image files where the
 * app expects a camera picture.
 */
package com.solnevel.android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer;
import com.solnevel.android.media.video.ActivityNativeVideoPlayer;
import com.solnevel.android.media.video.VideoPlayer;
import com.solnevel.android.media.video.youtube.ActivityYouTubePlayer;
import com.solnevel.android.movie.activity.MovieDetailsActivity;
import com.solnevel.android.movie.activity.MovieTrailerActivity;
import com.solnevel.android.photopicker.PhotoPickerActivity;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;
import com.solnevel.imagegallery.activity.ActivityImageGallery;
import com.solnevel.imagegallery.activity.ActivityImageList;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.popcorn.uc.SettingsAndProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallery.ImageGalleryBuilder;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/** The video and YouTube players, the image gallery and lists, and picking one photo. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * The Robolectric application: it sends the connectivity broadcasts, holds granted permissions
     * and the "camera_helper" preferences, and resolves id names.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /** Every activity created, so a test can hand a finished one's result to its caller. */
    private final List<Activity> created = new ArrayList<>();

    /**
     * JUnit builds a new test instance for each test, so `created` starts empty every time these
     * callbacks are registered.
     */
    @Before
    public void trackActivities() {
        // Only onActivityCreated records anything; the interface requires the other callbacks, so
        // they are left empty.
        context.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    @Test
    public void aTrailerPlaysAndAsksBeforeGoingOnOverMobileData() throws Exception {
        // Wi-Fi first, so the trailer's first play starts without the mobile-data question.
        network(ConnectivityManager.TYPE_WIFI);
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("Harbour Lights").waitFor(MovieDetailsActivity.class).waitForText("Storm warning");
        // item() climbs from the "Storm warning" text to its list row, and clickItem() clicks the
        // row's first clickable view.
        clickItem(item(app.view("Storm warning")));
        app.waitFor(MovieTrailerActivity.class);
        VideoPlayer player = (VideoPlayer) app.view("video_player");
        app.waitUntil("the trailer playing", player::isPlaying);
        // The bar's maximum for this trailer is 95_000; the next trailer gives 40_000 below, which
        // shows the bar follows whichever clip is set up.
        assertEquals(95_000, ((SeekBar) player.findViewById(id("media__q"))).getMax());

        // the connection moves to mobile data: after a pause, play asks first
        network(ConnectivityManager.TYPE_MOBILE);
        // Changing the shadow's active network does not notify anyone by itself; this broadcast
        // makes the player see mobile data.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the play/pause button is hidden with the controls (a touch of the video shows them): its clicks are the button's own
        app.settle().view("media__e").performClick();
        app.settle();
        assertTrue(player.isPaused());
        app.view("media__e").performClick();
        // The second click is the play after the pause, and on mobile data it asks before playing.
        app.settle().waitForText("You are on mobile data. Play the video?");
        app.click("Play anyway").waitUntil("playing again", player::isPlaying);

        // played to its end (the bar dragged to its end, a second before it), the next trailer is set up; on mobile data it
        // plays on a tap, with a tip once
        SeekBar bar = player.findViewById(id("media__q"));
        // Reporting the bar at its maximum as a user change (fromUser true) stands in for the clip
        // reaching its end.
        player.onProgressChanged(bar, bar.getMax(), true);
        // The next trailer is loaded but left idle rather than started, so the following click is
        // the tap that plays it.
        app.waitUntil("the teaser set up", player::isIdle);
        app.view("media__e").performClick();
        app.settle().waitUntil("the teaser playing", player::isPlaying);
        // AppDriver.toast() gives the latest toast's text; the tip shows on this tap.
        assertEquals("Playing on mobile data", AppDriver.toast());
        assertEquals(40_000, ((SeekBar) player.findViewById(id("media__q"))).getMax());
    }

    @Test
    public void theNativePlayerPlaysItsUrlAndClosesWithoutOne() {
        network(ConnectivityManager.TYPE_WIFI);
        // LocalBackend.start() gives the local backend's base URL, and the clip path is appended
        // to it.
        String url = LocalBackend.start() + "/img/harbour-trailer.mp4";
        AppDriver app = new AppDriver().start(new Intent(context, ActivityNativeVideoPlayer.class)
                .putExtra("EXTRA_VIDEO_URL", url).putExtra("EXTRA_IS_AUTO_PLAY", true));
        // The player is taken as the first child of the content view rather than found by id.
        VideoPlayer player = (VideoPlayer) ((ViewGroup) app.top().findViewById(android.R.id.content)).getChildAt(0);
        // EXTRA_IS_AUTO_PLAY is set, so the clip plays with no click.
        app.waitUntil("the clip playing", player::isPlaying);

        // without a URL the screen closes in onCreate (the system then never resumes it)
        assertTrue(Robolectric.buildActivity(ActivityNativeVideoPlayer.class).create().get().isFinishing());
    }

    @Test
    public void theYouTubePlayerResumesAVideoWhereItWasPaused() {
        network(ConnectivityManager.TYPE_WIFI);
        AppDriver app = new AppDriver();
        // first video: played to 12.5 s and paused; a second video starts at 0
        YouTubePlayerBridge bridge = youTube(app, "vid-one");
        // loadVideo's second argument is the start time in seconds; a video seen for the first
        // time starts at 0.0.
        assertTrue(lastJs(app).contains("loadVideo('vid-one', 0.0)"));
        // These calls stand in for the page's JavaScript reports: playing, then at 12.5 s, then
        // paused, which leaves 12.5 as the point to resume from.
        bridge.sendStateChange("PLAYING");
        bridge.sendVideoCurrentTime("12.5");
        bridge.sendStateChange("PAUSED");
        // Back closes this player, so the next youTube() call starts a new player screen.
        app.settle().back();
        youTube(app, "vid-two");
        assertTrue(lastJs(app).contains("loadVideo('vid-two', 0.0)"));
        app.back();

        // the paused video comes back at 12.5 s; once it has ended it starts over
        bridge = youTube(app, "vid-one");
        // The 12.5 s point is kept even though another video was loaded in between.
        assertTrue(lastJs(app).contains("loadVideo('vid-one', 12.5)"));
        // After ENDED, the next load of the same video starts at 0.0 again, as asserted below.
        bridge.sendStateChange("ENDED");
        app.settle().back();
        youTube(app, "vid-one");
        assertTrue(lastJs(app).contains("loadVideo('vid-one', 0.0)"));
    }

    @Test
    public void aMovieStillOpensTheGalleryWhichPages() {
        AppDriver app = new AppDriver().launch().waitForText("Harbour Lights");
        app.click("Harbour Lights").waitFor(MovieDetailsActivity.class).waitForText("Storm warning");
        // The details list is chosen by its adapter's type because the stills row inside it is
        // another RecyclerView.
        RecyclerView details = find(app.top().getWindow().getDecorView(), RecyclerView.class,
                v -> ((RecyclerView) v).getAdapter() instanceof app.movie.detail.MovieDetailAdapter);
        // Scrolling to position 1 brings the stills row into layout, so its RecyclerView is
        // created and bound.
        details.scrollToPosition(1);
        // stills() is called twice because it returns null until the row exists.
        app.waitUntil("the stills row", () -> stills(app) != null && stills(app).getChildCount() > 0);
        // Position 0 of the row is the poster, so position 2 is the second still.
        stills(app).scrollToPosition(2);
        app.waitUntil("the second still", () -> stills(app).findViewHolderForAdapterPosition(2) != null);
        // the row shows the poster, then the three stills: the second still
        clickItem(stills(app).findViewHolderForAdapterPosition(2).itemView);
        // The counter reads page position plus one over the count: the second of three stills
        // gives "2 / 3".
        app.waitFor(ActivityImageGallery.class).waitForText("2 / 3");
        ((ViewPager) app.view("gallery__f")).setCurrentItem(2);
        app.waitForText("3 / 3");

        // a gallery without images says so and closes
        ImageGalleryBuilder.create().images(new ArrayList<>()).start(app.top());
        // Lets the empty gallery be created, show its toast and finish.
        app.settle();
        assertEquals("No images to show", AppDriver.toast());
        // The empty gallery finishes as it is created; the last entry of `created` is that
        // gallery.
        assertTrue(created.get(created.size() - 1).isFinishing());
    }

    @Test
    public void aProductsPicturesOpenTheGalleryWhichSavesThem() {
        AppDriver app = new AppDriver();
        // Signs in before any screen starts, so the points screen loads for a signed-in user.
        AppDriver.signIn("alice@mail.example", "alice-pass");
        app.start(new Intent(context, com.solnevel.android.usercenter.point.ui.PointCenterActivity.class)).waitForText("Popcorn combo voucher");
        // a product's card opens nestiamovie://points/product/1?source_type=1, which the points matcher turns into this call
        com.solnevel.android.usercenter.point.ui.ActivityPointCentreProductDetails.start(app.top(), 1, 1);
        // "image" is the picture view on the product page; the first of its two pictures opens, so
        // the counter shows "1 / 2".
        app.settle().waitForText("Popcorn combo voucher").click("image").waitFor(ActivityImageGallery.class).waitForText("1 / 2");
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each of the two pages is selected, its counter checked and its picture saved, in turn.
        for (int page = 0; page < 2; page++) {
            ((ViewPager) app.view("gallery__f")).setCurrentItem(page);
            app.waitForText((page + 1) + " / 2");
            // Clears toasts so the wait below sees this page's save and not the same message left
            // by the previous page.
            ShadowToast.reset();
            app.click("gallery__d").waitUntil("the picture saved", () -> "Saved to the gallery".equals(AppDriver.toast()));
        }
    }

    @Test
    public void anImageListOpensTheGalleryWhereALikeIsKept() {
        String base = LocalBackend.start();
        // Two tabs: the first list holds "Dock" with 4 likes and "Pier" with 0, the second holds
        // "Crew" with 1. ArrayLists are used because the extra must be Serializable.
        ArrayList<List<Image>> lists = new ArrayList<>(Arrays.asList(
                new ArrayList<>(Arrays.asList(image(base + "/img/a.png", "Dock", 4), image(base + "/img/b.png", "Pier", 0))),
                new ArrayList<>(Arrays.asList(image(base + "/img/c.png", "Crew", 1)))));
        AppDriver app = new AppDriver().start(new Intent(context, ActivityImageList.class)
                .putExtra("intent_extra_images_list", lists)
                .putStringArrayListExtra("intent_extra_images_tabs", new ArrayList<>(Arrays.asList("Stills", "People")))
                .putExtra("intent_extra_show_share", true).putExtra("intent_extra_show_like", true));
        // The tab title carries its list's size: the first tab holds two images, so it reads
        // "Stills(2)".
        app.waitForText("Stills(2)").waitForText("Pier");
        // Kept so its result intent can be read after the gallery and the list have closed.
        Activity list = app.top();
        clickItem(item(app.view("Pier")));
        // "Pier" is the second of two images in its tab, so the gallery opens on "2 / 2".
        app.waitFor(ActivityImageGallery.class).waitForText("2 / 2").waitForText("Like");
        // The like raises "Pier" from 0 to 1; the text "1" is the new count.
        app.click("gallery__o").waitForText("1");
        // The first back closes the gallery, which hands the changed images to the list; the
        // second closes the list, which sets its own result.
        app.back();
        app.back();
        // The result has the same nesting as the input: [0][1] is "Pier", now liked with 1, and
        // [0][0] is "Dock", still at 4.
        @SuppressWarnings("unchecked")
        List<List<Image>> back = (List<List<Image>>) shadowOf(list).getResultIntent().getSerializableExtra("intent_extra_images_list");
        assertTrue(back.get(0).get(1).isLiked());
        assertEquals(1, back.get(0).get(1).getLikeCount());
        assertEquals(4, back.get(0).get(0).getLikeCount());
    }

    @Test
    public void theAvatarChooserPicksOrTakesOnePhotoAndCropsTheTakenOneSquare() throws Exception {
        // Both permissions are granted up front, so the picker and the camera open without a
        // prompt.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AppDriver.signIn("alice@mail.example", "alice-pass");
        // from the picker: its camera tile takes the one photo, which comes back as it is
        AppDriver app = new AppDriver().start(new Intent(context, SettingsAndProfileActivity.class));
        Activity chooser = openChooser(app);
        app.click("Choose from gallery").waitFor(PhotoPickerActivity.class);
        Activity picker = app.top();
        // The chooser starts the picker with a limit of one photo.
        assertEquals(1, picker.getIntent().getIntExtra("MAX_COUNT", 0));
        // The camera tile sends a capture intent, which AppDriver records in `external`, and
        // stores the target path under "photo_path".
        app.click("picker_image");
        String picked = context.getSharedPreferences("camera_helper", Context.MODE_PRIVATE).getString("photo_path", null);
        // Robolectric has no camera, so the test writes a 60×40 JPEG at the path the camera would
        // have filled.
        write(new File(picked), 60, 40);
        // Answers the last recorded outside intent, the capture, with RESULT_OK, as the camera app
        // would.
        shadowOf(picker).receiveResult(app.external.get(app.external.size() - 1), Activity.RESULT_OK, null);
        app.settle().click("Done (1/1)");
        // A photo chosen in the picker comes back at its own path, uncropped.
        assertEquals(picked, shadowOf(chooser).getResultIntent().getStringExtra("intent_key_choose_photo_path"));

        // from the camera: the taken photo is cropped square
        chooser = openChooser(app.settle());
        app.click("Take a photo");
        Intent capture = app.external.get(app.external.size() - 1);
        String taken = context.getSharedPreferences("camera_helper", Context.MODE_PRIVATE).getString("photo_path", null);
        // A 90×60 picture is not square, so a square result shows a crop happened.
        write(new File(taken), 90, 60);
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        app.settle();
        String cropped = shadowOf(chooser).getResultIntent().getStringExtra("intent_key_choose_photo_path");
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        // Reads only the width and height, without decoding pixels.
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(cropped, size);
        assertEquals(size.outWidth, size.outHeight);

        // a capture whose picture is gone cannot be cropped
        chooser = openChooser(app.settle());
        app.click("Take a photo");
        capture = app.external.get(app.external.size() - 1);
        // Deleting the captured file before answering the capture leaves the crop nothing to read.
        new File(context.getSharedPreferences("camera_helper", Context.MODE_PRIVATE).getString("photo_path", null)).delete();
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        app.settle();
        assertEquals(context.getString(com.solnevel.android.usercenter.R.string.crop_failed), AppDriver.toast());
        assertTrue(chooser.isFinishing());
    }

    // ---- helpers ----

    private static RecyclerView stills(AppDriver app) {
        // Matched by the adapter's simple class name; returns null until the stills row has been
        // bound.
        return find(app.top().getWindow().getDecorView(), RecyclerView.class,
                v -> ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getClass().getSimpleName().equals("MediaAdapter"));
    }

    private Activity openChooser(AppDriver app) {
        app.click("profileText2").waitFor(ChooseSinglePhotoActivity.class);
        return app.top();
    }

    private YouTubePlayerBridge youTube(AppDriver app, String id) {
        // Each call starts a new player screen, so callers go back between calls.
        app.start(new Intent(context, ActivityYouTubePlayer.class).putExtra("EXTRA_VIDEO_SOURCE_ID", id));
        // the connectivity broadcast the system sends (sticky) to the player's network listener
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.settle();
        // The first WebViewYouTubePlayer in a depth-first walk; `v -> true` accepts any view of
        // that class.
        WebViewYouTubePlayer web = find(app.top().getWindow().getDecorView(), WebViewYouTubePlayer.class, v -> true);
        // what the player's page reports through its JavaScript bridge once it is loaded
        YouTubePlayerBridge bridge = new YouTubePlayerBridge(web);
        // API-ready and then ready, in the order a loading page reports them; after these the
        // player loads the video, which lastJs() then reads.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        app.settle();
        return bridge;
    }

    private static String lastJs(AppDriver app) {
        WebViewYouTubePlayer web = find(app.top().getWindow().getDecorView(), WebViewYouTubePlayer.class, v -> true);
        ShadowWebView shadow = shadowOf(web);
        // Joins the last evaluated JavaScript with the last loaded URL, so the loadVideo call is
        // found whichever way it went; String.valueOf turns a missing one into "null" rather than
        // throwing.
        return String.valueOf(shadow.getLastEvaluatedJavascript()) + " " + shadow.getLastLoadedUrl();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network of the given type with subtype 0, marked as available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void write(File f, int w, int h) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // JPEG at quality 90 from blank pixels; only the picture's size matters to the tests.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Image image(String url, String title, int likes) {
        Image image = new Image();
        image.setUrl(url);
        image.setTitle(title);
        image.setLikeCount(likes);
        return image;
    }

    private int id(String name) {
        // getIdentifier returns 0 for a name it does not know, and findViewById(0) then finds
        // nothing.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The list item (a direct child of a RecyclerView) that holds the view. */
    private static View item(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Clicks the first view in the item that takes clicks (the item's picture). */
    private static void clickItem(View item) {
        // Throws if the item has no view with a click listener. Idling the main looper runs the
        // work the click posted.
        find(item, View.class, View::hasOnClickListeners).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls, java.util.function.Predicate<View> test) {
        // Walks depth-first, checking the view before its children and the children in order; the
        // first match wins, and null means none matched.
        if (cls.isInstance(v) && test.test(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls, test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
