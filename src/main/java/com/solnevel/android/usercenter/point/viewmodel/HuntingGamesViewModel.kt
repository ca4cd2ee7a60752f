/*
 * Loads hunting games, their details, ticket lists and orders from the point API, and exposes each
 * result to the UI through its own LiveData. Every loader starts a coroutine in viewModelScope
 * that writes the response into a private MutableLiveData, or writes null when the call throws
 * anything other than cancellation. There are two paged lists, one fetched with the API flag false
 * and one with true, and each keeps its own offset and jobs. A first load resets its offset and
 * publishes the whole list; each later load-more call publishes only the next page, which
 * observers must append themselves.
 */
package com.solnevel.android.usercenter.point.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.RetrofitProvider
import com.solnevel.android.restfulapi.usercenter.point.api.PointApiKt
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGame
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameDetailResponse
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameOrder
import com.solnevel.android.restfulapi.usercenter.point.model.JoinByPointsRequest
import com.solnevel.android.restfulapi.usercenter.point.model.JoinByPointsResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import java.util.concurrent.CancellationException

class HuntingGamesViewModel : ViewModel() {

    private val huntingGames = MutableLiveData<List<HuntingGame>?>()
    /**
     * Holds only the latest extra page, not the list so far.
     */
    private val moreHuntingGames = MutableLiveData<List<HuntingGame>?>()

    private val myHuntingGames = MutableLiveData<List<HuntingGame>?>()
    private val moreMyHuntingGames = MutableLiveData<List<HuntingGame>?>()

    private val huntingGameDetail = MutableLiveData<HuntingGameDetailResponse?>()
    /**
     * The whole Retrofit Response is kept so observers can check the HTTP status and body; null
     * means the call threw.
     */
    private val joinResult = MutableLiveData<Response<JoinByPointsResponse>?>()
    private val myTickets = MutableLiveData<List<String>?>()
    private val order = MutableLiveData<HuntingGameOrder?>()
    private val api = RetrofitProvider.getService(PointApiKt::class.java)

    /**
     * Number of items received so far, used as the next request offset. For example, a first page
     * of 20 gives 20, and a further page of 7 gives 27.
     */
    private var huntingGamesOffset = 0
    private var firstLoadJob: Job? = null
    private var moreLoadJob: Job? = null
    private var myFirstLoadJob: Job? = null
    private var myMoreLoadJob: Job? = null

    companion object {
        /**
         * Page size sent with every list request.
         */
        private const val HUNTING_GAME_LIMIT = 20

    }

    private var myHuntingGamesOffset = 0

    fun getOrder(): LiveData<HuntingGameOrder?> {
        return order
    }

    /**
     * Overload of the no-argument getOrder: this one starts the fetch, and that one returns the
     * LiveData to observe.
     */
    fun getOrder(orderNo: String) {
        viewModelScope.launch {
            try {
                order.value = api.getOrder(orderNo)
            } catch (e: Exception) {
                // Cancellation is skipped so that a cancelled job, for example when the ViewModel
                // is cleared, does not overwrite the last value with null.
                if (e !is CancellationException) {
                    order.value = null
                }
            }
        }
    }

    /**
     * No job is kept here, so repeated calls run at the same time and the last response to arrive
     * wins.
     */
    fun joinHuntingGameByPoints(huntingGameId: Int, joinByPointsRequest: JoinByPointsRequest) {
        viewModelScope.launch {
            try {
                joinResult.value = api.joinHuntingGameByPoints(huntingGameId,joinByPointsRequest)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    joinResult.value = null
                }
            }
        }
    }

    fun loadFirstBatchHuntingGames() {
        // Cancelling a pending load-more as well stops an old page from arriving after the reset
        // and moving the offset past the new first page.
        firstLoadJob?.cancel()
        moreLoadJob?.cancel()
        firstLoadJob = viewModelScope.launch {
            try {
                // The reset happens inside the coroutine, so the offset changes only once the
                // replacing job actually runs.
                huntingGamesOffset = 0
                val games = api.getHuntingGames(false, huntingGamesOffset, HUNTING_GAME_LIMIT)
                // The offset grows by the number of items actually returned, not by the limit. A
                // short or empty page therefore marks where the next request starts.
                huntingGamesOffset += games.size
                huntingGames.value = games
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    huntingGames.value = null
                }
            }
        }
    }

    fun loadFirstBatchMyHuntingGames() {
        myFirstLoadJob?.cancel()
        myMoreLoadJob?.cancel()
        myFirstLoadJob = viewModelScope.launch {
            try {
                myHuntingGamesOffset = 0
                val games = api.getHuntingGames(true, myHuntingGamesOffset, HUNTING_GAME_LIMIT)
                myHuntingGamesOffset += games.size
                myHuntingGames.value = games
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    myHuntingGames.value = null
                }
            }
        }
    }

    fun loadHuntingGameDetail(huntingGameId: Int) {
        viewModelScope.launch {
            try {
                huntingGameDetail.value = api.getHuntingGame(huntingGameId)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    huntingGameDetail.value = null
                }
            }
        }
    }

    fun loadMoreHuntingGames() {
        // Because the offset only advances after a response, two overlapping calls would ask for
        // the same page. Cancelling the earlier call prevents that.
        moreLoadJob?.cancel()
        moreLoadJob = viewModelScope.launch {
            try {
                val games = api.getHuntingGames(false, huntingGamesOffset, HUNTING_GAME_LIMIT)
                // If the call fails, the offset stays the same, so calling again asks for the same
                // page.
                huntingGamesOffset += games.size
                moreHuntingGames.value = games
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreHuntingGames.value = null
                }
            }
        }
    }

    fun loadMoreMyHuntingGames() {
        // Same paging as loadMoreHuntingGames, but for the list fetched with the flag set to true,
        // with its own offset and job.
        myMoreLoadJob?.cancel()
        myMoreLoadJob = viewModelScope.launch {
            try {
                val games = api.getHuntingGames(true, myHuntingGamesOffset, HUNTING_GAME_LIMIT)
                myHuntingGamesOffset += games.size
                moreMyHuntingGames.value = games
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    moreMyHuntingGames.value = null
                }
            }
        }
    }

    fun getHuntingGames(): LiveData<List<HuntingGame>?> {
        return huntingGames
    }

    fun getMyHuntingGames(): LiveData<List<HuntingGame>?> {
        return myHuntingGames
    }

    fun getHuntingGameDetail(): LiveData<HuntingGameDetailResponse?> {
        return huntingGameDetail
    }

    fun getJoinResult(): LiveData<Response<JoinByPointsResponse>?> {
        return joinResult
    }


    fun getMoreHuntingGames(): LiveData<List<HuntingGame>?> {
        return moreHuntingGames
    }

    fun getMoreMyHuntingGames(): LiveData<List<HuntingGame>?> {
        return moreMyHuntingGames
    }

    fun getMyTickets(): LiveData<List<String>?> {
        return myTickets
    }

    /**
     * Overload of the no-argument getMyTickets: this one fetches the tickets for one game, and
     * that one returns the LiveData that receives them.
     */
    fun getMyTickets(huntingGameId: Int) {
        viewModelScope.launch {
            try {
                myTickets.value = api.getMyTickets(huntingGameId)
            } catch (e: Exception) {
                if (e !is CancellationException) {
                    myTickets.value = null
                }
            }
        }
    }


}
