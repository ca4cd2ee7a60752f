/*
 * Static helpers that turn a stored sender id into an id-only User and back, and a MessageContent
 * into a string and back through ConversationUtils, passing null straight through.
 */
package chat.store;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.model.MessageContent;

import conversation.ConversationUtils;

public class MessageConverters {

    public static User userFromId(Integer id) {
        User user = new User();
        if(id != null) user.setId(id);
        return user;
    }

    public static String contentToString(MessageContent content) {
        if(content == null) return null;

        return ConversationUtils.encodeContent(content);
    }

    public static MessageContent stringToContent(String content) {
        if(content == null) return null;

        return ConversationUtils.decodeContent(content);
    }

    public static Integer userIdOf(User user) {
        if(user == null) return null;
        // Ids of zero or below map to null, so such a sender is stored as NULL and, when read
        // back, gives a User with no id set.
        return user.getId() > 0 ? user.getId() : null;
    }
}
