/*
 * Shows a list of cinemas, optionally for a single movie, and lets the user filter it by brand and
 * region, using data loaded through CinemaViewModel. When the view is created, it wires the brand
 * and region buttons to single-choice dialogs, whose results come back through the child fragment
 * manager, and then asks for the filter options. When the options arrive, the first region and
 * brand are preselected and loadCinemas is called. loadCinemas builds the search parameters, waits
 * for a location and requests the first batch; the adapter asks for further batches through
 * loadCinemaPage. Observed results move the multi-state view between loading, error, empty and
 * content.
 */
package com.solnevel.android.movie.fragment

import com.solnevel.android.uikit.statusview.setup
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.movie.detail.CinemaAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.CinemaViewModel
import com.solnevel.android.restfulapi.movie.model.CinemaOption
import com.solnevel.android.restfulapi.movie.model.CinemaOptions
import app.databinding.ControlPanelBinding
import dialog.SingleChoiceDialog
import locator.LocationHelper
import params.toParams

class CinemaListFragment : BaseFragment() {
    private lateinit var binding: ControlPanelBinding

    /**
     * Null when no movie was passed; this value is sent with every cinema request and is given to
     * the adapter.
     */
    private var movieId: Int? = null
    /**
     * Stays null until options load successfully; while it is null, both dialogs do nothing and
     * retryLoad reloads the options instead of the cinemas.
     */
    private var cinemaOptions: CinemaOptions? = null

    /**
     * These default to the first region and brand of the loaded options, and are null if that list
     * is empty.
     */
    private var selectedRegion: CinemaOption? = null
    private var selectedBrand: CinemaOption? = null

    /**
     * Set in each location callback; when it is null, requests go out with null lat and lng.
     */
    private var location: Location? = null
    private lateinit var locator: LocationHelper

    /**
     * The same map instance is passed to both first-batch and later-batch requests, so later
     * batches use the filters from the most recent loadCinemas.
     */
    private val searchParams: HashMap<String, String> = hashMapOf()

    /**
     * The adapter receives loadCinemaPage, which asks the view model for the next batch with the
     * current filters.
     */
    private val cinemaAdapter = CinemaAdapter(this::loadCinemaPage)

    private val viewModel: CinemaViewModel by viewModels()

