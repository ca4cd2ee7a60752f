/*
 * Exercises the inbox and chat screens while signed in against LocalBackend. It also talks to the
 * same backend directly over HTTP to log in as ben, read his profile, post messages as him, and
 * block or unblock alice. Direct calls go through request, which points every URL at the local
 * server and names the intended host in an X-Original-Host header: accounts.example for login and
 * profile, api.chat-app.example for chat. The tests then wait on the screens or read the local
 * message database through InboxDatabaseProvider. Some tests change backend state, such as blocks,
 * deleted rows and posted messages.
 */
package com.solnevel.android.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.inbox.activity.ActivityBuyAndSellChatList;
import com.solnevel.android.inbox.activity.ActivityChat;
import com.solnevel.android.inbox.activity.ActivityInbox;
import com.solnevel.android.inbox.activity.BlockedListActivity;
import com.solnevel.android.inbox.activity.InboxCommentsActivity;
import com.solnevel.android.inbox.activity.InboxNotificationActivity;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.popcorn.uc.InboxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import chat.store.InboxDatabaseProvider;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Inbox and chat, against the backend stand-in, signed in as alice (ben is the other user). */
@RunWith(RobolectricTestRunner.class)
public class InboxJobsTest {

    /** Ben's shown name, as the stand-in holds it now (other tests may edit his profile). */
    private static String benName() throws Exception {
        // Logs in as ben to get a token, then reads his profile with it. setDoOutput(false) turns
        // off the output that request enables, since a GET carries no body.
        HttpURLConnection http = request("GET", "/api/v4.5/user", "accounts.example", login("ben@mail.example", "ben-pass"));
        http.setDoOutput(false);
        return app.util.JsonUtils.createMapper().readTree(http.getInputStream()).get("name").asText();
    }

    private AppDriver alice() {
        return signedIn("alice@mail.example", "alice-pass");
    }

    /**
     * The returned driver is not launched yet, so each test chooses between launch and a deep
     * link.
     */
    private AppDriver signedIn(String email, String password) {
        AppDriver app = new AppDriver();
        // the device plays the chat's sent sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AppDriver.signIn(email, password);
        return app;
    }

    @Test
    public void popcornInboxMarksReadOpensPagedNotificationsAndCommentsAndDeletes() {
        AppDriver app = alice().launch();
        // the Me tab's Inbox entry, with the unread badge on it, opens the inbox; once all is read it still does
        app.click("tab_profile").waitUntil("unread badge", () -> app.view("uc__H9").getVisibility() == View.VISIBLE);
        app.click("inbox_entry").waitFor(InboxActivity.class).waitForText("Notifications").waitForText("12");
        app.click("inbox_mark_read").waitUntil("unread cleared", () -> !app.shows("12"));
        // isShown also checks the badge's ancestors, so the wait passes if the badge or any parent
        // is hidden.
        app.back().waitUntil("badge hidden", () -> !app.view("uc__H9").isShown());
        app.click("Inbox").waitFor(InboxActivity.class).waitForText("Notifications");

        app.click("Notifications").waitFor(InboxNotificationActivity.class).waitForText("Showtimes update 12");
        RecyclerView list = app.top().findViewById(com.solnevel.android.library.R.id.recycler_view);
        list.scrollToPosition(9);
        // After the scroll, the wait requires exactly 12 items, so the later items have loaded and
        // nothing was added twice.
        app.waitUntil("second page", () -> list.getAdapter().getItemCount() == 12);
        app.back().click("Comments").waitFor(InboxCommentsActivity.class).waitForText("Ben Ong praised your review");
        app.back().waitFor(InboxActivity.class).waitForText("Comments");

        // Pressing the Comments row brings up Delete. Recreating the activity afterwards shows the
        // deletion was kept, not only hidden from the current list.
        app.press("Comments");
        app.click("Delete");
        app.waitUntil("comments emptied", () -> !app.shows("Harbour Lights"));
        app.top().recreate();
        app.waitForText("Comments");
        assertFalse(app.shows("Harbour Lights"));
    }

