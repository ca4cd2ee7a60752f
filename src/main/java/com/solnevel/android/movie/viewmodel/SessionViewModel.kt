/*
 * Holds the session the user picked and fetches that session's ticket options, exposing both as
 * LiveData.
 */
package com.solnevel.android.movie.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.movie.api.MovieApiKt
import com.solnevel.android.restfulapi.movie.model.Session
import com.solnevel.android.restfulapi.movie.model.TicketOption
import kotlinx.coroutines.launch

class SessionViewModel: ViewModel() {
    private val movieApi = RetrofitProvider.getService(MovieApiKt::class.java)
    private val sessionData = MutableLiveData<Session>()
    private val ticketOptionData = MutableLiveData<TicketOption>()

    fun getSession(): LiveData<Session> {
        return sessionData
    }

    fun getTicketOption(): LiveData<TicketOption> {
        return ticketOptionData
    }

    fun selectSession(session: Session) {
        // The value is set synchronously, so this must be called on the main thread.
        sessionData.value = session
    }

    fun loadTicketOption(sessionId: Int) {
        // No job is kept, so repeated calls run side by side and the last one to finish wins.
        viewModelScope.launch {
            try {
                val ticketOption = movieApi.loadTicketOption(sessionId)
                ticketOptionData.value = ticketOption
            } catch (e: Exception) {
                // Every failure, cancellation included, publishes null for observers to handle.
                ticketOptionData.value = null
            }
        }
    }
}