    /**
     * Registered as a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires; the callback gets a granted flag.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = this.registerForActivityResult(RequestPermission()) {
        this.onPermissionResult(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = ControlPanelBinding.inflate(layoutInflater)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is absent, which is what newInstance stores when its
        // movieId is null.
        this.movieId = arguments?.getInt(BUNDLE_KEY_MOVIE_ID)
        // A movie id of 0 means the list is not filtered by movie
        this.movieId = if (this.movieId != 0) {
            this.movieId
        } else {
            null
        }

        // The adapter gets the movie id before it receives any items.
        this.cinemaAdapter.setMovieId(this.movieId)

        this.locator = LocationHelper(this.requireContext())

        this.binding.multiStateView.setup(retryHandler = this::retryLoad)

        this.binding.recyclerView.apply {
            this@CinemaListFragment.requireContext().dividerBuilder()
                .size(this@CinemaListFragment.resources.getDimensionPixelSize(R.dimen.cinema_divider_size))
                .asSpace()
                .build()
                .addTo(this)

            this.adapter = this@CinemaListFragment.cinemaAdapter
        }

        // These only attach listeners; the buttons stay inert until cinemaOptions is set.
        launchRegionSelectionDialog()
        launchBrandSelectionDialog()
        requestLocationPermission()

        observerCinemaOptions()
        observerCinemaList()
        observerMoreCinemaList()

        // Starts the chain: the options observer calls loadCinemas, whose results reach the list
        // observers.
        this.viewModel.loadCinemaOptions()
    }

    private fun retryLoad() {
        // Without options there are no filters to search with, so the options are fetched again
        // first.
        if (this.cinemaOptions == null) {
            this.binding.multiStateView.showLoading()
            this.viewModel.loadCinemaOptions()
        } else {
            this.loadCinemas()
        }
    }

    /**
     * A denial changes nothing and leaves the prompt visible; a grant hides it and reloads the
     * list so the location can be used.
     */
    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            binding.contentLayout.visibility = View.GONE
            this.loadCinemas()
        }
    }

    private fun loadCinemaPage() {
        this.viewModel.loadMoreCinemaList(
            options = this.searchParams,
            lat = this.location?.latitude,
            lng = this.location?.longitude,
            movieId = this.movieId
        )
    }

    private fun loadCinemas() {
        // The map is cleared before being refilled, so a filter that was replaced in the previous
        // search is not carried over; the brand is added after the region, so the brand's value
        // wins if both produce the same key.
        this.binding.multiStateView.showLoading()
        this.searchParams.clear()

        this.selectedRegion?.let { this.searchParams.putAll(it.toParams()) }
        this.selectedBrand?.let { this.searchParams.putAll(it.toParams()) }

        // The first batch is requested only from the location callback, so the list waits for the
        // lookup; the adapter is given the same location.
        this.locator.requestLocation {
            this.location = it

            this.cinemaAdapter.setLocation(this.location)

            this.viewModel.loadFirstBatchCinemaList(
                options = this.searchParams,
                lat = this.location?.latitude,
                lng = this.location?.longitude,
                movieId = this.movieId
            )
        }
    }

    /**
     * Results for other keys, and results that arrive before options load, are ignored; an
     * out-of-range index, such as 5 with three regions, yields null, which blanks the button and
     * drops the region filter.
     */
    private fun onRegionResult(requestKey: String, result: Bundle) {
        this.cinemaOptions?.regions?.let { regions ->
            if (requestKey == REGION_REQUEST_KEY) {
                val index = SingleChoiceDialog.getSelectedIndex(result)
                this.binding.thirdButton.text = regions.getOrNull(index)?.name
                this.selectedRegion = regions.getOrNull(index)
                this.loadCinemas()
            }
        }
    }

    private fun launchRegionSelectionDialog() {
        // Tied to the view lifecycle so the listener goes away with the view; the dialog is shown
        // on the same child manager, so its result arrives here.
        this.childFragmentManager.setFragmentResultListener(
            REGION_REQUEST_KEY, this.viewLifecycleOwner, this::onRegionResult
        )

        this.binding.thirdButton.setOnClickListener {
            this.cinemaOptions?.regions?.map(CinemaOption::name)?.let { regionNames ->
                SingleChoiceDialog.newInstance(
                    titleId = R.string.region_dialog_title,
                    choiceItemNames = ArrayList(regionNames),
                    requestKey = REGION_REQUEST_KEY
                ).show(this@CinemaListFragment.childFragmentManager, "")
            }
        }
    }

    /**
     * Mirrors onRegionResult for brands and the first button.
     */
    private fun onBrandResult(requestKey: String, result: Bundle) {
        this.cinemaOptions?.brands?.let { brands ->
            if (requestKey == BRAND_REQUEST_KEY) {
                val index = SingleChoiceDialog.getSelectedIndex(result)
                this.binding.firstButton.text = brands.getOrNull(index)?.name
                this.selectedBrand = brands.getOrNull(index)
                this.loadCinemas()
            }
        }
    }

    private fun launchBrandSelectionDialog() {
        this.childFragmentManager.setFragmentResultListener(
            BRAND_REQUEST_KEY, this.viewLifecycleOwner, this::onBrandResult
        )

        this.binding.firstButton.setOnClickListener {
            this.cinemaOptions?.brands?.map(CinemaOption::name)?.let { brandNames ->
                SingleChoiceDialog.newInstance(
                    titleId = R.string.brand_dialog_title,
                    choiceItemNames = ArrayList(brandNames),
                    requestKey = BRAND_REQUEST_KEY
                ).show(this@CinemaListFragment.childFragmentManager, "")
            }
        }
    }

    private fun requestLocationPermission() {
        // The permission is requested only when this button is tapped.
        this.binding.secondButton.setOnClickListener {
            this.permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    private fun observerCinemaOptions() {
        // On a null value the error view is shown and earlier options are kept, so retry reloads
        // options only if none ever arrived.
        this.viewModel.cinemaOptions.observe(viewLifecycleOwner) { options ->
            if (options == null) {
                this.binding.multiStateView.showError()
            } else {
                this@CinemaListFragment.cinemaOptions = options

                // The location permission prompt is only shown while the permission is missing
                when (ContextCompat.checkSelfPermission(
                    this@CinemaListFragment.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )) {
                    PackageManager.PERMISSION_GRANTED -> {
                        this@CinemaListFragment.binding.contentLayout.visibility = View.GONE
                    }
                    else -> {
                        this@CinemaListFragment.binding.contentLayout.visibility = View.VISIBLE
                    }
                }
                this@CinemaListFragment.binding.group.visibility = View.VISIBLE

                // Empty lists leave the button text and the selection null, so that filter is left
                // out of the search.
                this@CinemaListFragment.binding.thirdButton.text = options.regions.getOrNull(0)?.name
                this@CinemaListFragment.binding.firstButton.text = options.brands.getOrNull(0)?.name
                this@CinemaListFragment.selectedRegion = options.regions.getOrNull(0)
                this@CinemaListFragment.selectedBrand = options.brands.getOrNull(0)

                // Runs whether or not the permission was granted; without it, the location may be
                // null.
                this.loadCinemas()
            }
        }
    }

    /**
     * A first batch replaces the list and scrolls to the top. The flag passed to the adapter is
     * true when the batch is shorter than a full page: 12 items gives true, 20 gives false.
     */
    private fun observerCinemaList() = this.viewModel.cinemaList.observe(viewLifecycleOwner) {
        if (it == null) {
            this.binding.multiStateView.showError()
        } else if (it.isEmpty()) {
            this.binding.multiStateView.showEmpty()
        } else {
            this.binding.multiStateView.showContent()
            this.binding.recyclerView.scrollToPosition(0)
            this.cinemaAdapter.setItems(it, it.size < DEFAULT_CINEMA_PAGE_SIZE)
        }
    }

    /**
     * A failed extra batch is reported by the adapter instead of replacing the whole screen with
     * the error view.
     */
    private fun observerMoreCinemaList() =
        this.viewModel.moreCinemaList.observe(viewLifecycleOwner) {
            if (it == null) {
                this.cinemaAdapter.showLoadMoreError()
            } else {
                this.cinemaAdapter.appendItems(it, it.size < DEFAULT_CINEMA_PAGE_SIZE)
            }
        }

    companion object {
        private const val BUNDLE_KEY_MOVIE_ID = "BUNDLE_KEY_MOVIE_ID"
        private const val REGION_REQUEST_KEY = "REGION_REQUEST_KEY"
        private const val BRAND_REQUEST_KEY = "BRAND_REQUEST_KEY"

        // A page shorter than this is the last one
        private const val DEFAULT_CINEMA_PAGE_SIZE = 20

        @JvmStatic
        fun newInstance(movieId: Int? = null) = CinemaListFragment().apply {
            arguments = Bundle().apply {
                movieId?.let { putInt(BUNDLE_KEY_MOVIE_ID, it) }
            }
        }
    }
}
