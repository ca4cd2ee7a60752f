/*
 * Shows one movie's details, taking its id from the launch intent and asking MovieViewModel to
 * load it. Each successful load fills the toolbar title, the header carousel (MovieAdapter), the
 * main list (MovieDetailAdapter) and the bottom button, then asks ReviewViewModel for that movie's
 * reviews. Writing a review needs a session: without one, login is opened tagged with requestId,
 * and a matching LoginEvent delivered through EventBus resumes writeReview. ReviewEvents for the
 * same movie id reload the reviews. The EventBus registration made in onCreate is removed in
 * onDestroy.
 */
package com.solnevel.android.movie.activity

import com.solnevel.android.uikit.statusview.setRetryListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ButtonBinding
import app.databinding.ListScreenBinding
import app.databinding.ShapeImageBinding
import app.databinding.ShapeImageTwoTextBinding
import app.movie.detail.MovieDetailAdapter
import listener.CircleCropTransform
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.share.ActivityShare
import com.solnevel.android.core.share.ShareOption
import com.solnevel.android.movie.R
import com.solnevel.android.movie.viewmodel.MovieViewModel
import com.solnevel.android.movie.viewmodel.ReviewViewModel
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.group.model.BusinessCard
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.Trailer
import com.solnevel.android.review.event.ReviewEvent
import deeplink.DeepLinkNavigator
import imageviewer.ImageViewerLauncher
import session.SessionManager2 as SessionManager
import imageloader.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import review.ReviewHelper
import transform.CenterCropTransform

class MovieDetailsActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, movieId: Int) {
            val intent = Intent(context, MovieDetailsActivity::class.java)
            intent.putExtra("INTENT_KEY_MOVIE_ID", movieId)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ListScreenBinding
    private var movieId = 0
    /**
     * Stays null until the first successful load; sharing, the cinema list and every carousel
     * click return early while it is null.
     */
    private var movie: Movie? = null
    // Main
    private val recyclerAdapter = MovieDetailAdapter(this).apply {
        // Taps on the reviews "more" entry go through the login check before the review dialog
        // opens.
        setReviewsMoreListener { handleLoginRequest(it) }
        // The list's own retry reloads only the reviews, while the state view's retry in onCreate
        // reloads the whole movie.
        setRetryListener { onRetry() }
    }
    private val headerAdapter = MovieAdapter()
    /**
     * Sent with the login request and compared with LoginEvent.uniqueId, so only a login started
     * from this screen continues into writeReview.
     */
    private val requestId = getUniqueId()
    // View Model
    private val movieViewModel by viewModels<MovieViewModel>()
    private val reviewViewModel by viewModels<ReviewViewModel>()

    override fun isDelayedAdEnabled() = false

    override fun isL2AdEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered before any load starts and unregistered in onDestroy; the two calls must stay
        // paired.
        EventBus.getDefault().register(this)

        // Read the movie ID from the intent
        movieId = intent.getIntExtra("INTENT_KEY_MOVIE_ID", 0)

        // Set up the toolbar
        initToolbar { onMenuItemSelected(it) }

        binding.multiStateView.setRetryListener { reloadMovie() }
        // The bottom button opens the cinema list for the loaded movie, doing nothing before one
        // has loaded.
        binding.retryButton.setOnClickListener { openCinemaList(it) }

