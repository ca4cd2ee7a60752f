package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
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
    /** The app's screens started for a result. */
    private final java.util.Set<Activity> askedForResult = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The previous test's driver: its activities are destroyed first, so app singletons tied to them reset. */
    private static AppDriver last;

    public AppDriver() {
        LocalBackend.start();
        if (last != null) {
            while (!last.stack.isEmpty()) {
                try {
                    last.stack.pop().pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // the old activity's state may belong to the old application
                }
            }
        }
        last = this;
        // as Android does at the process start: the SDK content providers the manifest declares start first
        if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.solnevel.popcorn.FacebookInitProvider") == null) {
            Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class, "com.solnevel.popcorn.FacebookInitProvider");
        }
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
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            if (asksResult) askedForResult.add(top());
        } catch (ClassNotFoundException e) {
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
        return (T) stack.peek().get();
    }

    /** Runs what is queued on the main looper and follows the activities the app starts or finishes. */
    public AppDriver settle() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        Context app = RuntimeEnvironment.getApplication();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // the same start, as recorded with its request code (below 0 when no result is asked)
            boolean asksResult = shadowOf((Activity) top()).getNextStartedActivityForResult().requestCode >= 0;
            // an intent that no activity of the app takes (browser, chooser, store) leaves the app
            if (next.getComponent() == null
                    && app.getPackageManager().resolveActivity(new Intent(next).setPackage(app.getPackageName()), 0) == null) {
                external.add(next);
            } else {
                start(next, asksResult);
            }
        }
        boolean handedBack = false;
        while (!stack.isEmpty() && top().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            // as the system does, the result of a screen started for one goes to the screen that started it
            if (askedForResult.remove(done) && !stack.isEmpty()) {
                shadowOf((Activity) top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                handedBack = true;
            }
        }
        return handedBack ? settle() : this;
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

    /** Waits until the top activity is of the class. */
    public AppDriver waitFor(Class<? extends Activity> cls) {
        return waitUntil(cls.getSimpleName(), () -> !stack.isEmpty() && cls.isInstance(top()));
    }

    public boolean shows(String text) {
        return find(text) != null;
    }

    /** Clicks the view with that id name, or else the shown view with that text (or its clickable parent, or its list). */
    public AppDriver click(String idOrText) {
        View v = view(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            // a row of a list (a dialog's choices): the list takes the tap, as it does a touch
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        return settle();
    }

    public AppDriver type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return settle();
    }

    public AppDriver back() {
        // as the system does: the activity's own onBackPressed (ComponentActivity hands it to its dispatcher)
        top().onBackPressed();
        return settle();
    }

    /**
     * Leaves the app (home key) for that long and comes back to the screen on top, as a person does:
     * the app's clock moves on over about two real seconds, so the app's calls in the background
     * come back meanwhile.
     */
    public AppDriver awayFor(java.time.Duration away) {
        for (ActivityController<? extends Activity> c : stack) c.pause().stop();
        for (int i = 0; i < 80; i++) pass(away.dividedBy(80));
        stack.peek().restart().resume();
        return settle();
    }

    /** Moves the app's clock on by that much while 25 ms of real time pass, so background calls can come back. */
    private static void pass(java.time.Duration appTime) {
        shadowOf(Looper.getMainLooper()).idleFor(appTime);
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
        View v = null;
        for (View root : roots()) {
            int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
            if (id != 0) v = root.findViewById(id);
            if (v == null) v = withText(root, idOrText);
            if (v != null) return v;
        }
        throw new AssertionError("no view with id or text " + idOrText + " on " + top().getClass().getSimpleName());
    }

    private View find(String text) {
        for (View root : roots()) {
            View v = withText(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /** The latest shown dialog's window first, then the top activity's. */
    private View[] roots() {
        Dialog d = ShadowDialog.getLatestDialog();
        View activityRoot = top().getWindow().getDecorView();
        if (d != null && d.isShowing()) return new View[] {d.getWindow().getDecorView(), activityRoot};
        return new View[] {activityRoot};
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
