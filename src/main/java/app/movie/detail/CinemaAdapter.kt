/*
 * Shows Cinema items in a feed list and hands every other kind of item to BaseFeedAdapter. A
 * cinema row shows the name, the address and tag chips arranged by the flow helper. When a
 * location has been set, the row also shows the distance to the cinema. The movie id and location
 * are adapter-wide state, read when a row is bound or tapped, so they should be set before
 * binding. The setters do not notify the adapter, so rows that are already bound keep their old
 * distance. Tapping a row opens CinemaDetailActivity with the cinema's id and the stored movie id.
 */
package app.movie.detail

import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.currency.BaseFeedAdapter
import app.databinding.FlowTextBinding
import app.util.AppUtils
import app.util.LocationHelper
import com.google.android.gms.maps.model.LatLng
import com.solnevel.android.movie.R
import com.solnevel.android.movie.activity.CinemaDetailActivity
import com.solnevel.android.restfulapi.movie.model.Cinema

class CinemaAdapter(listener: BaseFeedAdapter.FeedAdapterConfig?) : BaseFeedAdapter(listener) {

    companion object {
        private const val VIEW_TYPE_CINEMA = 1
    }

    /**
     * Passed on as is, including null, when a cinema's detail screen is opened.
     */
    private var movieId: Int? = null
    /**
     * Start point for the distance text; while null, every bound row has its distance text
     * cleared.
     */
    private var location: Location? = null

    fun setLocation(location: Location?) {
        this.location = location
    }

    fun setMovieId(movieId: Int?) {
        this.movieId = movieId
    }

    /**
     * Only Cinema items get this view type; any other item keeps the type chosen by the base
     * class.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is Cinema) {
            return VIEW_TYPE_CINEMA
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class comes from the view type, so the cast to Cinema holds as long as
        // getItemViewType and onCreateViewHolder stay in step.
        if (holder is CinemaViewHolder) {
            val cinema = getItem(position) as Cinema
            holder.bind(cinema)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CINEMA -> {
                val binding = FlowTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CinemaViewHolder(binding)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Inner so that bind and the click handler can read the adapter's location and movieId.
     */
    private inner class CinemaViewHolder(private val binding: FlowTextBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set by bind and read on click; it is null before the first bind, so a tap at that point
         * does nothing.
         */
        private var cinema: Cinema? = null

        init {
            // Attached once per holder; the cinema is looked up at click time, so a recycled
            // holder opens whichever cinema it shows now.
            itemView.setOnClickListener { v -> openCinemaDetail(this@CinemaViewHolder, this@CinemaAdapter, v) }
        }

        fun bind(cinema: Cinema) {
            this.cinema = cinema
            binding.thirdText.text = cinema.name
            binding.firstText.text = cinema.address

            // Delete all old tags
            for (tagId in binding.flow.referencedIds) {
                // A recycled holder still carries the previous cinema's tag views, so each one is
                // removed from both the container and the flow to keep chips from piling up.
                val oldTag = binding.container.findViewById<View>(tagId)
                binding.container.removeView(oldTag)
                binding.flow.removeView(oldTag)
            }

            // Add tags
            cinema.tags?.forEach { tag ->
                val tagName = tag.name
                if (tagName != null) {
                    // Inflated with no parent; addView then gives the view the container's layout
                    // params. Each chip gets a fresh id because the flow tracks its views by id.
                    val view = LayoutInflater.from(itemView.context).inflate(R.layout.t, null) as TextView
                    view.text = tagName
                    view.id = View.generateViewId()
                    binding.container.addView(view)
                    binding.flow.addView(view)
                }
            }

            // Set distance if setup
            val locationRef = location
            // Stays null when no location is set, which clears any distance left over from the
            // holder's previous cinema.
            var distanceText: String? = null
            if (locationRef != null) {
                val locationFrom = LatLng(locationRef.latitude, locationRef.longitude)
                val cinemaLocation = LatLng(cinema.lat, cinema.lng)
                // The distance between the two points is turned into display text by
                // formatCountLocalized.
                val distance = LocationHelper.distanceBetween(locationFrom, cinemaLocation)
                distanceText = AppUtils.formatCountLocalized(itemView.context, distance)
            }
            binding.secondText.text = distanceText
        }

        // =========================================================== [ Private ] ===

        private fun openCinemaDetail(holder : CinemaViewHolder, adapter: CinemaAdapter, view: View) {
            // Null only when the row is tapped before any bind.
            val cinema = holder.cinema
            if( cinema == null) {
                return
            }

            val context = view.context
            val movieId = adapter.movieId
            CinemaDetailActivity.start(context, cinema.id, movieId)
        }
    }
}
