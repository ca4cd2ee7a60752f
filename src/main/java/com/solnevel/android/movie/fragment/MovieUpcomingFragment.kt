/*
 * Shows a list of movies inside a multi-state view that switches between loading, error, empty and
 * content screens. onViewCreated wires the view and observes two view-model streams, then requests
 * the first batch. First-batch results replace the adapter's items. When the adapter asks for
 * more, the next-page results are appended. Retry from the error screen shows loading and requests
 * the first batch again.
 */
package com.solnevel.android.movie.fragment

import com.solnevel.android.uikit.statusview.setup
import app.movie.detail.MovieAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.MovieViewModel
import app.databinding.MultiStateListBinding
import com.fondesa.recyclerviewdivider.dividerBuilder

internal class MovieUpcomingFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun create() = MovieUpcomingFragment()
    }

    private val viewModel by viewModels<MovieViewModel>()
    /**
     * The same map goes to every first-batch and next-page call, so reloads and paging use the
     * same filters.
     */
    private val filters = HashMap<String, String>()
    /**
     * The adapter calls this lambda to ask for the next page, which arrives through getMoreMovies.
     */
    private val adapter = MovieAdapter { loadNextPage() }
    private lateinit var binding: MultiStateListBinding

    private fun loadNextPage() {
        viewModel.loadMoreMovieList(filters, 2)
    }

    /**
     * Reads binding, so it only works after onCreateView has assigned it.
     */
    private fun reloadMovies() {
        binding.multiStateView.showLoading()
        viewModel.loadFirstBatchMovieList(filters, 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MultiStateListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.multiStateView.setup(onRetry = ::reloadMovies)
        val recyclerView = binding.recyclerView
        val context = requireContext()
        val divider = context.dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.s))
            .asSpace()
            .build()
        divider.addTo(recyclerView)
        recyclerView.adapter = adapter
        viewModel.getFirstBatchMovies().observe(viewLifecycleOwner) { state ->
            when (state) {
                // A null value is treated as a failed first load.
                null -> binding.multiStateView.showError()
                else -> if (state.isEmpty()) {
                    binding.multiStateView.showEmpty()
                } else {
                    binding.multiStateView.showContent()
                    // The second argument is true when the batch has fewer than ten items: 7 items
                    // gives true, 10 gives false.
                    adapter.setItems(state, state.size < 10)
                }
            }
        }
        viewModel.getMoreMovies().observe(viewLifecycleOwner) { state ->
            if (state == null) {
                // A null page leaves the current items in place and puts the adapter into its
                // load-more error state.
                adapter.showLoadMoreError()
            } else {
                adapter.appendItems(state, state.size < 10)
            }
        }
        viewModel.loadFirstBatchMovieList(filters, 2)
    }

}
