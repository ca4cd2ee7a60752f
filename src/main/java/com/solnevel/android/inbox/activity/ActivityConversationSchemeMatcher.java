/*
 * Entry point for conversation deep links. It reads the path of the incoming URI, starts the
 * matching chat, blocked-users or inbox screen, and finishes itself on every path.
 */
package com.solnevel.android.inbox.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.NoAdActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityConversationSchemeMatcher extends NoAdActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri data = getIntent().getData();

		if (data != null) {

			// Extract the user id from URL: /users/:u_id/conversation

			String url = data.getPath();

			// "/users/42/conversation" with no query opens a plain chat with attendee 42; with a
			// query, the chat opens with item details taken from the parameters.
			if (url.matches("^/users/(\\d+)/conversation$")) {

				Pattern pattern = Pattern.compile("^/users/(\\d+)/conversation$");
				Matcher uIdMatcher = pattern.matcher(url);

				if(TextUtils.isEmpty(data.getQuery())) {

					uIdMatcher.find();

					ActivityChat.startForAttendee(this, Integer.valueOf(uIdMatcher.group(1)));
					finish();
					return;

				} else {

					if (uIdMatcher.find()) {
						try {
						// Integer.parseInt of a missing parameter throws NumberFormatException,
						// and Float.parseFloat of one throws NullPointerException. So any missing
						// or malformed number falls back to the plain chat.
						int type = Integer.parseInt(data.getQueryParameter("type"));

						int attendeeId = Integer.valueOf(uIdMatcher.group(1));
						String title = data.getQueryParameter("title");
						Float price = Float.parseFloat(data.getQueryParameter("price"));
						String imageUrl = data.getQueryParameter("image");
						String slug = data.getQueryParameter("scheme");
						String hint = data.getQueryParameter("hint");
						Integer locId = Integer.parseInt(data.getQueryParameter("relatedId"));

						ActivityChat.startWithDetails(this, attendeeId, type, title, imageUrl, price, locId, slug, hint);
						} catch (NumberFormatException | NullPointerException e) {
							ActivityChat.startForAttendee(this, Integer.valueOf(uIdMatcher.group(1)));
						}
					}
				}
			}else if(url.matches("^/blockedusers$")) {
				BlockedListActivity.start(this);

			} else if (url.matches("^/conversations$")) {
				// An item_id parameter that is empty or not a number opens the unfiltered chat
				// list; with no item_id at all, ActivityInbox opens.
				if (data.getQueryParameterNames() != null && data.getQueryParameterNames().contains("item_id")) {
					if (data.getQueryParameter("item_id") == null || data.getQueryParameter("item_id").length() == 0) {
						ActivityBuyAndSellChatList.startChatList(this);
					} else {
						try {
							ActivityBuyAndSellChatList.startWithItemId(this, Integer.parseInt(data.getQueryParameter("item_id")));
						} catch (NumberFormatException e) {
							ActivityBuyAndSellChatList.startChatList(this);
						}
					}
				} else {
					ActivityInbox.start(this);
				}
			}

		}

		finish();
	}
}
