/*
 * Chat row that shows a card with a title, an optional price line and an image, and passes the
 * content's scheme to onLinkClick when the card is tapped. The constructor inflates the layout for
 * the message direction and wires the widgets. bind clears the card and then fills it only when
 * the message has valid content.
 */
package chatview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import conversation.ConversationDialogs;

import listener.CircleCropTransform;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import imageloader.ImageLoader;

import transform.CenterCropTransform;

public class VoiceMessageView extends ChatItemView {
    public RelativeLayout container;
    public ImageView image;
    public TextView messageText;
    public TextView durationText;
    public int messageType;
    private int contentType;
    private String linkUrl;

    public VoiceMessageView(@NonNull Context context, boolean outgoing, int messageType) {
        super(context, outgoing);

        View root = outgoing ? View.inflate(context, R.layout.m, this)
                : View.inflate(context, R.layout.i, this);

        this.messageType = messageType;

        initViews(root);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        container = root.findViewById(R.id.g);
        image = root.findViewById(R.id.e);
        messageText = root.findViewById(R.id.h);
        durationText = root.findViewById(R.id.f);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        // Reads screenWidth, so it must follow super.initViews; on a 1080-pixel screen the card is
        // 734 pixels wide once the cast drops the fraction.
        params.width = (int) (screenWidth * 0.68);

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // linkUrl is set only when a bind reaches its last line, so tapping a cleared or
                // invalid card does nothing.
                if (null != clickListener && !TextUtils.isEmpty(linkUrl)) {
                    clickListener.onLinkClick(linkUrl);
                }
            }
        });
    }

    @Override
    public void bind(Message msg, Message prev) {
        super.bind(msg, prev);

        // Clear the text, image, price and link so an early return or an imageless card shows nothing earlier.
        linkUrl = null;
        messageText.setText(null);
        image.setImageDrawable(null);
        durationText.setVisibility(GONE);
        if (null == msg) return;

        // Replaces the type given to the constructor with the message's own type.
        messageType = msg.getType();
        MessageContent content = msg.getMessageContent();
        if (null == content) return;
        if (!content.isValid()) return;
        // When the content has no ext, contentType keeps the value from an earlier bind.
        if (null != content.getExt()) {
            contentType = content.getExt().getType();
        }

        messageText.setText(content.getTitle());
        // The price line appears only for a non-null price above zero.
        if ((null != content.getPrice()) && content.getPrice() > 0.f) {
            durationText.setText(getResources().getString(R.string.C,
                    ConversationDialogs.formatPrice(content.getPrice())));
            durationText.setVisibility(VISIBLE);
        } else {
            durationText.setVisibility(GONE);
        }

        if (null != content.getImage()) {
            // A 240x240 size makes the loader request the _248x240 url variant, because 240 falls
            // in that tier of its size table.
            ImageLoader.with(context)
                    .url(content.getImage())
                    .override(240, 240)
                    .transform(new CenterCropTransform())
                    .setListener(new CircleCropTransform())
                    .placeholder(R.color.d)
                    .into(image);
        }

        // Set last, so each early return above leaves the card with no link.
        linkUrl = content.getScheme();
    }
}