        // Set up the carousel to show movie's images
        val innerDecoration = dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.o))
            .asSpace().build()
        innerDecoration.addTo(binding.recyclerViewHeader)
        binding.recyclerViewHeader.adapter = headerAdapter

        // Set up the recycler list
        val decoration = dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.s))
            .color(ContextCompat.getColor(this, R.color.c)).build()
        decoration.addTo(binding.recyclerView)
        binding.recyclerView.adapter = recyclerAdapter

        // Wire up view model
        movieViewModel.getMovieDetail().observe(this) {
            // A null result shows the error state and leaves the previously loaded movie in place.
            if (it == null) {
                binding.multiStateView.showError()
            } else {
                movie = it
                binding.multiStateView.showContent()
                binding.appBar.setExpanded(true)
                // Visible only for type 1 or advance-sale movies that have at least one showing
                // cinema: type 2, not advance sale, 5 cinemas gives GONE, and type 1 with 0
                // cinemas also gives GONE.
                binding.contentFrame.visibility = if (
                    (it.type == 1 || it.isAdvancedSale) && it.showingCinemaCount > 0
                ) View.VISIBLE else View.GONE
                if (binding.contentFrame.visibility == View.VISIBLE && it.showingCinemaCount > 0) {
                    // The advance-sale label wins even when the type is also 1.
                    if (it.isAdvancedSale) {
                        binding.retryButton.setText(R.string.q)
                    } else {
                        binding.retryButton.setText(R.string.p)
                    }
                }
                binding.titleText.text = it.mainTitle
                binding.toolbar.title = it.mainTitle
                headerAdapter.bindMovie(it)
                recyclerAdapter.bindMovie(it)
                // Reviews are fetched only after the movie arrives, so each reload of the movie
                // also refetches its reviews.
                loadReviews()
            }
        }
        reviewViewModel.getReviews().observe(this) {
            // A null result reaches the adapter unchanged; non-null review lists are flattened by
            // ReviewHelper first.
            recyclerAdapter.updateReviews(if (it == null) null else ReviewHelper.flattenReviews(it))
        }
        movieViewModel.loadMovie(movieId)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    // Events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Both the channel and the unique id must match the ones handleLoginRequest sent.
        if (event.channel == 1401
            && event.uniqueId == requestId) {
            writeReview()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewEvent(event: ReviewEvent) {
        // Reviews posted for other movies are ignored.
        if (event.relatedId == movieId) {
            loadReviews()
        }
    }

    // Implementation
    private fun loadReviews() {
        reviewViewModel.loadReviews(movieId)
    }

    private fun reloadMovie() {
        movieViewModel.loadMovie(movieId)
    }

    private fun onRetry() {
        loadReviews()
    }

    private fun handleLoginRequest(requestCode: Int) {
        // When logged in, the dialog opens at once; otherwise the flow pauses until onLoginEvent
        // sees the matching login.
        if (!SessionManager.getInstance().isLoggedIn()) {
            DeepLinkNavigator.openLoginWithUniqueId(
                this,
                1401,
                requestId)
            return
        }

        // Continue with authenticated request
        writeReview()
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // The item is consumed even when there is nothing to share, for example before the movie
        // loads or when shareMovie is null.
        if (item.itemId == R.id.K0) {
            movie?.shareMovie?.let { shareContent ->
                val option = ShareOption.ShareOptionBuilder()
                    .setShareContent(shareContent)
                    .setBusinessCard(BusinessCard(
                        movieId,
                        8,
                        shareContent.thumbnail,
                        shareContent.title,
                        shareContent.description))
                    .build()
                ActivityShare.start(this, option)
            }
            return true
        }
        return false
    }

    private fun openCinemaList(view: View) {
        movie?.let { CinemaListActivity.start(this, it.id) }
    }

    private fun writeReview() {
        // After the dialog's callback runs, the reviews are reloaded so the new one appears, then
        // a short toast is shown.
        ReviewHelper.showReviewDialogWithText(
            this,
            3,
            movieId,
            null) {
            loadReviews()

            // Update UI
            Toast.makeText(this, R.string.J, Toast.LENGTH_SHORT).show()
        }
    }

    // Adapter classes
    private inner class MovieAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds only Trailer, Image or MoreItem entries; any other type makes getItemViewType
         * throw.
         */
        private val items = ArrayList<Any>()

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            val data = items[position]
            return when (data) {
                is Trailer -> 1
                is Image -> 2
                is MoreItem -> 3
                else -> throw IllegalArgumentException("Invalid data")
            }
        }

        /**
         * Posters and then images are joined into one list. With trailers, the first joined entry
         * (if it is an Image) goes first, followed by up to 3 minus that count trailers and a
         * MoreItem: 2 posters and 5 trailers give poster, 2 trailers, More. Without trailers, up
         * to 3 posters or images are shown and no MoreItem is added.
         */
        fun bindMovie(movie: Movie) {
            items.clear()
            val secondary = ArrayList<Any>()
            movie.posters?.let { secondary.addAll(it) }
            movie.images?.let { secondary.addAll(it) }
            // Check if trailers exist
            val tertiary = movie.trailers
            if (tertiary?.isNotEmpty() == true) {
                val primary = secondary.getOrNull(0) as? Image
                val itemCount =
                    (3 - (if (primary != null) 1 else 0)).coerceAtMost(tertiary.size)
                if (primary != null) {
                    items.add(primary)
                }
                items.addAll(tertiary.subList(0, itemCount))
                items.add(MoreItem())
            } else {
                // No trailers
                val itemCount = 3.coerceAtMost(secondary.size)
                items.addAll(secondary.subList(0, itemCount))
            }
            // The whole list is rebuilt on each bind, so every row is redrawn.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // MoreTrailersViewHolder needs no data, so it is left out.
            when (holder) {
                is TrailerViewHolder -> holder.bindTrailer(items[position] as Trailer)
                is ImageViewHolder -> holder.bindImage(items[position] as Image)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // View types 1, 2 and 3 must match the values getItemViewType returns.
            return when (viewType) {
                1 -> TrailerViewHolder(ShapeImageTwoTextBinding.inflate(inflater, parent, false))
                2 -> ImageViewHolder(ShapeImageBinding.inflate(inflater, parent, false))
                3 -> MoreTrailersViewHolder(ButtonBinding.inflate(inflater, parent, false))
                else -> throw IllegalArgumentException("Invalid view type")
            }
        }

        private inner class TrailerViewHolder(private val binding: ShapeImageTwoTextBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Set in bindTrailer; a click before binding does nothing.
             */
            private var trailer: Trailer? = null

            init {
                binding.image.setOnClickListener { onTrailerClick(it) }
            }

            private fun onTrailerClick(view: View) {
                val movie = this@MovieDetailsActivity.movie ?: return
                val trailer = this.trailer ?: return
                MovieTrailerActivity.start(itemView.context, movie, trailer)
            }

            fun bindTrailer(trailer: Trailer) {
                this.trailer = trailer
                val image = trailer.cover
                // Resetting to the placeholder first stops a recycled row from showing the
                // previous trailer's picture while the new one loads.
                binding.image.setImageResource(R.drawable.q)
                if (null != image) {
                    // The view takes the cover's aspect ratio, and the requested width is scaled
                    // to the fixed height: a 1280x720 cover with a height of 180 px gives a width
                    // of 320.
                    val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "${image.width}:${image.height}"
                    binding.image.layoutParams = params
                    // Image
                    val height =
                        itemView.resources.getDimensionPixelSize(R.dimen.h)
                    val width = (1f * image.width / image.height * height).toInt()
                    ImageLoader
                        .with(itemView.context)
                        .url(image.url)
                        .override(width, height)
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(R.drawable.q)
                        .placeholder(R.drawable.q)
                        .into(binding.image)
                }
                binding.titleText.text = trailer.name
            }
        }

        private inner class ImageViewHolder(private val binding: ShapeImageBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private var image: Image? = null

            init {
                binding.image.setOnClickListener { onPosterClick(it) }
            }

            private fun onPosterClick(view: View) {
                val movie = this@MovieDetailsActivity.movie ?: return
                val image = this.image ?: return
                ImageViewerLauncher.open(itemView.context, movie, image)
            }

            fun bindImage(image: Image) {
                this.image = image
                // Image
                binding.image.setImageResource(R.drawable.q)
                // Posters and images are requested at a fixed size taken from two dimension
                // resources, whatever their own proportions.
                ImageLoader
                    .with(itemView.context)
                    .url(image.url)
                    .override(
                        resources.getDimensionPixelSize(R.dimen.i),
                        resources.getDimensionPixelSize(R.dimen.h)
                    )
                    .transform(CenterCropTransform())
                    .setListener(CircleCropTransform())
                    .error(R.drawable.q)
                    .placeholder(R.drawable.q)
                    .into(binding.image)
            }
        }

        private inner class MoreTrailersViewHolder(binding: ButtonBinding) :
            RecyclerView.ViewHolder(binding.root) {

            init {
                // The whole button opens the trailer screen for the movie without choosing a
                // trailer.
                binding.root.setOnClickListener { onMoreClick(it) }
            }

            private fun onMoreClick(view: View) {
                val movie = this@MovieDetailsActivity.movie ?: return
                MovieTrailerActivity.start(itemView.context, movie)
            }
        }

        /**
         * Carries no data; only its class matters, because it marks the trailing "more" slot.
         */
        private inner class MoreItem
    }
}
