package com.solnevel.android.restfulapi.conversation.api;

import com.solnevel.android.restfulapi.common.model.MessageUnread;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.android.restfulapi.conversation.model.Conversation;
import com.solnevel.android.restfulapi.conversation.model.InboxConversation;
import com.solnevel.android.restfulapi.conversation.model.Message;
import com.solnevel.android.restfulapi.conversation.model.MessagePost;
import com.solnevel.android.restfulapi.conversation.model.Privacy;
import com.solnevel.android.restfulapi.conversation.model.RequestConversationByAttendeeId;

import java.util.List;
import java.util.Map;

import qk.f_2;
import qk.n_2;
import qk.o_2;
import qk.p_2;
import qk.s_2;
import qk.t_2;
import qk.u_2;

import retrofit2.Response;

import vf.a_2;
import vf.l_2;

/**
 * Every endpoint is written as a full URL, so host and version are fixed per method here.
 */
public interface ConversationApiRx {

    @f_2("https://api.chat-app.example/v4.5/conversations")
    l_2<List<Conversation>> getChatListConversations(
            @t_2("receivers") String userIds
    );

    @f_2("https://api.chat-app.example/v4.5/blocks")
    l_2<List<Block>> getBlockList(
            @t_2("user_ids") String userIds
    );

    /**
     * The user id goes into the path; blocking and unblocking differ only in the last segment.
     */
    @o_2("https://api.chat-app.example/v4.5/blocks/{user_id}/block")
    a_2 postBlock(@s_2("user_id") int userId);

    @o_2("https://api.chat-app.example/v4.5/blocks/{user_id}/unblock")
    a_2 postUnblock(@s_2("user_id") int userId);

    /**
     * Same URL as getChatListConversations, but the attendee request is sent as the body rather
     * than a receivers query.
     */
    @p_2("https://api.chat-app.example/v4.5/conversations")
    l_2<Conversation> getConversationByAttendeeId(@qk.a_2 RequestConversationByAttendeeId params);

    @f_2("https://api.chat-app.example/v4.5/messages/unread")
    l_2<MessageUnread> getMessagesUnread();

    @f_2("https://api.chat-app.example/v4.5/new-conversations/privacytype")
    l_2<Privacy> getPrivacyType();

    @n_2("https://api.chat-app.example/v4.5/new-conversations/privacytype")
    a_2 patchPrivacyType(
            @qk.a_2 Privacy params
    );

    @f_2("https://api.chat-app.example/v4.5/new-conversations-v2")
    l_2<InboxConversation> getConversations();

    @o_2("https://api.chat-app.example/v4.5/new-conversations/readall")
    a_2 postReadAll();

    /**
     * Shares its URL with the no-argument overload; this one sends the chosen conversation ids as
     * the body.
     */
    @o_2("https://api.chat-app.example/v4.5/new-conversations/readall")
    a_2 postReadAll(@qk.a_2 List<Integer> conversationIds);

    /**
     * The int fills the {id} segment of the conversations path.
     */
    @o_2("https://api.chat-app.example/v4.5/conversations/{id}/delete")
    a_2 deleteConversation(
            @s_2("id") int userId
    );

    @o_2("https://api.chat-app.example/v4.5/new-conversations/message")
    l_2<Response<Message>> postMessage(@qk.a_2 MessagePost messagePost);

    /**
     * The page argument is sent under the offset key. Entries of query are added as further query
     * parameters.
     */
    @f_2("https://api.chat-app.example/v4.5/new-conversations-v2/{conversation_id}/messages")
    vf.s_2<Response<List<Message>>> getMessages(
            @s_2("conversation_id") int conversationId,
            @t_2("offset") int page,
            @t_2("limit") int limit,
            @u_2 Map<String, Long> query,
            @t_2("type") int mode
    );
}
