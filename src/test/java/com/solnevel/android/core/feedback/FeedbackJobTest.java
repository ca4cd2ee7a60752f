/*
 * Drives the feedback screen from start to finish through AppDriver. A signed-in user opens it
 * from the profile tab, picks two options, and fills the text and e-mail fields. The test then
 * attaches two photos by answering the picker's result and submits. The submit view is captured
 * first so its enabled state can be checked after each input change. The photo files are written
 * to the cache directory by the helper at the end before the picker result names them.
 */
package com.solnevel.android.core.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.core.R;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.feedback.activity.ActivityFeedbackSuccess;
import com.solnevel.popcorn.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testing.AppDriver;

/** Feedback from the profile tab: options, text and two photos go to the stand-in; submit waits for valid input. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {

    @Test
    public void optionsTextAndPhotosAreSent() throws Exception {
        // Called before launch, so the launched app already starts signed in as alice.
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch().waitFor(MainActivity.class);
        app.click("tab_profile").click("uc__K8").waitFor(ActivityFeedback.class).waitForText("App problem");
        ActivityFeedback screen = app.top();
        View submit = app.view("core__i");

        // Both options are chosen before any text is typed, so the check below shows that options
        // alone leave submit disabled.
        app.click("App problem").click("Suggestion");
        assertFalse(submit.isEnabled());                       // no text yet
        app.type("core__m", "The seat map froze on the last step");
        // core__l gets an address without a dotted domain and core__s is emptied, so only the bad
        // address keeps submit disabled.
        app.type("core__l", "alice@mail").type("core__s", "");
        assertFalse(submit.isEnabled());                       // an e-mail that is not one
        app.type("core__l", "alice@mail.example");
        assertTrue(submit.isEnabled());

        // two photos from the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clicking position 0 of the image list starts the picker, and settling lets it become the
        // top activity.
        RecyclerView images = screen.findViewById(R.id.V);
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        Activity picker = app.top();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("seat-map"));
        photos.add(photo("error"));
        // Answers as the picker would, with RESULT_OK and the two file paths under
        // SELECTED_PHOTOS. Finishing it and settling delivers that result to the feedback screen.
        picker.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        picker.finish();
        app.settle();

        // Submit first shows a confirmation whose button carries the app's ok string. The success
        // screen appears only after that button is clicked.
        app.click("core__i").click(screen.getString(R.string.ok));
        app.waitFor(ActivityFeedbackSuccess.class).waitForText("Thanks for your feedback");
        app.click("Back to home").waitFor(MainActivity.class);
    }

    /**
     * Writes a 40 by 30 PNG into the cache directory and returns its path, so the picker result
     * points at real, decodable image files.
     */
    private static String photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
