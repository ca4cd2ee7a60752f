package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import com.solnevel.android.restfulapi.common.model.Token;

import login.LoginPresenter;
import stubs.backend.LocalBackend;

/**
 * Drives the app in a test the way a person does from the start command: activities started by the
 * app are followed, background calls to the backend stand-in are waited for, views are found by id
 * name or shown text. Test code only.
 */
public final class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app handed to other apps (a browser, the share chooser, a store), oldest first. */
    public final java.util.List<Intent> external = new java.util.ArrayList<>();
    /** The app's screens started for a result, each with the screen its result goes to and the intent that asked for it. */
    private final java.util.Map<Activity, java.util.Map.Entry<ActivityController<? extends Activity>, Intent>> resultTo = new java.util.IdentityHashMap<>();

    /** The activity that is resumed (the others in the stack are stopped), null if none. */
    private ActivityController<? extends Activity> resumed;
    /** The real time (System.nanoTime) of the last settle, when the app's clock follows the real time (0: it does not). */
    private long lastSettle;

    /** The previous test's driver: its activities are destroyed first, so app singletons tied to them reset. */
    private static AppDriver last;

    public AppDriver() {
        LocalBackend.start();
        if (last != null) {
            while (!last.stack.isEmpty()) {
                try {
                    ActivityController<? extends Activity> c = last.stack.pop();
                    (c == last.resumed ? c.pause().stop() : c).destroy();
                } catch (RuntimeException ignored) {
                    // the old activity's state may belong to the old application
                }
            }
        }
        last = this;
        android.app.Application app = RuntimeEnvironment.getApplication();
        // as Android does at the install: the manifest's install-time (normal) permissions are granted, by the levels the
        // framework's manifest gives them
        try (android.content.res.XmlResourceParser framework = android.content.res.Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml")) {
            java.util.List<String> asked = java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            String ns = "http://schemas.android.com/apk/res/android";
            for (int e; (e = framework.next()) != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; ) {
                if (e == org.xmlpull.v1.XmlPullParser.START_TAG && framework.getName().equals("permission") && asked.contains(framework.getAttributeValue(ns, "name"))
                        && (framework.getAttributeIntValue(ns, "protectionLevel", 0) & android.content.pm.PermissionInfo.PROTECTION_MASK_BASE) == android.content.pm.PermissionInfo.PROTECTION_NORMAL) {
                    shadowOf(app).grantPermissions(framework.getAttributeValue(ns, "name"));
                }
            }
        } catch (java.io.IOException | org.xmlpull.v1.XmlPullParserException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        // the media player plays the app's own sounds (MediaPlayer.create with a raw resource), as a device's does
        for (java.lang.reflect.Field raw : com.solnevel.popcorn.R.raw.class.getFields()) {
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + org.robolectric.util.ReflectionHelpers.getStaticField(raw)), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        }
        // the stand-in's video files play, each as long as the stand-in says, as a device's media player reads them; their
        // first frame shows as playback starts
        LocalBackend.videos().forEach((url, length) -> {
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo video = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(length, 100);
            video.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url), video);
        });
        // a device has a mail app: a mailto: link (an order's customer service) is handed to it
        android.content.ComponentName mail = new android.content.ComponentName("device.mail", "device.mail.Compose");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        android.content.IntentFilter mailto = new android.content.IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        // as on a device, where a network answer takes longer than the main thread's turn that asked for it, a result that
        // another thread hands to the main thread through Rx comes after what the running turn posts (a dismissed sheet's
        // listener, which Dialog posts): the stand-in on loopback answers within the time such a turn takes here
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, java.util.concurrent.TimeUnit unit) {
                        return Looper.myLooper() == Looper.getMainLooper() ? worker.schedule(run, delay, unit) : worker.schedule(() -> worker.schedule(run), delay, unit);
                    }

                    @Override
                    public void dispose() {
                        worker.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return worker.isDisposed();
                    }
                };
            }
        });
        // as Android does at the process start: the SDK content providers the manifest declares start first (the
        // app's own file provider starts at its first use, as its paths are kept per JVM and each test has its own files)
        android.content.ContentProviderClient started = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.solnevel.popcorn.FacebookInitProvider");
        if (started == null) {
            Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.solnevel.popcorn.FacebookInitProvider");
        } else {
            started.close();
        }
    }

    /** Lets the app's clock follow the real time between two settles, as the start command does, so its timers run. */
    public AppDriver inRealTime() {
        // as on a device, frames come with the clock, so an endless animation (the energy wheel) runs on beside the commands
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        lastSettle = System.nanoTime();
        return this;
    }

    /** Starts the app's launcher activity, as the start command does. */
    public AppDriver launch() {
        Context app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // as a person does, wait for the home screen: the launch ad over the splash runs to its end first
        return waitUntil("the home screen past the launch ad", () -> top() instanceof com.solnevel.popcorn.MainActivity
                && top().findViewById(com.solnevel.popcorn.R.id.splashView).getVisibility() == android.view.View.GONE);
    }

    /** Starts an activity (an implicit intent, such as a deep link, is resolved through the manifest). */
    public AppDriver start(Intent intent) {
        return start(intent, false);
    }

    private AppDriver start(Intent intent, boolean asksResult) {
        Context app = RuntimeEnvironment.getApplication();
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
            assertTrue("no activity for " + intent, info != null);
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // as Android does: the screen beneath pauses, the new one comes up, then the one beneath stops
            // launch flags (and the manifest's launch mode) as Android reads them: CLEAR_TOP closes the screens above the
            // running one of that class; with SINGLE_TOP that one takes the intent itself (onNewIntent), else it starts again
            int mode = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
            boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
            ActivityController<? extends Activity> running = stack.stream().filter(c -> c.get().getClass() == cls && !c.get().isFinishing()
                    && (clearTop || c == stack.peek())).findFirst().orElse(null);
            if (running != null && (clearTop || singleTop)) {
                boolean wasResumed = running == resumed;
                if (resumed != null) resumed.pause();
                while (stack.peek() != running || !singleTop) {
                    ActivityController<? extends Activity> closed = stack.pop();
                    resultTo.remove(closed.get());
                    (closed == resumed ? closed.stop() : closed).destroy();
                    if (closed == running) break;
                }
                resumed = null;
                if (singleTop) {
                    if (!wasResumed) running.restart();
                    running.newIntent(intent);
                    resumed = running.resume();
                    return settle();
                }
            }
            ActivityController<? extends Activity> beneath = resumed == null ? null : resumed.pause(), from = stack.peek();
            // a screen started with FORWARD_RESULT takes over its starter's result target; a screen started for a result knows its caller
            java.util.Map.Entry<ActivityController<? extends Activity>, Intent> receiver = asksResult ? java.util.Map.entry(from, intent)
                    : (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && from != null ? resultTo.remove(from.get()) : null;
            ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
            // as on a device, the location service is the device's, one for every screen (each has its own here)
            ((org.robolectric.shadows.ShadowContextImpl) org.robolectric.shadow.api.Shadow.extract(started.get().getBaseContext()))
                    .setSystemService(Context.LOCATION_SERVICE, app.getSystemService(Context.LOCATION_SERVICE));
            if (receiver != null) shadowOf(started.get()).setCallingActivity(receiver.getKey().get().getComponentName());
            stack.push(resumed = started.setup());
            if (beneath != null) beneath.stop();
            if (receiver != null) resultTo.put(top(), receiver);
        } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        settle();
        return this;
    }

    /** Opens a deep link as the system would. */
    public AppDriver open(String uri) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top() {
        return stack.isEmpty() ? null : (T) stack.peek().get();
    }

    /** Runs what is queued on the main looper and follows the activities the app starts or finishes. */
    public AppDriver settle() {
        if (lastSettle != 0) {
            long now = System.nanoTime();
            idleFor(java.time.Duration.ofNanos(now - lastSettle));
            lastSettle = now;
        }
        idle();
        if (!stack.isEmpty() && giveSurfaces()) idle();
        // a page change runs its course before the next step, as on a device, where its frames are drawn meanwhile
        for (View root : stack.isEmpty() ? java.util.List.<View>of() : roots()) {
            if (turning(root)) frames(root, () -> turning(root));
        }
        Intent next;
        Context app = RuntimeEnvironment.getApplication();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // the same start, as recorded with its request code (below 0 when no result is asked)
            boolean asksResult = !stack.isEmpty() && shadowOf((Activity) top()).getNextStartedActivityForResult().requestCode >= 0;
            // an intent that no activity of the app takes (browser, chooser, store) leaves the app
            if (next.getComponent() == null
                    && app.getPackageManager().resolveActivity(new Intent(next).setPackage(app.getPackageName()), 0) == null) {
                external.add(next);
            } else {
                start(next, asksResult);
            }
        }
        ActivityController<? extends Activity> done = stack.stream().filter(c -> c.get().isFinishing()).findFirst().orElse(null);
        if (done == null) return this;
        // as Android does: the finished screen pauses; the one beneath it, if it comes to the top, restarts, gets
        // the result (of a screen started for one, as does one not on top) and resumes; then the finished one stops and goes
        boolean wasResumed = done == resumed;
        if (wasResumed) {
            done.pause();
            resumed = null;
        }
        stack.remove(done);
        ActivityController<? extends Activity> beneath = stack.peek();
        java.util.Map.Entry<ActivityController<? extends Activity>, Intent> receiver = resultTo.remove(done.get());
        boolean comesBack = beneath != null && resumed == null && !beneath.get().isFinishing();
        if (comesBack) beneath.restart();
        if (receiver != null && stack.contains(receiver.getKey())) {
            shadowOf(receiver.getKey().get()).receiveResult(receiver.getValue(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
        }
        if (comesBack) resumed = beneath.resume();
        (wasResumed ? done.stop() : done).destroy();
        return settle();
    }

    /**
     * As a device's renderer does when it first draws a laid-out TextureView: the view gets its surface and its listener
     * hears of it (onSurfaceTextureAvailable). Returns whether one got its surface.
     */
    private boolean giveSurfaces() {
        boolean given = false;
        for (View root : roots()) {
            View t;
            while ((t = first(root, v -> v instanceof android.view.TextureView && !((android.view.TextureView) v).isAvailable() && v.getWidth() > 0 && v.getHeight() > 0)) != null) {
                android.view.TextureView texture = (android.view.TextureView) t;
                texture.setSurfaceTexture(new android.graphics.SurfaceTexture(false));
                if (texture.getSurfaceTextureListener() != null) {
                    texture.getSurfaceTextureListener().onSurfaceTextureAvailable(texture.getSurfaceTexture(), texture.getWidth(), texture.getHeight());
                }
                given = true;
            }
        }
        return given;
    }

    /** Waits (up to 10 s) for the condition, letting background calls to the backend come back. */
    public AppDriver waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            settle();
            if (condition.getAsBoolean()) return this;
            // the app's clock moves on with the wait, so its timers (ad countdowns, splash) run
            pass(java.time.Duration.ofMillis(25));
        }
        throw new AssertionError("waited in vain for " + what + " on " + (stack.isEmpty() ? "no activity" : top().getClass().getSimpleName()));
    }

    /** Waits until a view shows the text (on the top activity or a dialog over it). */
    public AppDriver waitForText(String text) {
        return waitUntil("text '" + text + "'", () -> find(text) != null);
    }

    /**
     * Waits until a message (a Snackbar) shows the text, then until it has gone. A message shown while another is
     * up waits its turn held only weakly (Material's SnackbarManager), so a garbage collection then drops it unseen:
     * a step that brings a second message comes after the first has gone.
     */
    public AppDriver waitForTextShownAndGone(String text) {
        waitForText(text);
        return waitUntil("text '" + text + "' to go", () -> find(text) == null);
    }

    /** Waits until the top activity is of the class. */
    public AppDriver waitFor(Class<? extends Activity> cls) {
        return waitUntil(cls.getSimpleName(), () -> !stack.isEmpty() && cls.isInstance(top()));
    }

    public boolean shows(String text) {
        return find(text) != null;
    }

    /**
     * Clicks the view with that id name, or else the shown view with that text (or its clickable parent, or its list),
     * or else the toolbar's menu item with that id name or title, or else the shown notification with that title;
     * a view that is not enabled takes no click, as on a device.
     */
    public AppDriver click(String idOrText) {
        View v = view(idOrText, false);
        if (v == null) {
            for (View root : roots()) {
                View bar = first(root, t -> t instanceof androidx.appcompat.widget.Toolbar && menuItem((androidx.appcompat.widget.Toolbar) t, idOrText) != null);
                if (bar != null) {
                    androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar) bar;
                    toolbar.getMenu().performIdentifierAction(menuItem(toolbar, idOrText).getItemId(), 0);
                    return settle();
                }
            }
            for (android.service.notification.StatusBarNotification shown : notifications()) {
                if (idOrText.contentEquals(String.valueOf(shown.getNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))) return open(shown);
            }
            v = view(idOrText);
        }
        // a person taps only what shows: a hidden view (or one in a hidden parent) takes no click; one that a
        // scrolling parent holds out of sight is scrolled to first, as a person scrolls to it
        if (v.isShown() && !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle();
        }
        assertTrue(idOrText + " is not shown on " + top().getClass().getSimpleName(), v.isShown());
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            // a row of a list (a dialog's choices): the list takes the tap, as it does a touch
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else if (v.isEnabled()) {
            v.performClick();
        }
        return settle();
    }

    /**
     * Delivers a data message (a title, a body and the link it opens) to the app's messaging service as Firebase does:
     * to the service that the manifest gives Firebase's messaging event.
     */
    public AppDriver push(String title, String body, String link) {
        Context app = RuntimeEnvironment.getApplication();
        ResolveInfo service = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertTrue("no messaging service in the manifest", service != null);
        java.util.Map<String, String> data = new java.util.HashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("scheme", link);
        try {
            Robolectric.setupService(Class.forName(service.serviceInfo.name).asSubclass(com.google.firebase.messaging.FirebaseMessagingService.class))
                    .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return settle();
    }

    /**
     * Puts the device at that place, as an emulator's geo fix does: the GPS and network providers that the app asks
     * (LocationHelper.getLastLocation) have it as their last fix, and their listeners hear it.
     */
    public AppDriver location(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
        }
        return settle();
    }

    /** The notifications the app shows in the status bar, in the order it posted them. */
    public static java.util.List<android.service.notification.StatusBarNotification> notifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<android.service.notification.StatusBarNotification> shown = new java.util.ArrayList<>(java.util.Arrays.asList(manager.getActiveNotifications()));
        // the manager keeps them in no fixed order
        shown.sort(java.util.Comparator.comparingLong((android.service.notification.StatusBarNotification n) -> n.getNotification().when)
                .thenComparingInt(android.service.notification.StatusBarNotification::getId));
        return shown;
    }

    /** A tap on the notification: its content intent is sent (the screen it starts is followed), and one that cancels itself on a tap goes. */
    private AppDriver open(android.service.notification.StatusBarNotification shown) {
        try {
            shown.getNotification().contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        if ((shown.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            ((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(shown.getTag(), shown.getId());
        }
        return settle();
    }

    /** The toolbar's menu item with that id name or title (null if none). */
    public static android.view.MenuItem menuItem(androidx.appcompat.widget.Toolbar toolbar, String idOrText) {
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            android.view.MenuItem item = toolbar.getMenu().getItem(i);
            if (item.isVisible() && (idOrText.contentEquals(String.valueOf(item.getTitle()))
                    || item.getItemId() == toolbar.getResources().getIdentifier(idOrText, "id", toolbar.getContext().getPackageName()))) return item;
        }
        return null;
    }

    /** Presses the view (or its long-clickable parent) long, as a finger does. */
    public AppDriver press(String idOrText) {
        View v = view(idOrText);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        return settle();
    }

    /** Presses the keyboard's action key (search, done, ...) in the text field. */
    public AppDriver enter(String idName) {
        TextView field = (TextView) view(idName);
        field.onEditorAction(field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        return settle();
    }

    /**
     * Swipes a finger over half the view, through the window's touch dispatch: "up" scrolls a list to its rows
     * below, "down" pulls to refresh, "left" turns to the next page.
     */
    public AppDriver swipe(String idOrText, String direction) {
        View v = view(idOrText);
        android.graphics.Rect shown = new android.graphics.Rect(); // the part of the view on the screen, where the finger goes
        v.getGlobalVisibleRect(shown);
        int dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
        int dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
        float x = shown.exactCenterX() - dx * shown.width() / 4f, y = shown.exactCenterY() - dy * shown.height() / 4f;
        long down = android.os.SystemClock.uptimeMillis();
        // as on a device, a view animation that the swipe starts (the refresh spinner's, whose end starts the reload) runs
        // as its frames are drawn, and its end reaches the view (the shadow's own runner ends it without telling the view)
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            float step = Math.min(i, 10) / 10f;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action,
                    x + step * dx * shown.width() / 2f, y + step * dy * shown.height() / 2f, 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
            idleFor(java.time.Duration.ofMillis(16));
        }
        // the list or page settles (a fling, a snap, the refresh spinner) as it would in the next second; each
        // frame is drawn, as a device's renderer does, since a motion layout moves on as it is drawn
        frames(v.getRootView(), () -> true);
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        return settle();
    }

    /** Draws the window frame by frame, 16 ms apart, while more() holds (at most 60 frames), as a device's renderer does. */
    private static void frames(View root, BooleanSupplier more) {
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60 && more.getAsBoolean(); i++) {
            idleFor(java.time.Duration.ofMillis(16));
            // at the frame's time, as the renderer draws it
            org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
            root.draw(frame);
        }
    }

    /** Whether a pager on screen in the window turns its page: a smooth scroll, which moves on only as the pager is drawn. */
    private static boolean turning(View root) {
        return first(root, v -> v instanceof androidx.viewpager.widget.ViewPager && v.getGlobalVisibleRect(new android.graphics.Rect())
                && (int) org.robolectric.util.ReflectionHelpers.getField(v, "mScrollState") == androidx.viewpager.widget.ViewPager.SCROLL_STATE_SETTLING) != null;
    }

    /** Types the text into the field (or the text field inside the view). */
    public AppDriver type(String idName, String text) {
        View v = view(idName);
        EditText field = (EditText) (v instanceof EditText ? v : first(v, t -> t instanceof EditText));
        assertTrue(idName + " is no text field", field != null);
        // as the tap into the field does: it takes the focus (the shadow keeps the activity's focus apart from the views')
        field.requestFocus();
        shadowOf((Activity) top()).setCurrentFocus(top().getWindow().getCurrentFocus());
        field.setText(text);
        return settle();
    }

    /**
     * Taps a finger at the point of the screen (a shot's pixel): down and up through the top window's touch dispatch,
     * then the double-tap time passes, so a single tap is confirmed (the seat map's zoom view takes it then).
     */
    public AppDriver tap(float x, float y) {
        View window = roots().get(0);
        int[] at = placeOf(window);
        long down = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            idleFor(java.time.Duration.ofMillis(action == android.view.MotionEvent.ACTION_UP ? 50 : 0));
            android.view.MotionEvent e = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x - at[0], y - at[1], 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout() + 50));
        return settle();
    }

    /** Where the window is on the screen; a window that the shadow lays out at the origin is placed by its gravity, as a device does. */
    public int[] placeOf(View window) {
        int[] at = new int[2];
        window.getLocationOnScreen(at);
        View screen = top().getWindow().getDecorView();
        android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
        if (window != screen && at[0] == 0 && at[1] == 0) {
            int vertical = lp.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            at[0] = (screen.getWidth() - window.getWidth()) / 2 + lp.x;
            at[1] = vertical == android.view.Gravity.BOTTOM ? screen.getHeight() - window.getHeight() : vertical == android.view.Gravity.TOP ? lp.y : (screen.getHeight() - window.getHeight()) / 2;
        }
        return at;
    }

    public AppDriver back() {
        java.util.List<View> windows = roots();
        if (windows.size() > 1) {
            // a dialog, sheet or popup over the screen takes the back key first
            windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            // as the system does: the activity's own onBackPressed (ComponentActivity hands it to its dispatcher)
            top().onBackPressed();
        }
        return settle();
    }

    /**
     * Leaves the app (home key) for that long and comes back to the screen on top, as a person does:
     * the app's clock moves on over about two real seconds, so the app's calls in the background
     * come back meanwhile.
     */
    public AppDriver awayFor(java.time.Duration away) {
        resumed.pause().stop();
        for (int i = 0; i < 80; i++) pass(away.dividedBy(80));
        resumed.restart().resume();
        return settle();
    }

    /**
     * Does the step as a person does a command; where the app ends its process on the way (System.exit, as
     * LocaleHelper.restartApp does once it has started its launcher), the process starts again as on a device:
     * returns a new driver on the activity the app started, with the preferences the app saved.
     */
    @SuppressWarnings("removal")
    public AppDriver restartOnExit(Runnable step) {
        boolean[] exited = new boolean[1];
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the app ended its process");
            }
        });
        try {
            step.run();
        } catch (RuntimeException e) {
            if (!exited[0]) throw e;
        } finally {
            System.setSecurityManager(null);
        }
        if (!exited[0]) return this;
        AppDriver next = new AppDriver();
        if (lastSettle != 0) next.inRealTime();
        return next.settle();
    }

    /** Moves the app's clock on by that much, running the main thread's tasks as each falls due (see {@link #idle}). */
    private static void idleFor(java.time.Duration appTime) {
        long end = android.os.SystemClock.uptimeMillis() + appTime.toMillis();
        idle();
        for (long next; (next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()) != 0 && next <= end; idle()) {
            android.os.SystemClock.setCurrentTimeMillis(next);
        }
        android.os.SystemClock.setCurrentTimeMillis(end);
        idle();
    }

    /**
     * Runs the main thread's tasks that are due. As on a device, where time runs on while the main thread works, the
     * clock moves on a millisecond for each 100 tasks run at one instant, so a task that posts itself again for "now"
     * (a video's progress loop at its end) does not hold back those due later (the media player's completion).
     */
    private static void idle() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int atOnce = 0; !main.isIdle(); ) {
            long at = android.os.SystemClock.uptimeMillis();
            main.runOneTask();
            if (android.os.SystemClock.uptimeMillis() != at) atOnce = 0;
            else if (++atOnce == 100) {
                android.os.SystemClock.setCurrentTimeMillis(at + 1);
                atOnce = 0;
            }
        }
    }

    /** Moves the app's clock on by that much while 25 ms of real time pass, so background calls can come back. */
    private static void pass(java.time.Duration appTime) {
        idleFor(appTime);
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in with the stand-in's seed account (e-mail and password, e.g. alice@mail.example /
     * alice-pass) and keeps the session as the app's login does (BaseLoginPresenter.completeLogin).
     */
    public static void signIn(String email, String password) {
        String base = LocalBackend.start();
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(base + "/api/v4.5/login").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("X-Original-Host", "accounts.example");
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
            assertTrue("login refused: " + http.getResponseCode(), http.getResponseCode() == 200);
            Token token = app.util.JsonUtils.createMapper().readValue(http.getInputStream(), Token.class);
            new LoginPresenter().completeLogin(RuntimeEnvironment.getApplication(), token, false);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast the app showed (null if none). */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public View view(String idOrText) {
        return view(idOrText, true);
    }

    private View view(String idOrText, boolean required) {
        // ids are names, so a word of digits (a day tab's "18") is shown text, which getIdentifier would take for the
        // number of an id
        boolean name = !idOrText.matches("\\d+");
        for (View root : roots()) {
            // the app's id, else the framework's (a framework dialog's button1)
            int own = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
            int id = !name ? 0 : own != 0 ? own : root.getResources().getIdentifier(idOrText, "id", "android");
            // a view with the id on screen first (the pages of a ViewPager share ids; those beside the shown one are off
            // screen), then a shown one (a scrolling column may hold it out of sight)
            View v = id == 0 ? null : first(root, t -> t.getId() == id && t.getGlobalVisibleRect(new android.graphics.Rect()));
            if (v == null && id != 0) v = first(root, t -> t.getId() == id);
            if (v == null && id != 0) v = root.findViewById(id);
            if (v == null) v = first(root, withText(idOrText));
            if (v == null) v = first(root, t -> idOrText.contentEquals(String.valueOf(t.getContentDescription())));
            if (v != null) return v;
        }
        if (required) throw new AssertionError("no view with id or text " + idOrText + " on " + top().getClass().getSimpleName());
        return null;
    }

    private View find(String text) {
        for (View root : roots()) {
            View v = first(root, withText(text));
            if (v != null) return v;
        }
        return null;
    }

    private static java.util.function.Predicate<View> withText(String text) {
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    /**
     * The windows on screen, the top one first: the dialogs, bottom sheets and popup menus over the top
     * activity, then the activity's own window.
     */
    public java.util.List<View> roots() {
        View activityRoot = top().getWindow().getDecorView();
        // a dialog's window has the activity's token, a popup's the window it pops up from
        java.util.Set<android.os.IBinder> tokens = new java.util.HashSet<>(java.util.Arrays.asList(
                ((android.view.WindowManager.LayoutParams) activityRoot.getLayoutParams()).token, activityRoot.getWindowToken()));
        java.util.LinkedList<View> roots = new java.util.LinkedList<>();
        for (View window : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != activityRoot && window.isShown() && tokens.contains(((android.view.WindowManager.LayoutParams) window.getLayoutParams()).token)) {
                roots.addFirst(window);
                tokens.add(window.getWindowToken());
            }
        }
        roots.add(activityRoot);
        return roots;
    }

    /** The first shown view in the tree that passes the test. */
    private static View first(View v, java.util.function.Predicate<View> test) {
        if (!v.isShown()) return null;
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = first(g.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
