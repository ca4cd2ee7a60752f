/*
 * Declares the Retrofit endpoints for conversations, block lists, privacy type, unread counts and
 * messages. Each returns an RxJava type, and the HTTP call is made when that type is subscribed
 * to. Calls with nothing to read back return Completable, and the rest return Observable or
 * Single. postMessage and getMessages wrap their payload in a Retrofit Response, so the caller can
 * check the status code and headers as well as the body.
 */
package com.solnevel.android.restfulapi.conversation.api;

import io.reactivex.Single;
import retrofit2.http.Body;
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

import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface ConversationApiRx {

    /**
     * userIds goes out as a single receivers query value, so joining several ids into that string
     * is left to the caller.
     */
    @GET("https://api.chat-app.example/v4.5/conversations")
    Observable<List<Conversation>> getChatListConversations(
            @Query("receivers") String userIds
    );

    @GET("https://api.chat-app.example/v4.5/blocks")
    Observable<List<Block>> getBlockList(
            @Query("user_ids") String userIds
    );

    @POST("https://api.chat-app.example/v4.5/blocks/{user_id}/block")
    Completable postBlock(@Path("user_id") int userId);

    @POST("https://api.chat-app.example/v4.5/blocks/{user_id}/unblock")
    Completable postUnblock(@Path("user_id") int userId);

    /**
     * Despite its get name, this sends a PUT with the request object as the body and emits the
     * matching conversation.
     */
    @PUT("https://api.chat-app.example/v4.5/conversations")
    Observable<Conversation> getConversationByAttendeeId(@Body RequestConversationByAttendeeId params);

    @GET("https://api.chat-app.example/v4.5/messages/unread")
    Observable<MessageUnread> getMessagesUnread();

    @GET("https://api.chat-app.example/v4.5/new-conversations/privacytype")
    Observable<Privacy> getPrivacyType();

    @PATCH("https://api.chat-app.example/v4.5/new-conversations/privacytype")
    Completable patchPrivacyType(
            @Body Privacy params
    );

    @GET("https://api.chat-app.example/v4.5/new-conversations-v2")
    Observable<InboxConversation> getConversations();

    /**
     * This overload and the next hit the same readall path; this one sends no body at all.
     */
    @POST("https://api.chat-app.example/v4.5/new-conversations/readall")
    Completable postReadAll();

    @POST("https://api.chat-app.example/v4.5/new-conversations/readall")
    Completable postReadAll(@Body List<Integer> conversationIds);

    /**
     * The argument is named userId, but it fills the {id} segment of the conversation path.
     */
    @POST("https://api.chat-app.example/v4.5/conversations/{id}/delete")
    Completable deleteConversation(
            @Path("id") int userId
    );

    @POST("https://api.chat-app.example/v4.5/new-conversations/message")
    Observable<Response<Message>> postMessage(@Body MessagePost messagePost);

    /**
     * The offset parameter comes from page and type comes from mode, and each entry of the query
     * map is added as an extra query parameter.
     */
    @GET("https://api.chat-app.example/v4.5/new-conversations-v2/{conversation_id}/messages")
    Single<Response<List<Message>>> getMessages(
            @Path("conversation_id") int conversationId,
            @Query("offset") int page,
            @Query("limit") int limit,
            @QueryMap Map<String, Long> query,
            @Query("type") int mode
    );
}
