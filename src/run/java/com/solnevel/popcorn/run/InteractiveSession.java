package com.solnevel.popcorn.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Not a test (its name matches none of surefire's patterns and it lives in src/run/java):
 * a JUnit class only because RobolectricTestRunner is what builds Robolectric's sandbox.
 * Commands (one per line): texts | click ID-or-TEXT | type ID TEXT | back | allow | away MINUTES | open URI | shot FILE.png | quit
 * The ad manager's clock (System.currentTimeMillis) is the app clock, so `away` can move it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.solnevel.android.ads.launchingad")
public class InteractiveSession {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private long lastSettle;
    private android.widget.Toast lastToast;

    @Test
    public void run() throws Exception {
        System.out.println("backend " + stubs.backend.LocalBackend.start());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        start(launch);
        System.out.println("started " + launch.getComponent().getClassName());
        printTexts();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> "); System.out.flush();
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "": break;
                    case "texts": settle(); printTexts(); break;
                    case "click": view(line.trim().substring(6).trim()).performClick(); settle(); printTexts(); break;
                    case "open": start(new Intent(Intent.ACTION_VIEW, Uri.parse(w[1])).setPackage(app.getPackageName())); printTexts(); break;
                    case "type": ((EditText) view(w[1])).setText(w.length > 2 ? w[2] : ""); settle(); break;
                    case "back": back(); settle(); if (!stack.isEmpty()) printTexts(); break;
                    case "allow": allow(); settle(); printTexts(); break;
                    case "away": away(Duration.ofMinutes(Long.parseLong(w[1]))); printTexts(); break;
                    case "shot": settle(); shot(w[1]); break;
                    case "quit": case "exit": return;
                    default: System.out.println("unknown command '" + line + "'; commands: texts | click ID-or-TEXT | type ID TEXT | back | allow | away MINUTES | open URI | shot FILE.png | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (stack.isEmpty()) { System.out.println("(no activity left)"); return; }
            System.out.print("> "); System.out.flush();
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) { System.out.println("(no activity for " + intent + ")"); return; }
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    private Activity top() { return stack.peek().get(); }

    /** Run what is queued on the main looper; follow startActivity() calls. */
    private void settle() throws ClassNotFoundException {
        // the app's clock follows the real time between commands, so its timers (splash, countdowns) run
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastSettle == 0 ? 0 : now - lastSettle));
        lastSettle = now;
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
        }
        while (!stack.isEmpty() && top().isFinishing()) { stack.pop().pause().stop().destroy(); }
    }

    /** Answers the app's last permission request "Allow", as a person does on the system dialog. */
    private void allow() {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null) { System.out.println("(no permission asked)"); return; }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /** Leaves the app (home key) for that many minutes of the app's clock, then comes back to the screen on top. */
    private void away(Duration away) throws Exception {
        settle();
        for (ActivityController<? extends Activity> c : stack) c.pause().stop();
        Thread.sleep(2000); // the calls the app makes on leaving come back first
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(away);
        stack.peek().restart().resume();
        settle();
    }

    private void back() {
        top().onBackPressed(); // as the system does (ComponentActivity hands it to its dispatcher)
    }

    /** The view with that id name, else the shown view whose text is that text (or the clickable view around it). */
    private View view(String idOrText) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idOrText, "id", a.getPackageName());
        if (id == 0) id = a.getResources().getIdentifier(idOrText, "id", "android");
        View v = id == 0 ? null : a.getWindow().getDecorView().findViewById(id);
        if (v == null) v = withText(a.getWindow().getDecorView(), idOrText);
        if (v == null) throw new IllegalArgumentException("no view with id or text " + idOrText);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    private View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (text.contentEquals(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void printTexts() {
        Activity a = top();
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        walk(a.getWindow().getDecorView(), a.getResources());
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  (toast) " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }

    private void walk(View v, Resources res) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String id = v.getId() == View.NO_ID ? "-" : safeName(res, v.getId());
            CharSequence text = t.getText();
            if (text.length() > 0) System.out.println("  [" + id + "] " + text);
            else if (t.getHint() != null) System.out.println("  [" + id + "] (hint: " + t.getHint() + ")");
        } else if (v.getId() != View.NO_ID && v.isClickable()) {
            System.out.println("  [" + safeName(res, v.getId()) + "] <" + v.getClass().getSimpleName() + ">");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), res);
        }
    }

    private static String safeName(Resources res, int id) {
        try { return res.getResourceEntryName(id); } catch (Resources.NotFoundException e) { return "0x" + Integer.toHexString(id); }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream out = new FileOutputStream(file)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("wrote " + file);
    }
}
