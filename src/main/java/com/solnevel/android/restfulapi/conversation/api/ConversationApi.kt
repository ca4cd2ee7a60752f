/*
 * Retrofit suspend calls for the inbox: list conversations, mark all read, fetch unread counts and
 * delete one conversation. Each annotation holds a full URL, so any configured base URL is not
 * used.
 */
package com.solnevel.android.restfulapi.conversation.api

import com.solnevel.android.restfulapi.common.model.MessageUnread
import com.solnevel.android.restfulapi.conversation.model.InboxConversation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConversationApi {

    @GET("https://api.app.example/v4.5/new-conversations-v2")
    suspend fun getConversations(): InboxConversation

    /**
     * Returns Response, so an HTTP error reply is handed back for the caller to inspect rather
     * than thrown.
     */
    @POST("https://api.app.example/v4.5/new-conversations/readall")
    suspend fun postReadAll(): Response<Unit>

    @GET("https://api.app.example/v4.5/messages/unread")
    suspend fun getMessagesUnread(): MessageUnread

    @POST("https://api.app.example/v4.5/conversations/{id}/delete")
    suspend fun deleteConversation(@Path("id") id: Int): Response<Unit>
}