    @Test
    public void fullInboxShowsUnreadReadsAllAndDeletes() {
        // Ben's session must show one unread conversation from Alice Lim with its last message,
        // and read all must clear the 1.
        AppDriver app = signedIn("ben@mail.example", "ben-pass");
        app.open("nestiamovie://conversation/conversations").waitFor(ActivityInbox.class)
                .waitForText("Alice Lim").waitForText("Nice pick").waitForText("1");
        app.click("tb_read_all").waitUntil("unread cleared", () -> !app.shows("1"));

        // Clears the Comments section and deletes the Alice Lim conversation. After recreating the
        // activity, neither the name nor its message Nice pick may return.
        app.press("Comments");
        app.click("Clear all");
        app.press("Alice Lim");
        app.click("Delete conversation");
        app.waitUntil("row removed", () -> !app.shows("Alice Lim"));
        app.top().recreate();
        app.waitForText("Notifications");
        assertFalse(app.shows("Alice Lim"));
        assertFalse(app.shows("Nice pick"));
    }

    @Test
    public void chatSendsAndReceivesTextEmojiImageAndItemCardsKeptAfterRestart() throws Exception {
        AppDriver app = alice();
        // Ben's name is read from the backend before the chat opens, so every wait matches what
        // the backend holds now.
        String shownBen = benName();
        app.open("nestiamovie://conversation/conversations").waitForText(shownBen);
        app.click(shownBen).waitFor(ActivityChat.class).waitForText("Are the Harbour Lights tickets still free?");

        app.type("lib__A", "Yes, two seats in row F").click("lib__O");
        app.waitForText("Yes, two seats in row F");
        app.click("lib__u").waitForText("😂").click("😂");
        app.waitForText("😂");
        sendPicture(app);

        String ben = login("ben@mail.example", "ben-pass");
        // Posts as ben, sender 2, to alice, receiver 1, directly on the backend. The open chat
        // must show it without any action from alice.
        post(ben, "{\"receiver_id\":1,\"sender_id\":2,\"type\":15,\"en\":{\"text\":\"Great, see you there\"}}");
        app.waitForText("Great, see you there");

        // the item card comes from the item's chat link
        app.back().open("nestiamovie://conversation/users/2/conversation?type=12&title=Popcorn%20combo&price=9.5"
                + "&image=http%3A%2F%2Fx%2Fimg%2Fc.png&scheme=nestiamovie%3A%2F%2Fmovie%2Fmovies%2F1&hint=Is%20it%20new%3F&relatedId=7");
        // The link's title and hint must appear as shown text once the card is sent.
        app.waitFor(ActivityChat.class).click("lib__O");
        app.waitForText("Popcorn combo");
        app.waitForText("Is it new?");

        // after a restart the messages come back from the local database first
        app.back();
        List<Message> kept = InboxDatabaseProvider.getDatabase(RuntimeEnvironment.getApplication()).messageDao().getMessagesWithLimit(101, 20);
        List<Integer> types = new ArrayList<>();
        for (Message m : kept) types.add(m.getType());
        // containsAll ignores order and repeats. The list's text is the failure message, so a miss
        // prints which types were stored.
        assertTrue(types.toString(), types.containsAll(List.of(15, 11, 10, 12)));
        // Reopening the same conversation must show ben's posted message again.
        app.open("nestiamovie://conversation/users/2/conversation").waitFor(ActivityChat.class);
        app.waitForText("Great, see you there");
    }

    @Test
    public void chatBlocksAndUnblocksAndTheBlockedListShowsIt() throws Exception {
        AppDriver app = alice();
        String shownBen = benName();
        app.open("nestiamovie://conversation/users/2/conversation").waitFor(ActivityChat.class).waitForText(shownBen);
        app.click("lib__V");
        app.click("Block");
        app.waitForText("Block this user? You will no longer receive their messages.");
        // After confirming, the User blocked text must appear and then disappear, and lib__U
        // becomes visible.
        app.click("OK").waitForTextShownAndGone("User blocked");
        assertEquals(View.VISIBLE, app.view("lib__U").getVisibility());

        String ben = login("ben@mail.example", "ben-pass");
        // Once ben is blocked, the backend rejects his message to alice with 400.
        assertEquals(400, post(ben, "{\"receiver_id\":1,\"sender_id\":2,\"type\":15,\"en\":{\"text\":\"Hello?\"}}"));

        // The blocked list must show ben now and must be empty after the unblock below.
        app.open("nestiamovie://conversation/blockedusers").waitFor(BlockedListActivity.class).waitForText(shownBen);
        app.back().click("lib__V");
        app.click("Unblock");
        app.waitForText("User unblocked");
        app.open("nestiamovie://conversation/blockedusers").waitFor(BlockedListActivity.class);
        app.waitUntil("empty list", () -> !app.shows(shownBen));
    }

