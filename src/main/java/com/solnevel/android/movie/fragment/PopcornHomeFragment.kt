/*
 * Shows a movie home screen with three movie lists filled from a single view-model result, and
 * tints the status bar to match either the header color or an ad's background. onViewCreated sets
 * up the retry action, the app bar offset listener, the list spacing, the adapters and the
 * buttons, then observes the homepage data and asks for a load. Three shared fields drive the
 * status bar: attached, appBarState and statusBarColor. Each change to them goes through
 * updateStatusBar, which does nothing before onAttachActivity runs or while the fragment is
 * hidden.
 */
package com.solnevel.android.movie.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.solnevel.android.uikit.statusview.setRetryAction
import app.common.ScreenMetrics
import app.databinding.MovieDetailBinding
import app.databinding.PosterItemBinding
import app.databinding.ProfileItemBinding
import app.util.AppUtils
import com.fondesa.recyclerviewdivider.Orientation
import com.solnevel.android.ads.adview.AdView
import com.solnevel.android.ads.solnevel.inviewad.SolnevelInViewAd as InViewAdController
import com.solnevel.android.base.view.ActivityAttachListener
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.movie.R
import com.solnevel.android.movie.activity.CinemaListActivity
import com.solnevel.android.movie.activity.MovieDetailsActivity
import com.solnevel.android.movie.activity.SearchActivity
import com.solnevel.android.movie.viewmodel.MovieViewModel
import com.solnevel.android.restfulapi.movie.model.Filter
import com.solnevel.android.restfulapi.movie.model.Movie
import imageloader.ImageLoader
import listener.CircleCropTransform
import transform.CenterCropTransform
import com.fondesa.recyclerviewdivider.dividerBuilder
import kotlin.math.abs

class PopcornHomeFragment : BaseFragment(), ActivityAttachListener {

    /**
     * IDLE means the app bar is partly scrolled, neither fully open nor fully collapsed.
     */
    private enum class AppBarLayoutState { EXPANDED, COLLAPSED, IDLE }

    private val viewModel by viewModels<MovieViewModel>()

    private lateinit var binding: MovieDetailBinding

    /**
     * Stays 0 until onViewCreated reads the color resource, and is replaced later by an ad's
     * background color if one is shown.
     */
    private var statusBarColor = 0
    /**
     * Set to true only by onAttachActivity, so status bar changes made before then are ignored.
     */
    private var attached: Boolean = false
    private var appBarState = AppBarLayoutState.EXPANDED
    /**
     * Computed in onViewCreated and read by both view holders as the target size when loading
     * images.
     */
    private var posterWidth = 0
    private var posterHeight = 0

    private val nowShowingAdapter = MovieAdapter()
    private val projectorAdapter = MovieAdapter()
    private val comingSoonAdapter = MovieAdapter()

    private fun updateStatusBar(activity: Activity) {
        if (!attached || isHidden) return

        // A collapsed bar gives white, whose luminance is 1.0, so the light-status-bar flag is
        // set. Any other state uses statusBarColor, and a dark color there gives light icons.
        val alpha = if (appBarState != AppBarLayoutState.COLLAPSED) statusBarColor else Color.WHITE

        activity.window.statusBarColor = alpha
        // Dark status bar icons on light backgrounds
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.setAppearanceLightStatusBars(ColorUtils.calculateLuminance(alpha) >= 0.5)
    }

