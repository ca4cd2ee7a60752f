/*
 * Shows Movie items in a feed in two layouts and hands every other item to BaseFeedAdapter.
 * getItemViewType picks the full card or the small row for each movie. onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder sends each item to the right holder by its class. The
 * full card shows the poster, titles, info line, tag chips, up to three scores and a ticket
 * button. The small row shows the poster, titles, info line and release date. A tap on either
 * layout opens MovieDetailsActivity for the movie's id, and the card's button opens
 * CinemaListActivity.
 */
package app.movie.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.currency.BaseFeedAdapter
import app.databinding.ImageTextBinding
import app.databinding.MovieItemBinding
import app.movie.util.MovieTextFormatter
import com.solnevel.android.movie.R
import com.solnevel.android.movie.activity.CinemaListActivity
import com.solnevel.android.movie.activity.MovieDetailsActivity
import com.solnevel.android.restfulapi.movie.model.Movie
import imageloader.ImageLoader
import transform.CenterCropTransform
import listener.CircleCropTransform
import java.text.DateFormat
import java.util.Date

class MovieAdapter(onLoadMoreListener: BaseFeedAdapter.FeedAdapterConfig) : BaseFeedAdapter(onLoadMoreListener) {

    companion object {
        private const val VIEW_TYPE_MOVIE_FULL = 1
        private const val VIEW_TYPE_MOVIE_SMALL = 2
    }

