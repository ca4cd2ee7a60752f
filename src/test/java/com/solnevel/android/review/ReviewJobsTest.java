package com.solnevel.android.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.review.ui.ActivityReviewDetails;
import com.solnevel.android.review.ui.ActivityReviews;
import com.solnevel.android.review.ui.RatingbarReviewActivity;
import com.solnevel.android.review.view.SolnevelRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.AppDriver;

/** Reviews against the backend stand-in: list, praise, reply, write, details, star rating. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /**
     * signIn is static, so the session it sets up is not tied to this driver instance; the driver
     * only carries it into the test.
     */
    private static AppDriver signedIn(String email, String password) {
        AppDriver app = new AppDriver();
        AppDriver.signIn(email, password);
        return app;
    }

    /** The sheet's emoji button opens its panel only once the sheet has the user's membership, which it loads as it opens. */
    private static AppDriver membershipLoaded(AppDriver app) {
        // Returns the same driver, so a click on review__m can chain straight after the wait.
        return app.waitUntil("the membership", () -> account.UserManager.getInstance().getUser().getMembershipInfo() != null);
    }

    @Test
    public void reviewListPagesAndANewReviewWithEmojiShowsAtItsTop() {
        AppDriver app = signedIn("alice@mail.example", "alice-pass");
        app.open("nestiamovie://review/reviews?related_id=1&business_line=3").waitFor(ActivityReviews.class)
                .waitForText("Harbour Lights").waitForText("The harbour scenes are stunning.");
        RecyclerView list = (RecyclerView) app.view("review__w");
        // Each poll scrolls to the last loaded row and settles, which lets the list ask for its
        // next page; the wait ends only once a row from that page is shown.
        app.waitUntil("second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.settle();
            return app.shows("Harbour Lights review 1");
        });

        app.click("Write a review").type("review__e", "Loved the ending ");
        membershipLoaded(app).click("review__m");
        // Looked up again after the panel opens: here the id gives the emoji list, not the review
        // list held in list.
        RecyclerView emojis = (RecyclerView) app.view("review__w");
        app.waitUntil("emoji list", () -> emojis.getChildCount() > 0);
        emojis.getChildAt(0).performClick();
        String content = ((EditText) app.view("review__e")).getText().toString().trim();
        // The text itself is the failure message, so a failing run shows what the field really
        // held.
        assertTrue(content, content.contains("[HAPPY]") && content.contains("Loved the ending"));
        // Waiting for the exact trimmed text shows that the posted review, emoji marker included,
        // is now listed.
        app.click("review__l").waitForText(content);
        // the posted text is no draft: the next sheet opens empty; one closed unposted keeps its text
        app.click("Write a review");
        assertEquals("", ((EditText) app.view("review__e")).getText().toString());
        // Going back closes the sheet without posting, so reopening it must bring the draft back.
        app.type("review__e", "Not yet").back().click("Write a review");
        assertEquals("Not yet", ((EditText) app.view("review__e")).getText().toString());
    }

    @Test
    public void praiseAndReplyWithItsGoalRewardOnAnotherItemAndEmojiNeedsAMembershipLevel() {
        AppDriver app = signedIn("ben@mail.example", "ben-pass");
        app.open("nestiamovie://review/reviews?related_id=2&business_line=3").waitFor(ActivityReviews.class)
                .waitForText("Paper Comets made me laugh.");
        // After the praise tap, the count shown becomes 1.
        app.click("review__C").waitForText("1");
        // Recreating drops the screen's state, so the 1 that follows must come from the reload.
        app.top().recreate();
        app.waitForText("Paper Comets made me laugh.").waitForText("1");

        app.click("review__p");
        // A reply sheet's hint names the author of the review being answered.
        assertTrue(((TextView) app.view("review__e")).getHint().toString().equals("@Alice Lim"));
        membershipLoaded(app).click("review__m").waitUntil("level notice",
                () -> ((TextView) app.view("review__I")).getText().toString().startsWith("Emojis are open to"));
        // With the level notice shown, review__m is tapped again before typing; posting the reply
        // shows the goal reward line with its points and progress.
        app.click("review__m").type("review__e", "Me too").click("review__l").waitForText("+30 points Write a review 1/1");
        app.waitForText("Me too");
    }

    @Test
    public void reviewDeepLinksOpenDetailsAndTheList() {
        AppDriver app = signedIn("alice@mail.example", "alice-pass");
        // A numeric path opens the details screen with the review and its replies.
        app.open("nestiamovie://review/reviews/23").waitFor(ActivityReviewDetails.class)
                .waitForText("The harbour scenes are stunning.").waitForText("Agreed, see it on a big screen.");
        app.open("nestiamovie://review/anonymous/reviews/25").waitFor(ActivityReviewDetails.class).waitForText("Paper Comets made me laugh.");
        // An id the backend does not know still opens details, which show the not-available
        // message.
        app.open("nestiamovie://review/reviews/9999").waitFor(ActivityReviewDetails.class).waitForText("This review is no longer available");
        // With related_id and business_line in the query, the same path opens the list for that
        // item instead of the details.
        app.open("nestiamovie://review/reviews/23?related_id=2&business_line=3").waitFor(ActivityReviews.class).waitForText("Paper Comets made me laugh.");
    }

    @Test
    public void starRatingWithTextPostsAReviewAndEmptyInputShowsTheCodesMessage() {
        AppDriver app = signedIn("alice@mail.example", "alice-pass");
        app.open("nestiamovie://review/reviews?related_id=5&business_line=8").waitFor(ActivityReviews.class).waitForText("No reviews yet");
        // Started directly with the same related id that the link above used.
        RatingbarReviewActivity.start(app.top(), 5);
        app.settle().waitFor(RatingbarReviewActivity.class);
        // Submitting with no rating and no text must show the required-input toast, compared with
        // the string resource itself.
        app.click("review__b");
        assertEquals(app.top().getString(com.solnevel.android.review.R.string.review_input_required), AppDriver.toast());

        ((SolnevelRatingBar) app.view("review__v")).setRating(4);
        app.type("review__i", "Quick and tidy aircon service").click("review__b");
        // Posting returns to the list; recreating it makes the new review come from a fresh load.
        app.waitFor(ActivityReviews.class).top().recreate();
        app.waitForText("Quick and tidy aircon service");
    }
}