    override fun onAttachActivity(activity: Activity) {
        attached = true
        updateStatusBar(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MovieDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusBarColor = ContextCompat.getColor(requireContext(), R.color.e)

        // For example, a screen 1080 pixels wide gives posters 360 by 522, since 360 × 1.45 = 522.
        posterWidth = ScreenMetrics.getScreenWidth() / 3
        posterHeight = (posterWidth * 1.45).toInt()

        // The retry action only switches to loading and requests data again. The content or error
        // state is set later by the observer below.
        binding.multiStateView.setRetryAction {
            binding.multiStateView.showLoading()
            viewModel.loadHomepageMovies()
        }

        // With a totalScrollRange of 300, an offset of 0 gives EXPANDED, -300 gives COLLAPSED and
        // -150 gives IDLE. abs is needed because the offset is zero or negative.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            appBarState = when {
                verticalOffset == 0 -> AppBarLayoutState.EXPANDED
                abs(verticalOffset) >= appBar.totalScrollRange -> AppBarLayoutState.COLLAPSED
                else -> AppBarLayoutState.IDLE
            }

            // activity is null once the fragment is detached, so the status bar update is skipped
            // in that case.
            activity?.let(::updateStatusBar)
        })

        binding.frameTwo.setOnClickListener { SearchActivity.start(requireContext()) }

        // Adds empty space rather than drawn lines between items: R.dimen.r for dividers with
        // horizontal orientation and R.dimen.s for vertical ones.
        requireContext().dividerBuilder()
            .sizeProvider { _, divider, _ ->
                resources.getDimensionPixelSize(
                    if (divider.orientation == Orientation.HORIZONTAL) R.dimen.r else R.dimen.s
                )
            }.asSpace().build().addTo(binding.recyclerViewNowShowing)

        binding.recyclerViewNowShowing.adapter = nowShowingAdapter

        binding.buttonTwo.setOnClickListener { AppUtils.restartToTabWithSubIndex(it.context, 1, 1) }

        requireContext().dividerBuilder()
            .sizeProvider { _, divider, _ ->
                resources.getDimensionPixelSize(
                    if (divider.orientation == Orientation.HORIZONTAL) R.dimen.r else R.dimen.s
                )
            }.asSpace().build().addTo(binding.recyclerViewTheProjector)

        binding.recyclerViewTheProjector.adapter = projectorAdapter

        binding.buttonThree.setOnClickListener {
            AppUtils.restartToTabWithPayload(it.context, 1, 1, Filter("cinema_line_id", "6"))
        }

        // Same spacing as the other lists, except horizontal-orientation dividers use R.dimen.q.
        requireContext().dividerBuilder()
            .sizeProvider { _, divider, _ ->
                resources.getDimensionPixelSize(
                    if (divider.orientation == Orientation.HORIZONTAL) R.dimen.q else R.dimen.s
                )
            }.asSpace().build().addTo(binding.recyclerViewComingSoon)

        binding.recyclerViewComingSoon.adapter = comingSoonAdapter

        binding.buttonOne.setOnClickListener { AppUtils.restartToTabWithSubIndex(it.context, 1, 2) }

        // A null value means the load failed and shows the error state. Otherwise first, second
        // and third go to the now-showing, projector and coming-soon adapters, in that order.
        viewModel.getHomepageMovies().observe(viewLifecycleOwner) {
            if (it == null) {
                binding.multiStateView.showError()
            } else {
                binding.multiStateView.showContent()

                nowShowingAdapter.submitMovies(it.first)
                projectorAdapter.submitMovies(it.second)
                comingSoonAdapter.submitMovies(it.third)
            }
        }

        // Called after the observer is registered, so the result is picked up by it.
        viewModel.loadHomepageMovies()

        // Only an ad of type InViewAdController that has a background color changes anything. The
        // header frame and the status bar then both take that color.
        binding.adView.loadAdWithListener(viewLifecycleOwner, "movie", "homepage", object : AdView.AdListener {
            override fun onAdShown(adView: AdView) {
                (adView.ad as? InViewAdController)?.getBackgroundColor()?.let {
                    statusBarColor = it
                    binding.frameOne.setBackgroundColor(it)

                    activity?.let(::updateStatusBar)
                }
            }
        })
    }

    private inner class MovieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Owned by the adapter and replaced as a whole on each submit.
         */
        private val movieList = ArrayList<Movie>()

        override fun getItemCount() = movieList.size

        /**
         * Type 1 selects the larger profile layout and type 2 the poster layout. For example, a
         * movie with type 3 that is on advance sale still gets 1.
         */
        override fun getItemViewType(position: Int): Int {
            return if (movieList[position].type == 1 || movieList[position].isAdvancedSale) {
                1
            } else {
                2
            }
        }

        /**
         * Copies the given movies into the adapter's own list, so later changes to the caller's
         * list do not affect it. notifyDataSetChanged then rebinds every row.
         */
        fun submitMovies(movies: List<Movie>) {
            movieList.clear()
            movieList.addAll(movies)

            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The two checks match the two holder classes that onCreateViewHolder can return.
            if (holder is PopcornHomeFragment.MovieAdapter.MovieViewHolder) {
                holder.bind(movieList[position])
            } else if (holder is CompactMovieViewHolder) {
                holder.bind(movieList[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> MovieViewHolder(ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                2 -> CompactMovieViewHolder(PosterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        private inner class MovieViewHolder(
            private val binding: ProfileItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Null until the first bind, so clicks before then do nothing.
             */
            private var movie: Movie? = null

            init {
                itemView.setOnClickListener { onItemClick(it) }
                binding.actionButton.setOnClickListener { onCinemaButtonClick(it) }
            }

            private fun onItemClick(view: View) {
                movie?.let { MovieDetailsActivity.start(view.context, it.id) }
            }

            private fun onCinemaButtonClick(view: View) {
                movie?.let { CinemaListActivity.start(view.context, it.id) }
            }

            fun bind(movie: Movie) {
                this.movie = movie

                // Resets to the placeholder first so that a recycled holder does not keep the
                // previous movie's poster when the new movie has no poster URL.
                binding.avatar.setImageResource(R.drawable.q)

                // Only the first poster is used, sized to the fragment's poster dimensions. The
                // same drawable serves as placeholder and error image.
                movie.posters?.getOrNull(0)?.url?.let { url ->
                    ImageLoader.with(itemView.context)
                        .url(url)
                        .override(posterWidth, posterHeight)
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(R.drawable.q)
                        .placeholder(R.drawable.q)
                        .into(binding.avatar)
                }

                binding.subtitleText.text = movie.mainTitle

                // The rating is formatted with one decimal in the default locale, so 7.46 becomes
                // "7.5". The field is hidden when there is no rating.
                movie.rating.let {
                    if (it == null) {
                        binding.nameText.visibility = View.GONE
                    } else {
                        binding.nameText.visibility = View.VISIBLE
                        binding.nameText.text = "%.1f".format(it)
                    }
                }

                // Each icon shows only when its score is present.
                binding.menuIcon.visibility = if (movie.tomatoMeterScore == null) View.GONE else View.VISIBLE
                binding.badgeIcon.visibility = if (movie.audienceScore == null) View.GONE else View.VISIBLE

                // Advance-sale movies use string q and others use p. INVISIBLE, not GONE, keeps
                // the button's space in the layout when no cinema is showing the movie.
                if (movie.showingCinemaCount > 0) {
                    binding.actionButton.setText(if (movie.isAdvancedSale) R.string.q else R.string.p)
                    binding.actionButton.visibility = View.VISIBLE
                } else {
                    binding.actionButton.visibility = View.INVISIBLE
                }
            }
        }

        /**
         * Lighter holder with only a poster and a title. A tap opens the movie details, as with
         * the larger holder.
         */
        private inner class CompactMovieViewHolder(
            private val binding: PosterItemBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            private var movie: Movie? = null

            init {
                itemView.setOnClickListener { onItemClick(it) }
            }

            private fun onItemClick(view: View) {
                movie?.let { MovieDetailsActivity.start(view.context, it.id) }
            }

            fun bind(movie: Movie) {
                this.movie = movie

                // Reset for the same reason as in the larger holder: a recycled view must not show
                // the previous poster.
                binding.poster.setImageResource(R.drawable.q)

                movie.posters?.getOrNull(0)?.url?.let { url ->
                    ImageLoader.with(itemView.context)
                        .url(url)
                        .override(posterWidth, posterHeight)
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(R.drawable.q)
                        .placeholder(R.drawable.q)
                        .into(binding.poster)
                }

                binding.titleText.text = movie.mainTitle
            }
        }
    }

    /**
     * Creates the fragment with no arguments, since all state is set up in onViewCreated.
     */
    companion object {
        @JvmStatic
        fun newInstance() = PopcornHomeFragment()
    }
}