    // =============================================================== [ Overrides ] ===

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as? Movie
        return if (item != null) {
            // Either condition is enough. A movie of type 1 that is not on advance sale gets the
            // full card, and so does a movie of type 2 that is on advance sale. Every other movie
            // gets the small row.
            if ((item.type == 1) || item.isAdvancedSale) {
                VIEW_TYPE_MOVIE_FULL
            } else {
                VIEW_TYPE_MOVIE_SMALL
            }
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder classes are only created for Movie items, so the casts hold while
        // getItemViewType and onCreateViewHolder agree.
        if (holder is MovieCardViewHolder) {
            val movie = getItem(position) as Movie
            holder.bind(movie)
        } else if (holder is MovieSmallViewHolder) {
            val movie = getItem(position) as Movie
            holder.bind(movie)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MOVIE_FULL -> {
                val binding = MovieItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MovieCardViewHolder(binding)
            }
            VIEW_TYPE_MOVIE_SMALL -> {
                val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MovieSmallViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    // =============================================================== [ Inner ] ===

    private class MovieCardViewHolder(private val binding: MovieItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Written by bind and read by both click handlers; before the first bind it is null, and
         * taps are ignored.
         */
        private var movie: Movie? = null

        init {
            // Both listeners are attached once, in init, and read the movie at click time, so they
            // follow whatever the recycled holder shows now.
            itemView.setOnClickListener { v -> openMovieDetails(this@MovieCardViewHolder, v) }
            binding.actionButton.setOnClickListener { v -> openCinemaList(this@MovieCardViewHolder, v) }
        }

        private fun openMovieDetails(holder: MovieCardViewHolder, view: View) {
            val movie = holder.movie
            if (movie == null) {
                return
            }
            MovieDetailsActivity.start(view.context, movie.id)
        }

        private fun openCinemaList(holder: MovieCardViewHolder, view: View) {
            val movie = holder.movie
            if (movie == null) {
                return
            }

            val context = view.context
            CinemaListActivity.start(context, movie.id)
        }

        fun bind(movie: Movie) {
            this.movie = movie

            // Poster image
            binding.poster.setImageResource(R.drawable.q)
            // The default drawable is set first so a recycled card never shows the previous
            // movie's poster. Only the first poster's url is used, and getOrNull leaves an empty
            // list with the default image.
            val posterUrl = movie.posters?.getOrNull(0)?.url
            if (posterUrl != null) {
                // Requests the image at a fixed pixel size taken from dimension resources,
                // center-cropped, with the same default drawable as placeholder and on error.
                ImageLoader.with(itemView.context)
                        .url(posterUrl)
                        .override(itemView.context.resources.getDimensionPixelSize(R.dimen.f), itemView.context.resources.getDimensionPixelSize(R.dimen.e))
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(R.drawable.q)
                        .placeholder(R.drawable.q)
                        .into(binding.poster)
            }

            // Title and subtitle
            binding.overviewText.text = movie.mainTitle
            binding.durationText.text = movie.subTitle

            // Main info
            binding.genreText.text = MovieTextFormatter.formatInfo(movie)

            // Delete all old tags
            for (tagId in binding.flow.referencedIds) {
                // Tag views from the previous bind are removed from both the container and the
                // flow before the new tags are added.
                val oldTag = binding.container.findViewById<View>(tagId)
                binding.container.removeView(oldTag)
                binding.flow.removeView(oldTag)
            }

            // Set the tags
            movie.tags?.forEach { tag ->
                val tagName = tag.name
                if (tagName != null) {
                    // Each chip gets a new generated id because the flow refers to its views by
                    // id. Tags without a name are skipped.
                    val view = LayoutInflater.from(itemView.context).inflate(R.layout.t, null) as TextView
                    view.text = tagName
                    view.id = View.generateViewId()
                    binding.container.addView(view)
                    binding.flow.addView(view)
                }
            }

            // Rating
            val imdbRating = movie.rating
            // A missing rating hides its view. Otherwise it shows one decimal place in the default
            // locale, so 7.84 becomes "7.8".
            if (imdbRating == null) {
                binding.ratingText.visibility = View.GONE
            } else {
                binding.ratingText.visibility = View.VISIBLE
                binding.ratingText.text = String.format("%.1f", imdbRating)
            }

            // Tomatoes
            val tomatoesRating = movie.tomatoMeterScore
            // toInt drops any fraction rather than rounding, so 87.9 shows as "87%". A null score
            // hides the view.
            if (tomatoesRating == null) {
                binding.yearText.visibility = View.GONE
            } else {
                binding.yearText.visibility = View.VISIBLE
                binding.yearText.text = String.format("%d%%", tomatoesRating.toInt())
            }

            // Audience
            val audienceRating = movie.audienceScore
            // Same rule as the tomato score: hidden when null, otherwise shown as a whole
            // percentage.
            if (audienceRating == null) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = String.format("%d%%", audienceRating.toInt())
            }

            // Ticket button
            if (movie.showingCinemaCount > 0) {
                if (movie.isAdvancedSale) {
                    binding.actionButton.setText(R.string.q)
                } else {
                    binding.actionButton.setText(R.string.p)
                }
                binding.actionButton.visibility = View.VISIBLE
            } else {
                binding.actionButton.visibility = View.GONE
            }
        }
    }

    /**
     * Plain nested class, since it needs no adapter state; it has a single click target that opens
     * the movie's details.
     */
    private class MovieSmallViewHolder(private val binding: ImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private var movie: Movie? = null

        init {
            itemView.setOnClickListener { v -> openMovieDetails(this@MovieSmallViewHolder, v) }
        }

        private fun openMovieDetails(holder: MovieSmallViewHolder, view: View) {
            val movie = holder.movie
            if (movie == null) {
                return
            }
            MovieDetailsActivity.start(view.context, movie.id)
        }

        fun bind(movie: Movie) {
            this.movie = movie

            // Poster image
            binding.image.setImageResource(R.drawable.q)
            // Same poster loading as the full card: default drawable first, then the first poster
            // url if there is one.
            val posterUrl = movie.posters?.getOrNull(0)?.url
            if (posterUrl != null) {
                ImageLoader.with(itemView.context)
                        .url(posterUrl)
                        .override(itemView.context.resources.getDimensionPixelSize(R.dimen.f), itemView.context.resources.getDimensionPixelSize(R.dimen.e))
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .error(R.drawable.q)
                        .placeholder(R.drawable.q)
                        .into(binding.image)
            }

            // Title and subtitle
            binding.textFourth.text = movie.mainTitle
            binding.textThird.text = movie.subTitle

            // Main info
            binding.textSecond.text = MovieTextFormatter.formatInfo(movie)

            // Release date
            val releaseDateText = DateFormat.getDateInstance().format(Date(movie.releaseDateUnixTime))
            // Date takes milliseconds since the epoch, so releaseDateUnixTime is read as
            // milliseconds. It is formatted in the default date style of the device locale and
            // time zone.
            binding.textFirst.text = releaseDateText
        }
    }
}
