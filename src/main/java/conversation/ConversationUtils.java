package conversation;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import account.UserManager;
import app.util.JsonUtils;

/**
 * Conversation helpers: the message content is stored and sent as JSON, and a conversation's
 * "other user" is the member who is not the signed-in user.
 */
public class ConversationUtils {

    public static String encodeContent(MessageContent content) {
        return JsonUtils.toJson(content);
    }

    public static MessageContent decodeContent(String content) {
        return JsonUtils.fromJsonClass(content, MessageContent.class);
    }

    public static User getOtherUser(Conversation conversation) {
        if (conversation == null || conversation.getMembers() == null) return null;
        User me = UserManager.getInstance().getCurrentUser();
        for (User member : conversation.getMembers()) {
            if (member != null && (me == null || member.getId() != me.getId())) return member;
        }
        return null;
    }
}
