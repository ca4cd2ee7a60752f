/*
 * Keeps the movie search history as a LiveData list of at most MAX_RECORD keywords, newest first,
 * mirrored in PointPrefs. loadSearchHistory must run first, since addSearchKeyword edits a copy of
 * the current value and does nothing while that value is still null.
 */
package com.solnevel.android.movie.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import storage.PointPrefs

class MovieSearchViewModel(
    application: Application
) : AndroidViewModel(application) {
    companion object {
        private const val MAX_RECORD = 10
        private const val KEY_MOVIE_SEARCH_HISTORY = "key_movie_search_history"
    }

    private val searchHistory = MutableLiveData<List<String>>()

    fun getSearchHistory(): LiveData<List<String>> {
        return searchHistory
    }

    /**
     * postValue applies the empty list later, while the stored key is removed at once.
     */
    fun clearSearchHistory() {
        searchHistory.postValue(mutableListOf())
        PointPrefs.getInstance(getApplication<Application>()).remove(KEY_MOVIE_SEARCH_HISTORY)
    }

    fun loadSearchHistory() {
        // Entries that are not strings are dropped, and a missing key gives an empty list.
        val history = PointPrefs.getInstance(getApplication<Application>()).get(KEY_MOVIE_SEARCH_HISTORY, ArrayList::class.java)?.filterIsInstance<String>() ?: emptyList<String>()
        // A stored list of 12 keeps only its first 10.
        val maxRecord = history.subList(0, MAX_RECORD.coerceAtMost(history.size))
        searchHistory.value = maxRecord
    }

    fun addSearchKeyword(keyword: String) {
        if (keyword.isNotBlank()) {
            // toMutableList works on a copy, so the list already published is not changed in
            // place.
            searchHistory.value?.toMutableList()?.let {data ->
                val index = data.indexOf(keyword)
                // A keyword found further down is moved to the front rather than added twice.
                if (index == 0) {
                    // already the most recent entry
                } else if (index > 0) {
                    data.removeAt(index)
                    data.add(0, keyword)
                    searchHistory.value = data
                    PointPrefs.getInstance(getApplication<Application>()).put(KEY_MOVIE_SEARCH_HISTORY, data,
                        true)
                } else {
                    // When the list is full, index 9 is dropped, so adding a keyword keeps the
                    // size at 10.
                    if (data.size >= MAX_RECORD) {
                        data.removeAt(MAX_RECORD - 1)
                    }
                    data.add(0, keyword)
                    searchHistory.value = data
                    PointPrefs.getInstance(getApplication<Application>()).put(KEY_MOVIE_SEARCH_HISTORY, data,
                        true)
                }
            }
        }
    }
}
