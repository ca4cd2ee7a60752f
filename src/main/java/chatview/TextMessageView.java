/*
 * Builds a chat text row by inflating an incoming or outgoing bubble layout into the ChatItemView.
 * On bind, it turns the links found in the message text into clickable spans that pass the link
 * string to the row's click listener instead of opening it. The movement method set in initViews
 * is what lets those spans receive taps.
 */
package chatview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;

/**
 * Chat row for typed text: ChatItemView's layout with a text bubble whose web links and phone
 * numbers go to the row listener (phone numbers as "tel:" links).
 */
public class TextMessageView extends ChatItemView {
    private TextView messageText;

    public TextMessageView(@NonNull Context context, boolean outgoing) {
        super(context, outgoing);
        View root = View.inflate(context, outgoing ? R.layout.chat_text_outgoing : R.layout.chat_text_incoming, this);
        initViews(root);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        messageText = root.findViewById(R.id.chat_text);
        // Without this movement method, the ClickableSpans in the text would not react to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bind(Message msg, Message prev) {
        super.bind(msg, prev);
        // The base row binds first, even for a null message, and only the text part is skipped
        // then.
        if (null == msg) return;

        String text = msg.getMessageContent() != null ? msg.getMessageContent().getText() : null;
        // Missing content or missing text shows an empty bubble.
        SpannableString spannable = new SpannableString(text != null ? text : "");
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        // Each URLSpan that Linkify added is swapped for a ClickableSpan over the same range. A
        // tap then reports the span's URL to the listener instead of starting an activity itself.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            // The URL is captured for each span because the span is removed before any click can
            // happen.
            final String url = span.getURL();
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is read at click time, so one that is set after binding still
                    // gets the click.
                    if (null != clickListener) clickListener.onLinkClick(url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageText.setText(spannable);
    }
}