    @Test
    public void chatShowsTheCodesMessagesForAnUnknownUserAndABlockedSend() throws Exception {
        AppDriver app = alice();
        String shownBen = benName();
        app.open("nestiamovie://conversation/users/99/conversation").waitForText("This conversation could not be opened");

        String ben = login("ben@mail.example", "ben-pass");
        // Ben blocks alice, user 1, on the backend so her next send fails. The unblock at the end
        // restores the backend for later tests, and both calls must return 204.
        assertEquals(204, request("POST", "/v4.5/blocks/1/block", "api.chat-app.example", ben).getResponseCode());
        app.open("nestiamovie://conversation/users/2/conversation").waitFor(ActivityChat.class).waitForText(shownBen);
        app.type("lib__A", "Still there?").click("lib__O").waitForText("Message could not be sent");
        assertEquals(204, request("POST", "/v4.5/blocks/1/unblock", "api.chat-app.example", ben).getResponseCode());
    }

    @Test
    public void itemChatsListTheBuyersOfOneItem() throws Exception {
        AppDriver app = alice();
        String shownBen = benName();
        String ben = login("ben@mail.example", "ben-pass");
        // Ben sends a type 12 card for related item 3, which must list him among item 3's chats.
        // Item 4 must list no one.
        post(ben, "{\"receiver_id\":1,\"sender_id\":2,\"type\":12,\"en\":{\"title\":\"Film poster\",\"ext\":{\"related_id\":3}}}");
        app.open("nestiamovie://conversation/conversations?item_id=3").waitFor(ActivityBuyAndSellChatList.class).waitForText(shownBen);
        app.open("nestiamovie://conversation/conversations?item_id=4").waitFor(ActivityBuyAndSellChatList.class);
        app.waitUntil("no buyer", () -> !app.shows(shownBen));
    }

    /** Taps an item of the option list the dialog shows. */
    /** The picture comes back from the photo picker as the picker returns it. */
    private static void sendPicture(AppDriver app) throws Exception {
        // Writes a small 8 by 6 PNG into the cache directory to serve as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity chat = app.top();
        ArrayList<String> photos = new ArrayList<>(List.of(photo.getAbsolutePath()));
        // onActivityResult is protected, so reflection makes it callable. It delivers the picker's
        // answer straight to the chat screen with request code 1045.
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(chat, 1045, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Polls the local database until a type 10 message with status 0 carries a photo URL.
        app.waitUntil("picture sent", () -> {
            for (Message m : InboxDatabaseProvider.getDatabase(chat).messageDao().getMessagesWithLimit(101, 20)) {
                if (m.getType() == 10 && m.getStatus() == 0 && m.getMessageContent().getPhoto().getUrl() != null) return true;
            }
            return false;
        });
    }

    private static String login(String email, String password) throws Exception {
        HttpURLConnection http = request("POST", "/api/v4.5/login", "accounts.example", null);
        // Writing the body makes this a POST. Reading the input stream then sends it and parses
        // the JSON reply for its token field.
        http.getOutputStream().write(("{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        return app.util.JsonUtils.createMapper().readTree(http.getInputStream()).get("token").asText();
    }

    /** Posts a chat message as the token's user, straight to the stand-in; returns the status. */
    private static int post(String token, String json) throws Exception {
        HttpURLConnection http = request("POST", "/v4.5/new-conversations/message", "api.chat-app.example", token);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // Returns the status without reading the body, so callers can assert codes such as 400,
        // where getInputStream would throw an IOException.
        return http.getResponseCode();
    }

    private static HttpURLConnection request(String method, String path, String host, String token) throws Exception {
        // Every request goes to the local backend's base URL with the intended host in a header.
        // The token is sent as the bare Authorization value, with no scheme prefix.
        HttpURLConnection http = (HttpURLConnection) new URL(LocalBackend.start() + path).openConnection();
        http.setRequestMethod(method);
        http.setDoOutput(true);
        http.setRequestProperty("X-Original-Host", host);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) http.setRequestProperty("Authorization", token);
        return http;
    }
}
