/*
 * Runs the launched app inside Robolectric and turns each stdin line into one AppDriver action,
 * printing the visible screen after most of them. A reader thread queues lines while the main loop
 * polls every 100 ms. An empty poll still runs command with an empty verb, which only settles the
 * app. Every command runs through restartOnExit, which may hand back a new driver. The loop ends
 * on quit or exit, on end of input, or when no activity is left.
 */
package com.solnevel.popcorn.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;

import testing.AppDriver;

/**
 * Not a test (its name matches none of surefire's patterns and it lives in src/run/java):
 * a JUnit class only because RobolectricTestRunner is what builds Robolectric's sandbox.
 * A person's commands on stdin, done through testing.AppDriver (the activity stack, results, dialogs, providers).
 * The ad manager's clock (System.currentTimeMillis) is the app clock, so `away` can move it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.solnevel.android.ads.launchingad")
public class InteractiveSession {
    /**
     * Only help text printed for an unknown verb; the parsing is done in command.
     */
    private static final String COMMANDS = "texts | click ID-or-TEXT | tap X Y | press ID-or-TEXT | type ID TEXT | enter ID"
            + " | swipe ID-or-TEXT up|down|left|right | back | allow | location LAT LNG | away MINUTES | open URI | push TITLE | BODY | LINK | shot FILE.png | quit";
    private AppDriver app;
    /**
     * lastToast and externalShown remember what printTexts has already reported, so each toast and
     * each intent sent to another app is printed once across calls.
     */
    private android.widget.Toast lastToast;
    private int externalShown;

    @Test
    public void run() throws Exception {
        System.out.println("backend " + stubs.backend.LocalBackend.start());
        app = new AppDriver().inRealTime();
        Context context = RuntimeEnvironment.getApplication();
        app.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        System.out.println("started " + app.top().getClass().getName());
        printTexts();

        // stdin is read beside the app, so its main thread runs on between commands, as on a device
        java.util.concurrent.BlockingQueue<String> lines = new java.util.concurrent.LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String read; (read = in.readLine()) != null; ) lines.add(read);
            } catch (java.io.IOException ignored) {
            }
            // End of input or a read error queues quit, so the main loop ends instead of idling
            // forever.
            lines.add("quit");
        });
        // Daemon, so a reader blocked in readLine does not keep the JVM alive after the loop
        // returns.
        reader.setDaemon(true);
        reader.start();
        System.out.print("> "); System.out.flush();
        while (true) {
            // A timed poll instead of take lets the loop come round every 100 ms without input,
            // and the empty command then still calls settle.
            String line = lines.poll(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            boolean idle = line == null;
            String command = idle ? "" : line.trim();
            // Limit 3 keeps the rest of the line whole in w[2], so "type name Ann Lee" gives
            // [type, name, Ann Lee]. An empty line gives a single empty word, which command
            // ignores.
            String[] w = command.split("\\s+", 3);
            if (w[0].equals("quit") || w[0].equals("exit")) return;
            try {
                AppDriver before = app;
                // restartOnExit returns a different driver when the app ended its process during
                // the command; comparing references is how a restart is noticed.
                app = app.restartOnExit(() -> command(w, command));
                if (app != before) { System.out.println("(the app ended its process; the launcher starts it again)"); printTexts(); }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("error: " + e);
            }
            if (app.top() == null) { System.out.println("(no activity left)"); return; }
            // Idle ticks print no prompt, so one prompt follows each typed line.
            if (!idle) { System.out.print("> "); System.out.flush(); }
        }
    }

    private void command(String[] w, String line) {
        app.settle(); // the app's clock catches up with the real time first
        switch (w[0]) {
            case "": break;
            case "texts": printTexts(); break;
            // substring(5) drops the verb but keeps spaces inside the target, so "click Save
            // draft" targets "Save draft"; press is cut the same way.
            case "click": app.click(line.substring(5).trim()); printTexts(); break;
            case "press": app.press(line.substring(5).trim()); printTexts(); break;
            case "open": app.open(w[1]); printTexts(); break;
            case "tap": app.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); printTexts(); break;
            case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
            case "enter": app.enter(w[1]); printTexts(); break;
            // The direction is the last word and the target is everything between the verb and it.
            // For example, "swipe Top picks up" gives target "Top picks" and direction "up".
            case "swipe": app.swipe(line.substring(5, line.lastIndexOf(' ')).trim(), line.substring(line.lastIndexOf(' ') + 1)); printTexts(); break;
            case "back": app.back(); if (app.top() != null) printTexts(); break;
            case "allow": allow(); app.settle(); printTexts(); break;
            case "location": app.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            // substring(4) drops the verb, and splitting on the pipe with limit 3 keeps any
            // further pipe inside the link part.
            case "push": push(line.substring(4).split("\\|", 3)); printTexts(); break;
            case "away": app.awayFor(Duration.ofMinutes(Long.parseLong(w[1]))); printTexts(); break;
            case "shot": shot(w[1]); break;
            default: System.out.println("unknown command '" + line + "'; commands: " + COMMANDS);
        }
    }

    /** Delivers a data message to the app's messaging service, as Firebase does: its title, body and link (missing parts are empty). */
    private void push(String[] parts) {
        String[] message = {"", "", ""};
        // Fills only as many slots as parts were given; for example, "push Hi | there" leaves the
        // link empty.
        for (int i = 0; i < parts.length; i++) message[i] = parts[i].trim();
        app.push(message[0], message[1], message[2]);
    }

    /** Answers the app's last permission request "Allow", as a person does on the system dialog. */
    private void allow() {
        Activity top = app.top();
        // Only the most recent request is answered.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
        if (asked == null) { System.out.println("(no permission asked)"); return; }
        // The grant is recorded before the callback, so a permission check made inside
        // onRequestPermissionsResult already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    /**
     * The top activity's texts, then those of each window over it (dialog, bottom sheet, popup menu), the newest toast,
     * what went to other apps and the notifications in the status bar.
     */
    private void printTexts() {
        Activity a = app.top();
        if (a == null) return;
        System.out.println("== " + a.getClass().getSimpleName() + " ==");
        java.util.List<View> roots = app.roots();
        // The last root is the bottom window, the same order shot draws in. The activity's own
        // screen therefore prints first, and each later root prints after a separator.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) System.out.println("-- over it --");
            walk(roots.get(i), a.getResources());
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Comparing the Toast object, not its text, prints the same message again when it comes
        // from a new toast.
        if (toast != null && toast != lastToast) System.out.println("  (toast) " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        lastToast = toast;
        while (externalShown < app.external.size()) System.out.println("  (to another app) " + app.external.get(externalShown++));
        // Unlike toasts, notifications are printed on every call for as long as they stay posted.
        for (android.service.notification.StatusBarNotification shown : AppDriver.notifications()) {
            android.os.Bundle extras = shown.getNotification().extras;
            System.out.println("  (notification) " + extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " | " + extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
    }

    private void walk(View v, Resources res) {
        // isShown also checks every ancestor, so the subtree under a hidden parent is skipped in
        // one step.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A text view prints its text, else its hint, else an empty-field marker if it is an
            // EditText; an empty plain TextView prints nothing.
            String id = v.getId() == View.NO_ID ? "-" : safeName(res, v.getId());
            CharSequence text = t.getText();
            if (text.length() > 0) System.out.println("  [" + id + "] " + text + (v.isEnabled() ? "" : " (not enabled)"));
            else if (t.getHint() != null) System.out.println("  [" + id + "] (hint: " + t.getHint() + ")");
            else if (t instanceof android.widget.EditText) System.out.println("  [" + id + "] (empty field)");
        } else if (v.getId() != View.NO_ID && v.isClickable()) {
            // Other views print only when they have an id and are clickable, so bare layout
            // containers stay silent.
            System.out.println("  [" + safeName(res, v.getId()) + "] <" + v.getClass().getSimpleName() + ">" + (v.isEnabled() ? "" : " (not enabled)"));
        }
        // Toolbar menu items are not child views, so visible ones are read from the menu itself.
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) v).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) System.out.println("  (menu) [" + safeName(res, menu.getItem(i).getItemId()) + "] " + menu.getItem(i).getTitle());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), res);
        }
    }

    private static String safeName(Resources res, int id) {
        // An id without a resource entry prints as hex rather than failing the whole walk.
        try { return res.getResourceEntryName(id); } catch (Resources.NotFoundException e) { return "0x" + Integer.toHexString(id); }
    }

    /** The screen, then each window over it (dialog, bottom sheet, popup) where its window puts it, as a device composes them. */
    private void shot(String file) {
        java.util.List<View> roots = app.roots();
        // The bottom window fixes the bitmap's size; the others are drawn over it from the
        // second-to-last root down to index 0.
        View root = roots.get(roots.size() - 1);
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        for (int i = roots.size() - 2; i >= 0; i--) {
            View w = roots.get(i);
            // The window's x and y offsets, used for the translate below.
            int[] at = app.placeOf(w);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) w.getLayoutParams();
            // A window that dims what is behind it first paints a black layer over everything
            // drawn so far; a dimAmount of 0.6 gives alpha 153.
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(android.graphics.Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            // save and restore undo each translate, so every window is placed from the screen's
            // origin.
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        // PNG is lossless, so the quality argument has no effect.
        try (OutputStream out = new FileOutputStream(file)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        System.out.println("wrote " + file);
    }
}
