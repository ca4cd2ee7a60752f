/*
 * Runs a search screen that looks up either movies or cinemas by keyword and keeps a tappable
 * keyword history. The search type comes from an intent extra and can be changed through an option
 * dialog; `setSearchType` swaps the adapter and reruns the current keyword. `search` trims the
 * text, records it in history, locks the input and starts the first batch for the active type.
 * LiveData observers then switch the multi-state view between error, empty and content and fill
 * the adapters, whose callbacks load later pages using the stored `keyword` and `location`.
 */
package com.solnevel.android.movie.activity

import com.solnevel.android.uikit.statusview.configure
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import app.movie.detail.CinemaAdapter
import app.movie.detail.MovieAdapter
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.CinemaViewModel
import com.solnevel.android.movie.viewmodel.MovieSearchViewModel
import com.solnevel.android.movie.viewmodel.MovieViewModel
import app.databinding.SearchResultBinding
import dialog.SingleChoiceDialog as OptionDialog
import locator.LocationHelper as LocationProvider
import app.util.AppUtils
import com.fondesa.recyclerviewdivider.dividerBuilder

class SearchActivity : BaseActivity() {

    companion object {
        @JvmOverloads
        fun start(
            context: Context,
            type: Int = 1 // 1: search movies, 2: search cinemas
        ) {
            Intent(context, SearchActivity::class.java).also {
                it.putExtra("INTENT_EXTRA_TYPE", type)
                context.startActivity(it)
            }
        }
    }

    override fun isL2AdEnabled(): Boolean = false

    override fun isDelayedAdEnabled(): Boolean = false

    private lateinit var binding: SearchResultBinding

    /**
     * Starts at 0, which matches neither type, so the first `setSearchType` call in onCreate
     * always passes its inequality check and sets up the button, hint and adapter.
     */
    private var searchType = 0

    /**
     * Last trimmed keyword searched; it is null before any search and after the input is emptied,
     * and then paging and type switching do nothing.
     */
    private var keyword: String? = null

    /**
     * Location captured during the last cinema search; it may be null, which yields null lat/lng.
     */
    private var location: Location? = null

    private lateinit var locator: LocationProvider

    /**
     * The adapters call these lambdas to fetch the next page for the current keyword.
     */
    private val movieAdapter = MovieAdapter { loadMovies() }
    private val cinemaAdapter = CinemaAdapter { loadCinemas() }

    private val movieViewModel: MovieViewModel by viewModels()
    private val cinemaViewModel: CinemaViewModel by viewModels()
    private val searchHistoryViewModel: MovieSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = SearchResultBinding.inflate(layoutInflater)

        setContentView(binding.root)

        locator = LocationProvider(this)

        // Falls back to 1 (movies) when the extra is missing.
        val type = intent.getIntExtra("INTENT_EXTRA_TYPE", 1)

        initToolbar()

        binding.multiStateView.configure(onRetryListener = {
            retrySearch()
        })
        binding.multiStateView.showContent()

        // The dialog returns its choice through this request key, so it must match the key passed
        // in `showSearchTypeDialog`.
        supportFragmentManager.setFragmentResultListener("OPTION_DIALOG_REQUEST_KEY", this) { requestKey, result ->
            onSearchTypeResult(requestKey, result)
        }

        binding.secondaryButton.setOnClickListener { view ->
            showSearchTypeDialog(view)
        }

        binding.primaryButton.setOnClickListener { view ->
            onClearHistoryClicked(view)
        }

        binding.searchView.editText.setOnClickListener { view ->
            onSearchFieldClicked(view)
        }

        binding.searchView.setOnSearchListener { s ->
            onSearchSubmitted(s)
        }

        binding.searchView.setOnInputEmptyListener {
            resetSearch()
        }

        binding.searchView.editText.isFocusable = true

        binding.searchView.editText.isFocusableInTouchMode = true

        binding.searchView.editText.requestFocus()

