package app.movie.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.movie.R
import com.solnevel.android.movie.activity.MovieImageCollectionActivity
import com.solnevel.android.movie.activity.MovieStaffsActivity
import com.solnevel.android.movie.activity.MovieTrailerActivity
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.MoviePerson
import com.solnevel.android.restfulapi.review.model.Review
import com.solnevel.android.review.adapter.ReviewAdapter
import com.solnevel.android.review.ui.ActivityReviews
import app.databinding.MovieStaffItemBinding
import app.databinding.MovieStaffFooterBinding
import app.databinding.FlowInfoBinding
import app.databinding.ListBinding
import app.databinding.CompactListBinding
import app.databinding.RecyclerTextBinding
import app.databinding.ShapeImageBinding2
import app.databinding.ButtonItemBinding
import imageviewer.ImageViewerLauncher
import app.movie.util.MovieTextFormatter
import app.util.AppUtils
import imageloader.ImageLoader
import transform.CenterCropTransform
import listener.CircleCropTransform
import com.fondesa.recyclerviewdivider.dividerBuilder

/**
 * Rows always run header, then media, then staff, then reviews; the media and staff rows are
 * present only when the movie has content for them.
 */
class MovieDetailAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_MEDIA = 2
        private const val TYPE_STAFF = 3
        private const val TYPE_REVIEW = 4
    }

    fun interface RetryListener {
        fun onRetry()
    }

    fun interface ReviewsMoreListener {
        fun onReviewsMore(movieId: Int)
    }

    /**
     * Set by bindMovie. Rows exist only after that call, so click handlers in the holders can read
     * it safely.
     */
    private lateinit var movie: Movie
    private val items = ArrayList<Any>()
    private var retryListener: RetryListener? = null
    private var reviewsMoreListener: ReviewsMoreListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * items holds only the four row data classes. Anything else is a programming error, so it
     * throws rather than picking a fallback view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderData -> TYPE_HEADER
            is MediaData -> TYPE_MEDIA
            is StaffData -> TYPE_STAFF
            is ReviewData -> TYPE_REVIEW
            else -> throw IllegalArgumentException("Invalid data")
        }
    }

    fun setRetryListener(listener: RetryListener?) {
        this.retryListener = listener
    }

    fun setReviewsMoreListener(listener: ReviewsMoreListener?) {
        this.reviewsMoreListener = listener
    }

    /**
     * Replaces every row, so state such as the expanded summary and loaded reviews returns to its
     * initial value.
     */
    fun bindMovie(movie: Movie) {
        this.movie = movie
        items.clear()
        items.add(HeaderData(movie, false))
        if (!movie.trailers.isNullOrEmpty() || !movie.posters.isNullOrEmpty() || !movie.images.isNullOrEmpty()) {
            items.add(MediaData(movie))
        }
        if (!movie.directors.isNullOrEmpty() || !movie.casts.isNullOrEmpty()) {
            items.add(StaffData(movie))
        }
        // The review row is always added, starting in the loading state until updateReviews is
        // called.
        items.add(ReviewData(movie.id))
        notifyDataSetChanged()
    }

    /**
     * Null marks a failed load and an empty list a successful load with no reviews. The two render
     * differently. Before bindMovie there is no review row, so the call does nothing and the
     * reviews are not kept.
     */
    fun updateReviews(reviews: List<Review>?) {
        val reviewDataIndex = items.indexOfFirst { item -> item is ReviewData  }
        if (reviewDataIndex >= 0) {
            (items[reviewDataIndex] as ReviewData).updateReviews(reviews)
            notifyItemChanged(reviewDataIndex)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(FlowInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_MEDIA -> MediaViewHolder(ListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_STAFF -> StaffViewHolder(RecyclerTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TYPE_REVIEW -> ReviewViewHolder(CompactListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(items[position] as HeaderData)
            is MediaViewHolder -> holder.bind(items[position] as MediaData)
            is StaffViewHolder -> holder.bind(items[position] as StaffData)
            is ReviewViewHolder -> holder.bind(items[position] as ReviewData)
        }
    }

    /**
     * summaryExpanded is mutable so a tap survives later rebinds of the same row.
     */
    private data class HeaderData(val movie: Movie, var summaryExpanded: Boolean)

    private inner class HeaderViewHolder(private val binding: FlowInfoBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.button.setOnClickListener(::expandSummary)
        }

        /**
         * Looks up the row by type instead of using the adapter position, because only one header
         * row exists.
         */
        private fun expandSummary(view: View) {
            val headerDataIndex = items.indexOfFirst { item -> item is HeaderData  }
            if (headerDataIndex >= 0) {
                (items[headerDataIndex] as HeaderData).summaryExpanded = true
                notifyItemChanged(headerDataIndex)
            }
        }

        fun bind(data: HeaderData) {
            val movie = data.movie
            if (movie.subTitle.isNullOrEmpty()) {
                binding.textFour.visibility = View.GONE
            } else {
                binding.textFour.text = movie.subTitle
                binding.textFour.visibility = View.VISIBLE
            }
            MovieTextFormatter.applyClassification(movie, itemView.context, binding.textOne)
            binding.textTwo.text = MovieTextFormatter.formatDuration(movie, itemView.context)
            binding.textThree.text = MovieTextFormatter.formatReleaseDate(movie)
            // Recycled holders still carry the tag views from an earlier bind. They are removed
            // from the layout here so tags do not pile up.
            binding.flow.referencedIds.forEach { id ->
                val view = binding.contentLayout.findViewById<View>(id)
                binding.contentLayout.removeView(view)
                binding.flow.removeView(view)
            }
            movie.tags?.forEach { tag ->
                tag.name?.let { 
                    val textView = LayoutInflater.from(itemView.context).inflate(R.layout.t, null) as TextView
                    textView.text = it
                    // The flow refers to children by id, so every inflated tag view needs a unique
                    // one.
                    textView.id = View.generateViewId()
                    binding.contentLayout.addView(textView)
                    binding.flow.addView(textView)
                }
            }
            if (movie.summary.isNullOrEmpty()) {
                binding.textFive.visibility = View.GONE
                binding.button.visibility = View.GONE
            } else {
                binding.textFive.text = movie.summary
                binding.textFive.visibility = View.VISIBLE
                if (data.summaryExpanded) {
                    // Lifts the line limit entirely. The button hides because there is nothing
                    // left to expand.
                    binding.textFive.maxLines = Integer.MAX_VALUE
                    binding.button.visibility = View.GONE
                } else {
                    val textFive = binding.textFive
                    textFive.maxLines = itemView.resources.getInteger(R.integer.a)
                    // The expand button is shown only once the collapsed synopsis turns out to be ellipsized
                    if (ViewCompat.isLaidOut(textFive) && !textFive.isLayoutRequested) {
                        binding.button.visibility = if (AppUtils.isTextEllipsized(binding.textFive)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    } else {
                        binding.textFive.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Removed first so the check runs once per bind and listeners do
                                // not stack up on a recycled view.
                                v.removeOnLayoutChangeListener(this)
                                binding.button.visibility = if (AppUtils.isTextEllipsized(binding.textFive)) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Posters come before other images. Trailers are counted but never shown as thumbnails.
     */
    private class MediaData(movie: Movie) {

        private var mediaList = ArrayList<Image>()

        private val trailerCount = movie.trailers.orEmpty().size
        /**
         * At most the first 8 entries. For example, 5 posters and 10 images give all 5 posters
         * plus the first 3 images, while imageCountValue reports 15.
         */
        val previewImages: List<Image>
            get() {
                val previewLimit = 8
                return mediaList.subList(0, previewLimit.coerceAtMost(mediaList.size))
            }
        private val imageCount = movie.posters.orEmpty().size + movie.images.orEmpty().size
        val imageCountValue: Int
            get() {
                return imageCount
            }

        val trailerCountValue: Int
            get() {
                return trailerCount
            }

        init {
            movie.posters?.let { mediaList.addAll(it) }
            movie.images?.let { mediaList.addAll(it) }
        }
    }

    private inner class MediaViewHolder(private val binding: ListBinding) : RecyclerView.ViewHolder(binding.root) {

        private val mediaAdapter = MediaAdapter()
        private val trailerClickListener = View.OnClickListener { openTrailer(it) }
        private val imageClickListener = View.OnClickListener { openImageCollection(it) }

        init {
            val dividerBuilder = itemView.context.dividerBuilder().asSpace().size(itemView.context.resources.getDimensionPixelSize(R.dimen.o))
            dividerBuilder.build().addTo(binding.listView)
            binding.listView.adapter = mediaAdapter
        }

        private fun openImageCollection(view: View) {
            MovieImageCollectionActivity.start(itemView.context, movie)
        }

        private fun openTrailer(view: View) {
            MovieTrailerActivity.start(itemView.context, movie)
        }

        /**
         * With trailers, the primary button shows the trailer count and opens trailers, and the
         * secondary one opens images only if there are any. Without trailers, the primary button
         * shows the image count and opens the image collection. This row exists only if trailers
         * or images exist, so that count is then non-zero.
         */
        fun bind(data: MediaData) {
            mediaAdapter.submitImages(data.previewImages)
            if (data.trailerCountValue > 0) {
                binding.textTwo.text = data.trailerCountValue.toString()
                binding.primaryButton.setOnClickListener(trailerClickListener)
                if (data.imageCountValue > 0) {
                    binding.textOne.visibility = View.VISIBLE
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.textOne.text = data.imageCountValue.toString()
                    binding.secondaryButton.setOnClickListener(imageClickListener)
                } else {
                    // INVISIBLE rather than GONE keeps the space these views take, so the layout
                    // does not shift.
                    binding.textOne.visibility = View.INVISIBLE
                    binding.secondaryButton.visibility = View.INVISIBLE
                }
            } else {
                binding.textTwo.text = data.imageCountValue.toString()
                binding.primaryButton.setOnClickListener(imageClickListener)
                binding.textOne.visibility = View.INVISIBLE
                binding.secondaryButton.visibility = View.INVISIBLE
            }
        }

        private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            private inner class MediaMoreItem

            private val items = ArrayList<Any>()

            override fun getItemCount(): Int {
                return items.size
            }

            override fun getItemViewType(position: Int): Int {
                return when (items[position]) {
                    is Image -> 1
                    is MediaMoreItem -> 2
                    else -> throw IllegalArgumentException("Invalid data")
                }
            }

            /**
             * A trailing "more" entry is always appended, even when the preview list is empty.
             */
            fun submitImages(images: List<Image>) {
                items.clear()
                items.addAll(images)
                items.add(MediaMoreItem())
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    1 -> ImageViewHolder(ShapeImageBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
                    2 -> MediaFooterViewHolder(ButtonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    else -> throw IllegalArgumentException("Invalid view type")
                }
            }

            /**
             * The footer has no data to bind. Its click handler is set once at creation.
             */
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is ImageViewHolder) {
                    holder.bind(items[position] as Image)
                }
            }

            private inner class ImageViewHolder(private val binding: ShapeImageBinding2) : RecyclerView.ViewHolder(binding.root) {

                private var image: Image? = null

                init {
                    binding.image.setOnClickListener(::openImage)
                }

                private fun openImage(view: View) {
                    image?.let {
                        image -> ImageViewerLauncher.open(itemView.context, movie, image)
                    }
                }

                fun bind(image: Image) {
                    this.image = image
                    val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
                    // Gives the view the image's own aspect ratio, for example "1920:1080".
                    params.dimensionRatio = "${image.width}:${image.height}"
                    binding.image.layoutParams = params
                    val maxHeight = itemView.resources.getDimensionPixelSize(R.dimen.j)
                    // Width that keeps the aspect ratio at the fixed height. For example,
                    // 1920×1080 at a height of 300 px gives (1920 / 1080) × 300 = 533 px.
                    val width = ((image.width.toFloat() / image.height.toFloat()) * maxHeight).toInt()
                    // Reset first so a recycled view does not show the previous image while the
                    // new one loads.
                    binding.image.setImageResource(R.drawable.q)
                    ImageLoader.with(itemView.context).url(image.url).override(width, maxHeight).transform(CenterCropTransform()).setListener(CircleCropTransform()).error(R.drawable.q).placeholder(R.drawable.q).into(binding.image)
                }
            }

            private inner class MediaFooterViewHolder(binding: ButtonItemBinding) : RecyclerView.ViewHolder(binding.root) {

                init {
                    binding.root.setOnClickListener(::openMedia)
                }

                private fun openMedia(view: View) {
                    MovieImageCollectionActivity.start(itemView.context, movie)
                }
            }
        }
    }

    /**
     * Directors are listed before cast members. The preview keeps at most the first 8 of the
     * combined list.
     */
    private class StaffData(movie: Movie) {

        private val staffs = ArrayList<MoviePerson>()

        val previewStaffs: List<MoviePerson>
            get() {
                val previewLimit = 8
                return staffs.subList(0, previewLimit.coerceAtMost(staffs.size))
            }

        init {
            staffs.addAll(movie.directors.orEmpty())
            staffs.addAll(movie.casts.orEmpty())
        }
    }

    private inner class StaffViewHolder(binding: RecyclerTextBinding) : RecyclerView.ViewHolder(binding.root) {

        private val staffAdapter = StaffAdapter()

        init {
            val dividerBuilder = itemView.context.dividerBuilder().asSpace().size(itemView.context.resources.getDimensionPixelSize(R.dimen.g))
            dividerBuilder.build().addTo(binding.recyclerView)
            binding.recyclerView.adapter = staffAdapter
        }

        fun bind(data: StaffData) {
            staffAdapter.submitStaffs(data.previewStaffs)
        }

        private inner class StaffAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            private inner class StaffMoreItem

            private val items = ArrayList<Any>()

            override fun getItemCount(): Int {
                return items.size
            }

            override fun getItemViewType(position: Int): Int {
                return when (items[position]) {
                    is MoviePerson -> 1
                    is StaffMoreItem -> 2
                    else -> throw IllegalArgumentException("Invalid data")
                }
            }

            /**
             * As with media, a "more" footer is always appended, and it opens the full staff
             * screen.
             */
            fun submitStaffs(staffs: List<MoviePerson>) {
                this.items.clear()
                this.items.addAll(staffs)
                this.items.add(StaffMoreItem())
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    1 -> StaffItemViewHolder(MovieStaffItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    2 -> StaffFooterViewHolder(MovieStaffFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                    else -> throw IllegalArgumentException("Invalid view type")
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is StaffItemViewHolder) {
                    holder.bind(items[position] as MoviePerson)
                }
            }

            inner class StaffItemViewHolder(private val binding: MovieStaffItemBinding) : RecyclerView.ViewHolder(binding.root) {

                fun bind(staff: MoviePerson) {
                    // Set the placeholder before loading, because a null avatar URL skips the load
                    // and would otherwise leave a recycled image in place.
                    binding.avatar.setImageResource(R.drawable.o)
                    staff.avatar?.url?.let {
                        ImageLoader.with(itemView.context).url(it).transform(CenterCropTransform()).setListener(CircleCropTransform()).error(R.drawable.o).placeholder(R.drawable.o).into(binding.avatar)
                    }
                    binding.actor.text = staff.actor
                    binding.role.text = staff.role
                }
            }

            private inner class StaffFooterViewHolder(binding: MovieStaffFooterBinding) : RecyclerView.ViewHolder(binding.root) {

                init {
                    binding.root.setOnClickListener(::openStaffs)
                }

                private fun openStaffs(view: View) {
                    MovieStaffsActivity.start(itemView.context, movie)
                }
            }
        }
    }

    /**
     * state moves to SUCCESS or FAILED only through updateReviews, and back to LOADING only on
     * retry.
     */
    private class ReviewData(val relatedId: Int) {
        var state = REVIEW_DATA_STATE_LOADING
        private val reviews = mutableListOf<Review>()
        val reviewList: List<Review>
            get() {
                return reviews
            }

        /**
         * Old reviews are cleared in both cases, so a failed reload shows no stale list.
         */
        fun updateReviews(reviews: List<Review>?) {
            this.reviews.clear()
            if (reviews != null) {
                this.reviews.addAll(reviews)
                state = REVIEW_DATA_STATE_SUCCESS
            } else {
                state = REVIEW_DATA_STATE_FAILED
            }
        }
        companion object {
            const val REVIEW_DATA_STATE_LOADING = 1
            const val REVIEW_DATA_STATE_FAILED = 2
            const val REVIEW_DATA_STATE_SUCCESS = 3
        }
    }

    private inner class ReviewViewHolder(private val binding: CompactListBinding) : RecyclerView.ViewHolder(binding.root) {

        private val reviewAdapter = ReviewAdapter(itemView.context, lifecycleOwner)

        init {
            reviewAdapter.setSourceType(3)
            binding.listView.adapter = reviewAdapter
            binding.secondaryButton.setOnClickListener(::onReviewsMoreClick)
            binding.primaryButton.setOnClickListener(::openReviews)
        }

        private fun onReviewsMoreClick(view: View) {
            reviewsMoreListener?.onReviewsMore(movie.id)
        }

        private fun openReviews(view: View) {
            ActivityReviews.startWithBusinessLine(itemView.context, 3, movie.id)
        }

        /**
         * Switches to loading right away, so a rebind before the result arrives does not show the
         * failure text again.
         */
        private fun onRetryClick(data: ReviewData, view: View) {
            binding.textOne.setText(R.string.H)
            data.state = ReviewData.REVIEW_DATA_STATE_LOADING
            retryListener?.onRetry()
        }

        fun bind(data: ReviewData) {
            // Set on every bind because holders are recycled.
            reviewAdapter.setTargetId(data.relatedId)
            if (data.state == ReviewData.REVIEW_DATA_STATE_SUCCESS) {
                if (data.reviewList.isNotEmpty()) {
                    binding.listView.visibility = View.VISIBLE
                    binding.primaryButton.visibility = View.VISIBLE
                    binding.textOne.visibility = View.GONE
                    reviewAdapter.setReviews(data.reviewList, true)
                } else {
                    binding.listView.visibility = View.GONE
                    binding.primaryButton.visibility = View.GONE
                    binding.textOne.visibility = View.VISIBLE
                    binding.textOne.setText(R.string.t)
                    // Clears any retry handler a recycled view kept from the failed state.
                    binding.textOne.setOnClickListener(null)
                }
            } else {
                binding.listView.visibility = View.GONE
                binding.primaryButton.visibility = View.GONE
                binding.textOne.visibility = View.VISIBLE
                if (data.state == ReviewData.REVIEW_DATA_STATE_LOADING) {
                    binding.textOne.setText(R.string.H)
                    binding.textOne.setOnClickListener(null)
                } else {
                    binding.textOne.setText(R.string.s)
                    binding.textOne.setOnClickListener { onRetryClick(data, it) }
                }
            }
        }
    }
}
