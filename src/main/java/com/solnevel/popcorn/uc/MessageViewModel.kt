/*
 * Loads and changes inbox conversation data through ConversationApi, and shows each outcome as
 * read-only LiveData for observers. Each public method starts its own coroutine in viewModelScope,
 * gets the service from RetrofitProvider, awaits one call and writes the result into its private
 * MutableLiveData. Any caught Exception puts null in that stream instead of a value, so observers
 * must treat null as failure. The calls are independent and need no order, but repeated calls to
 * one method race, and whichever finishes last sets the value.
 */
package com.solnevel.popcorn.uc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.common.model.MessageUnread
import com.solnevel.android.restfulapi.conversation.api.ConversationApi
import com.solnevel.android.restfulapi.conversation.model.InboxConversation
import kotlinx.coroutines.launch
import retrofit2.Response

class MessageViewModel : ViewModel() {
    private val _unread = MutableLiveData<MessageUnread>()
    val unread: LiveData<MessageUnread>
        get() = _unread

    private val _conversation = MutableLiveData<InboxConversation>()
    val conversation: LiveData<InboxConversation>
        get() = _conversation

    /**
     * Holds the whole Retrofit Response, so an HTTP error status still arrives as a non-null
     * value; null means the call threw.
     */
    private val _readAllResult = MutableLiveData<Response<Unit>>()
    val readAll: LiveData<Response<Unit>>
        get() = _readAllResult

    private val _deleteResult = MutableLiveData<Int>()
    val deleteResult: LiveData<Int>
        get() = _deleteResult

    fun deleteConversation(conversationId: Int) {
        viewModelScope.launch {
            try {
                val api = RetrofitProvider.getService(ConversationApi::class.java)
                api.deleteConversation(conversationId)
                // Success is judged only by no exception being thrown: the reply is ignored, and
                // the deleted id is emitted so observers know which row to remove.
                _deleteResult.value = conversationId
            } catch (e: Exception) {
                _deleteResult.value = null
            }
        }
    }

    fun loadConversations() {
        viewModelScope.launch {
            try {
                val api = RetrofitProvider.getService(ConversationApi::class.java)
                val conversation = api.getConversations()
                _conversation.value = conversation
            } catch (e: Exception) {
                _conversation.value = null
            }
        }
    }

    fun loadMessagesUnread() {
        viewModelScope.launch {
            try {
                val api = RetrofitProvider.getService(ConversationApi::class.java)
                val unread = api.getMessagesUnread()
                _unread.value = unread
            } catch (e: Exception) {
                _unread.value = null
            }
        }
    }

    fun postReadAll() {
        viewModelScope.launch {
            try {
                val api = RetrofitProvider.getService(ConversationApi::class.java)
                val result = api.postReadAll()
                _readAllResult.value = result
            } catch (e: Exception) {
                _readAllResult.value = null
            }
        }
    }
}