        this.dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.nml_search_divider_size))
            .asSpace().build().addTo(binding.recyclerView)

        // `keyword` is still null here, so this only configures the UI and starts no search.
        setSearchType(type)

        // A null list means the request failed and an empty list means no match. For the second
        // argument, a batch of 7 passes true and a full batch of 10 passes false.
        movieViewModel.getFirstBatchMovies().observe(this) { movies ->
            if (movies == null) {
                binding.multiStateView.showError()
            } else if (movies.isEmpty()) {
                // no movies
                binding.multiStateView.showEmpty()
            } else {
                binding.multiStateView.showContent()
                binding.contentLayout.visibility = View.GONE
                binding.footerLayout.visibility = View.VISIBLE
                binding.recyclerView.scrollToPosition(0)
                movieAdapter.setItems(movies, movies.size < 10)
            }
        }

        // A failed page shows an error inside the adapter and leaves the rest of the screen as it
        // is.
        movieViewModel.getMoreMovies().observe(this) { movies ->
            if (movies == null) {
                movieAdapter.showLoadMoreError()
            } else {
                movieAdapter.addItems(movies, movies.size < 10)
            }
        }

        // Same handling as movies, but the batch-size threshold for cinemas is 20.
        cinemaViewModel.cinemaList.observe(this) { cinemas ->
            if (cinemas == null) {
                binding.multiStateView.showError()
            } else if (cinemas.isEmpty()) {
                // no cinemas
                binding.multiStateView.showEmpty()
            } else {
                binding.multiStateView.showContent()
                binding.contentLayout.visibility = View.GONE
                binding.footerLayout.visibility = View.VISIBLE
                binding.recyclerView.scrollToPosition(0)
                cinemaAdapter.setItems(cinemas, cinemas.size < 20)
            }
        }

        cinemaViewModel.moreCinemaList.observe(this) { cinemas ->
            if (cinemas == null) {
                cinemaAdapter.showLoadMoreError()
            } else {
                cinemaAdapter.addItems(cinemas, cinemas.size < 20)
            }
        }

        // A null or empty history hides the clear button and the label together with the old item
        // views.
        searchHistoryViewModel.getSearchHistory().observe(this) { searchHistory ->
            if (searchHistory == null || searchHistory.isEmpty()) {
                removeHistoryViews()
                binding.primaryButton.visibility = View.GONE
                binding.searchHistoryLabel.visibility = View.GONE
            } else {
                addHistoryViews(searchHistory)
                binding.primaryButton.visibility = View.VISIBLE
                binding.searchHistoryLabel.visibility = View.VISIBLE
            }
        }

        // Starts the first history load; the observer above receives the result.
        searchHistoryViewModel.loadSearchHistory()
    }

    private fun removeHistoryViews() {
        // History item views are tracked only through the flow helper's referenced ids, so each
        // one is looked up by id and detached from both the layout and the flow.
        val referencedIds = binding.flowSearchHistory.referencedIds
        for (id in referencedIds) {
            val view = binding.contentLayout.findViewById<View>(id)
            binding.contentLayout.removeView(view)
            binding.flowSearchHistory.removeView(view)
        }
    }

    private fun loadCinemas() {
        // Passes the location stored by the first-batch search, so later pages use the same
        // coordinates.
        keyword?.also {
            cinemaViewModel.searchMoreCinemaList(
                keyword = it,
                lat = location?.latitude,
                lng = location?.longitude
            )
        }
    }

    private fun loadMovies() {
        keyword?.also { movieViewModel.searchMoreMovieList(it) }
    }

    private fun hideKeyboardAndLockInput() {
        AppUtils.hideKeyboardForView(this, binding.searchView.editText)
        // Making the field non-focusable keeps it from taking focus again; tapping it calls
        // `enableSearchInput`, which undoes this.
        binding.searchView.editText.setFocusable(false)
    }

    private fun resetSearch() {
        // Clearing the keyword stops paging callbacks and type switches from searching, and the
        // history content is shown again instead of results.
        keyword = null
        binding.multiStateView.showContent()
        binding.footerLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun retrySearch() {
        // Reruns the last keyword; `search` ignores it if it is null.
        search(keyword)
    }

    private fun onSearchTypeResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "OPTION_DIALOG_REQUEST_KEY" -> {
                val selectedIndex = OptionDialog.getSelectedIndex(result)
                // Index 0 is the first option, movies, so it maps to type 1; any other index maps
                // to cinemas (2).
                setSearchType(if (selectedIndex == 0) 1 else 2)
            }
        }
    }

    private fun showSearchTypeDialog(v: View) {
        val options = listOf(
            getString(R.string.nml_label_search_type_movie), // search movies
            getString(R.string.nml_label_search_type_cinema)  // search cinemas
        )
        OptionDialog.newInstance(0, options, "OPTION_DIALOG_REQUEST_KEY")
            .show(supportFragmentManager, "")
    }

    private fun onClearHistoryClicked(view: View) {
        searchHistoryViewModel.clearSearchHistory()
    }

    private fun onSearchFieldClicked(view: View) {
        enableSearchInput()
    }

    private fun onSearchSubmitted(text: CharSequence?) {
        search(text)
    }

    private fun addHistoryViews(searchHistory: List<String>) {
        // Clears the previous items first so each history update replaces the list instead of
        // adding to it.
        removeHistoryViews()
        searchHistory.forEach { historyItem ->
            val historyItemView = layoutInflater.inflate(
                R.layout.nml_item_search_history,
                binding.contentLayout,
                false
            ) as TextView
            historyItemView.text = historyItem
            historyItemView.setOnClickListener {
                onHistoryItemClicked(historyItem, it)
            }
            // The flow references children by id, and `removeHistoryViews` finds them by id, so
            // each inflated view needs a unique one.
            historyItemView.id = View.generateViewId()
            binding.contentLayout.addView(historyItemView)
            binding.flowSearchHistory.addView(historyItemView)
        }
    }

    private fun onHistoryItemClicked(keyword: String, view: View) {
        // Puts the tapped keyword in the field so the input matches the search being run.
        binding.searchView.editText.setText(keyword)
        search(keyword)
    }

    private fun search(text: CharSequence?) {
        // Null or blank input such as "   " is ignored; otherwise, for example, "  dune " is
        // stored and searched as "dune".
        if (!text.isNullOrBlank()) {
            val trimmed = text.trim().toString()
            keyword = trimmed
            searchHistoryViewModel.addSearchKeyword(trimmed)
            // The title is built from the untrimmed text, while history and the search use the
            // trimmed value.
            binding.titleText.text = getString(R.string.nml_label_search_result_title, text)
            hideKeyboardAndLockInput()
            // Any type other than 1 goes to the cinema search.
            if (searchType == 1 /* search movies */) {
                searchMovies(trimmed)
            } else {
                searchCinemas(trimmed)
            }
        }
    }

    private fun searchCinemas(keyword: String) {
        binding.multiStateView.showLoading()
        // Loading shows while the location is requested. The callback stores the location before
        // reading it, so the first batch and later pages use the same lat/lng, or null when no
        // location was obtained.
        locator.requestLocation {
            loadCinemasAt(it)
            cinemaViewModel.searchFirstBatchCinemaList(
                keyword = keyword,
                lat = location?.latitude,
                lng = location?.longitude
            )
        }
    }

    private fun loadCinemasAt(location: Location?) {
        this.location = location
        // The adapter also gets the location, which may be null.
        cinemaAdapter.setLocation(location)
    }

    private fun searchMovies(keyword: String) {
        binding.multiStateView.showLoading()
        movieViewModel.searchFirstBatchMovieList(keyword)
    }

    private fun enableSearchInput() {
        // Acts only while the field is locked, so repeated taps on an active field do not show the
        // keyboard again.
        if (!binding.searchView.editText.isFocusable) {
            binding.searchView.editText.setFocusable(true)
            binding.searchView.editText.isFocusableInTouchMode = true
            AppUtils.showKeyboard(binding.searchView.editText)
        }
    }

    private fun setSearchType(type: Int) {
        // Choosing the type already active does nothing, which avoids running the same search
        // twice.
        if (searchType != type) {
            searchType = type
            if (type == 1 /* search movies */) {
                binding.secondaryButton.text = getString(R.string.nml_label_search_type_movie)
                binding.searchView.hint = getString(R.string.nml_hint_search_movie)
                binding.recyclerView.adapter = movieAdapter
                // Reruns the current keyword under the new type, so switching types refreshes the
                // results straight away.
                keyword?.also { searchMovies(it) }
            } else {
                binding.secondaryButton.text = getString(R.string.nml_label_search_type_cinema)
                binding.searchView.hint = getString(R.string.nml_hint_search_cinema)
                binding.recyclerView.adapter = cinemaAdapter
                keyword?.also { searchCinemas(it) }
            }
        }
    }
}
