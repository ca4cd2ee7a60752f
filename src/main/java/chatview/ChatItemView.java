/*
 * Base row view for a chat list. A subclass inflates its outgoing or incoming layout into this
 * frame and calls initViews, and then bind is called for each message together with the message
 * shown before it. Only outgoing layouts are looked up for the resend button and progress bar, and
 * only incoming ones for the sender name, which is why later code null-checks those fields. bind
 * resets the optional widgets and then shows the time header, avatar, name and status parts the
 * message calls for. Clicks go to the listener set through setChatMessageClickListener, with the
 * message from the latest bind.
 */
package chatview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppUtils;
import app.util.DateTimeUtils;

import listener.CircleCropTransform;

import com.solnevel.android.library.R;
import com.solnevel.android.restfulapi.conversation.model.Message;

import imageloader.ImageLoader;

import java.util.Date;

import account.UserManager;

import transform.CenterCropTransform;
import transform.CircleTransform;

public class ChatItemView extends FrameLayout {
    public TextView timeText;
    public TextView senderName;
    public ImageView avatar;
    public ProgressBar progressBar;
    public ImageView resendButton;
    public TextView statusText;

    public Context context;
    public boolean outgoing;
    /**
     * Receives resend, avatar and link clicks; while it is null the click handlers do nothing.
     */
    protected ChatMessageListener clickListener;
    /**
     * The message from the last non-null bind; the resend and avatar handlers read it when
     * clicked.
     */
    public Message message;
    /**
     * Screen width in pixels, filled by initViews; subclasses size their content from it, so they
     * must read it only after calling super.initViews.
     */
    public int screenWidth;

    public ChatItemView(@NonNull Context context, boolean outgoing) {
        super(context);

        this.outgoing = outgoing;
        this.context = context;
    }

    private void onResendClick(View view) {
        if ((null != clickListener) && (null != message)) {
            clickListener.onResendClick(message);
        }
    }

    private void onAvatarClick(View view) {
        if (null != clickListener) {
            clickListener.onAvatarClick(message);
        }
    }

    public void initViews(View root) {
        screenWidth = AppUtils.getScreenSize(context).x;

        // Fields for the other direction's widgets are never looked up and stay null for the life
        // of the view.
        if (outgoing) {
            resendButton = root.findViewById(R.id.m);
            resendButton.setOnClickListener(v -> onResendClick(v));
            progressBar = root.findViewById(R.id.n);
        } else {
            senderName = root.findViewById(R.id.l);
        }

        timeText = root.findViewById(R.id.o);
        avatar = root.findViewById(R.id.j);
        statusText = root.findViewById(R.id.i);

        avatar.setOnClickListener(v -> onAvatarClick(v));
    }

    public void bind(Message msg, Message prev) {
        if (null == msg) return;

        this.message = msg;

        // Every optional widget is hidden first, because a recycled view still shows whatever the
        // previous message turned on.
        if (null != resendButton) resendButton.setVisibility(GONE);
        if (null != progressBar) progressBar.setVisibility(GONE);
        if (null != statusText) statusText.setVisibility(GONE);
        if (null != senderName) senderName.setVisibility(GONE);
        if (null != timeText) timeText.setVisibility(GONE);

        // show the sending time when enough time has passed since the previous message
        boolean showTime = (null == prev) || ((msg.getTimestamp() - prev.getTimestamp()) > DateTimeUtils.MESSAGE_TIME_INTERVAL);

        if (showTime && (0 != msg.getTimestamp())) {
            timeText.setVisibility(VISIBLE);
            timeText.setText(DateTimeUtils.formatTimeAgo(context, new Date(msg.getTimestamp()), true));
        }

        // Outgoing rows show the signed-in user's avatar and incoming rows the sender's; with no
        // user or no sender, drawable a is shown instead.
        if (outgoing) {
            // Avatar (current user)
            if (null != UserManager.getInstance().getUser()) {
                ImageLoader.with(context)
                        .url(UserManager.getInstance().getUser().getAvatar())
                        .transform(new CenterCropTransform(), new CircleTransform())
                        .setListener(new CircleCropTransform())
                        .placeholder(R.drawable.a)
                        .into(avatar);
            } else {
                avatar.setImageResource(R.drawable.a);
            }
        } else {
            // Avatar
            if (null != msg.getSender()) {
                ImageLoader.with(context)
                        .url(msg.getSender().getAvatar())
                        .transform(new CenterCropTransform(), new CircleTransform())
                        .setListener(new CircleCropTransform())
                        .placeholder(R.drawable.a)
                        .into(avatar);

                // Name
                if (null != msg.getSender().getName()) {
                    senderName.setText(msg.getSender().getName());
                    senderName.setVisibility(VISIBLE);
                }
            } else {
                avatar.setImageResource(R.drawable.a);
            }
        }

        // Only one branch runs: status 1 shows the progress bar, 2 the resend button alone, and 4
        // and 3 the resend button plus strings j and h respectively.
        if (msg.getStatus() == 1) {
            if (null != progressBar) progressBar.setVisibility(VISIBLE);
        } else if (msg.getStatus() == 2) {
            if (null != resendButton) resendButton.setVisibility(VISIBLE);
        } else if (msg.getStatus() == 4) {
            if (null != resendButton) resendButton.setVisibility(VISIBLE);

            if (null != statusText) {
                statusText.setVisibility(VISIBLE);
                statusText.setText(context.getResources().getString(R.string.j));
            }
        } else if (msg.getStatus() == 3) {
            if (null != resendButton) resendButton.setVisibility(VISIBLE);

            if (null != statusText) {
                statusText.setVisibility(VISIBLE);
                statusText.setText(context.getResources().getString(R.string.h));
            }
        }

        // status text
        if (!TextUtils.isEmpty(msg.getPrompt())) {
            // Runs after the status branches, so a non-empty prompt replaces any status string set
            // above.
            if (null != statusText) {
                statusText.setVisibility(VISIBLE);
                statusText.setText(msg.getPrompt());
            }
        }
    }

    public void setChatMessageClickListener(ChatMessageListener listener) {
        this.clickListener = listener;
    }

    /**
     * onLinkClick is not fired by this class; subclasses call it from their own click handlers.
     */
    public interface ChatMessageListener {
        void onResendClick(Message msg);
        void onAvatarClick(Message msg);
        void onLinkClick(String url);
    }
}
