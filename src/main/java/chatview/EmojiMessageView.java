/*
 * Chat row that shows a single emoticon picture. The constructor inflates the layout for the
 * message direction into this view and wires the widgets. bind lets the base class set the shared
 * widgets, then puts in the drawable looked up from the content text.
 */
package chatview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import ui.emoticon.EmoticonResources;

public class EmojiMessageView extends ChatItemView {
    private ImageView imageView;

    public EmojiMessageView(@NonNull Context context, boolean outgoing) {
        super(context, outgoing);

        int layoutId = outgoing ? R.layout.n : R.layout.j;
        View root = View.inflate(context, layoutId, this);
        initViews(root);
    }

    @Override
    public void initViews(View root) {
        super.initViews(root);
        imageView = root.findViewById(R.id.k);
    }

    @Override
    public void bind(Message msg, Message prev) {
        super.bind(msg, prev);

        // The base bind also returns on null, but that return does not end this method, so it
        // needs its own guard.
        if (null == msg) return;

        MessageContent content = msg.getMessageContent();
        if (null != content) {
            String emoji = content.getText();
            Drawable drawable = EmoticonResources.getInstance(context).getDrawable(emoji, false);
            imageView.setImageDrawable(drawable);
        } else {
            // With no content, the default drawable replaces any emoticon left from a previous
            // bind.
            imageView.setImageResource(R.drawable.a);
        }
    }
}
