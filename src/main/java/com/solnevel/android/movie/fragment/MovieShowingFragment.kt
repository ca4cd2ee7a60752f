/*
 * Shows a list of currently showing movies for one cinema brand, with a button that opens a
 * single-choice dialog to switch brand. onViewCreated reads an optional filter from the arguments,
 * subscribes to EventBus and requests the cinema options. When the options arrive, selectFilter
 * picks a brand, and reloadMovies rebuilds the shared params and requests the first batch.
 * Observers move the multi-state view between loading, empty, content and error, and feed the
 * adapter. Dialog results and EventBus events both go back through reloadMovies, so params always
 * holds the brand last chosen.
 */
package com.solnevel.android.movie.fragment

import com.solnevel.android.uikit.statusview.setup
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.ButtonStatusListBinding
import app.movie.detail.MovieAdapter
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.CinemaViewModel
import com.solnevel.android.movie.viewmodel.MovieViewModel
import com.solnevel.android.restfulapi.movie.model.CinemaOption
import com.solnevel.android.restfulapi.movie.model.CinemaOptions
import com.solnevel.android.restfulapi.movie.model.Filter
import dialog.SingleChoiceDialog
import app.movie.util.MovieTextFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.fondesa.recyclerviewdivider.dividerBuilder

class MovieShowingFragment : BaseFragment() {
    private lateinit var binding: ButtonStatusListBinding
    private var cinemaOptions: CinemaOptions? = null
    private var selectedOption: CinemaOption? = null
    /**
     * The adapter's callback calls retryLoad, which requests further movies with the params last
     * built by reloadMovies.
     */
    private val adapter = MovieAdapter {
        retryLoad()
    }
    /**
     * Shared by first-batch and further loads, so later pages keep the same brand as the first
     * batch.
     */
    private val params = HashMap<String, String>()
    private var filter: Filter? = null
    private val movieViewModel by viewModels<MovieViewModel>()
    private val cinemaViewModel by viewModels<CinemaViewModel>()

    companion object {
        private const val SHOWING_MOVIE_TYPE = 1

        @JvmStatic
        fun newInstance(filter: Filter? = null): MovieShowingFragment {
            val fragment = MovieShowingFragment()
            fragment.arguments = Bundle().apply {
                // The key is written only for a non-null filter; onViewCreated then reads null
                // back, and selectFilter falls back to the first brand.
                filter?.let {
                    putSerializable("BUNDLE_KEY_FILTER", it)
                }
            }
            return fragment
        }
    }

    data class TheProjectorEvent(val filter: Filter?)

    private fun reloadMovies() {
        binding.multiStateView.showLoading()
        /**
         * Cleared first so no keys from a previous brand remain; with no selected option the
         * request goes out with empty params.
         */
        params.clear()
        selectedOption?.let { params.putAll(MovieTextFormatter.toParams(it)) }
        movieViewModel.loadFirstBatchMovieList(params, SHOWING_MOVIE_TYPE)
    }

    private fun retryLoad() {
        movieViewModel.loadMoreMovieList(params, SHOWING_MOVIE_TYPE)
    }

    private fun onEmptyRetry() {
        // If the options never loaded, loading them again leads through selectFilter to a movie
        // reload; otherwise only the movies are reloaded.
        if (cinemaOptions == null) {
            binding.multiStateView.showLoading()
            cinemaViewModel.loadCinemaOptions()
        } else {
            reloadMovies()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonStatusListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so events reach the fragment only while
        // its view and binding exist.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTheProjectorEvent(event: TheProjectorEvent) {
        // Does nothing until cinemaOptions has loaded, because selectFilter returns early; the
        // event's filter is not stored in the filter field.
        selectFilter(event.filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        filter = arguments?.getSerializable("BUNDLE_KEY_FILTER") as? Filter
        binding.multiStateView.setup {
            onEmptyRetry()
        }
        val mainDivider = requireContext().dividerBuilder().size(
                resources.getDimensionPixelSize(R.dimen.s)).asSpace().build()
        mainDivider.addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        childFragmentManager.setFragmentResultListener("BRAND_REQUEST_KEY", viewLifecycleOwner, this::onBrandResult)
        binding.button.setOnClickListener(this::showBrandDialog)
        // A null list shows the error state and an empty list the empty state. The second argument
        // to setData is true below 10 items: 7 movies gives true, 10 gives false.
        movieViewModel.getFirstBatchMovies().observe(viewLifecycleOwner) { movies ->
            movies?.let {
                if (it.isEmpty()) {
                    binding.multiStateView.showEmpty()
                } else {
                    binding.multiStateView.showContent()
                    binding.recyclerView.scrollToPosition(0)
                    adapter.setData(it, it.size < 10)
                }
            } ?: binding.multiStateView.showError()
        }
        movieViewModel.getMoreMovies().observe(viewLifecycleOwner) { moreMovies ->
            moreMovies?.let {
                adapter.appendData(it, it.size < 10)
            } ?: adapter.loadMoreFailed()
        }
        cinemaViewModel.cinemaOptions.observe(viewLifecycleOwner) { cinemaOptions ->
            cinemaOptions?.let {
                this.cinemaOptions = it
                // Runs on each emission, so every new set of options reapplies the argument filter
                // and reloads the movies.
                selectFilter(filter)
            } ?: binding.multiStateView.showError()
        }
        cinemaViewModel.loadCinemaOptions()
    }

    private fun onBrandResult(requestKey: String, bundle: Bundle) {
        cinemaOptions?.run {
            brands?.let {
                when (requestKey) {
                    "BRAND_REQUEST_KEY" -> {
                        val result = SingleChoiceDialog.getSelectedIndex(bundle)
                        // getOrNull gives null for an index outside brands, which clears the
                        // button text and selectedOption, so the reload sends no brand params.
                        binding.button.text = it.getOrNull(result)?.name
                        selectedOption = it.getOrNull(result)
                        reloadMovies()
                    }
                }
            }
        }
    }

    private fun selectFilter(filterGot: Filter?) {
        val options = cinemaOptions ?: return
        // Falls back to the first brand when no brand holds the filter
        val idx = if (filterGot == null) 0 else {
            // indexOfFirst gives -1 when no brand holds the filter, which is raised to 0; a filter
            // found in the third brand gives 2.
            options.brands.indexOfFirst { it.filters.any { filter -> filterGot == filter } }
                    .coerceAtLeast(0)
        }
        // The button is made visible only here, after the options exist.
        binding.button.visibility = View.VISIBLE
        binding.button.text = options.brands.getOrNull(idx)?.name
        selectedOption = options.brands.getOrNull(idx)
        reloadMovies()
    }

    private fun showBrandDialog(view: View) {
        cinemaOptions?.brands?.let { options ->
            SingleChoiceDialog.newInstance(R.string.l, ArrayList(options.map { it.name }), "BRAND_REQUEST_KEY")
                    .show(childFragmentManager, "")
        }
    }
}
