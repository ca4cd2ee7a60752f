/*
 * Holds a list of trailers plus one selected index, and shows each trailer as a card with its
 * cover image, name, duration and selection state. The selection changes through a tap on a card,
 * selectPosition or selectNext, and all of them go through selectPosition. A valid index updates
 * selectedPosition, reports the index and trailer to the listener, and rebinds every row.
 * setTrailers replaces the list and resets the selection to -1, so no card is selected until one
 * is chosen.
 */
package app.movie.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CardItemBinding
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.movie.model.Trailer
import imageloader.ImageLoader
import transform.CenterCropTransform
import listener.CircleCropTransform

class TrailerAdapter : RecyclerView.Adapter<TrailerAdapter.TrailerViewHolder>() {

    /**
     * A fun interface, so callers can pass a lambda to setListener.
     */
    fun interface TrailerSelectListener {
        fun onTrailerSelected(index: Int, trailer: Trailer)
    }

    /**
     * Owned by the adapter; setTrailers copies the elements in, so later changes to the caller's
     * list are not seen.
     */
    private val trailers = mutableListOf<Trailer>()

    private var listener: TrailerSelectListener? = null
    /**
     * Starts at 0, so the first card shows as selected if trailers arrive some other way before
     * setTrailers. setTrailers sets it to -1.
     */
    private var selectedPosition: Int = 0

    // =============================================================== [ Overrides ] ===

    override fun getItemCount(): Int {
        return trailers.size
    }

    override fun onBindViewHolder(holder: TrailerViewHolder, position: Int) {
        val trailer = trailers[position]
        holder.bind(position, trailer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrailerViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrailerViewHolder(binding)
    }

    // =============================================================== [ Actions ] ===

    fun selectPosition(index: Int) {
        // An index out of range, such as -1 from a holder that has no position, leaves the
        // selection and the listener untouched. The list is still redrawn.
        if ((index >= 0) && (index < itemCount)) {
            selectedPosition = index
            notifyListener(index, trailers[index])
        }

        // A full rebind is needed because the previously selected card must also redraw as
        // unselected.
        notifyDataSetChanged()
    }

    fun selectNext() {
        // Stops at the last trailer: with 3 trailers and index 2 selected, 2 < 2 is false and
        // nothing happens. Right after setTrailers the index is -1, so this call selects index 0.
        if (selectedPosition < (itemCount - 1)) {
            selectPosition(selectedPosition + 1)
        }
    }

    fun setListener(listener: TrailerSelectListener?) {
        this.listener = listener
    }

    fun setTrailers(trailers: List<Trailer>?) {
        this.trailers.clear()
        // -1 matches no position, so every card binds as unselected.
        this.selectedPosition = -1
        trailers?.let {
            this.trailers.addAll(it)
        }

        notifyDataSetChanged()
    }

    private fun notifyListener(index: Int, trailer: Trailer) {
        listener?.onTrailerSelected(index, trailer)
    }

    // =============================================================== [ Inner ] ===

    inner class TrailerViewHolder(private val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private var trailer: Trailer? = null

        init {
            // The click is handled through the adapter, so a tap goes through the same selection
            // path as selectPosition.
            itemView.setOnClickListener { v -> onItemClick(this@TrailerAdapter, this@TrailerViewHolder, v) }
        }

        private fun onItemClick(adapter: TrailerAdapter, holder: TrailerViewHolder, view: View) {
            // bindingAdapterPosition is read at tap time, so it reflects the card's current place
            // in the list.
            adapter.selectPosition(holder.bindingAdapterPosition)
        }

        fun bind(position: Int, trailer: Trailer) {
            this.trailer = trailer

            // Setup image
            binding.avatarImage.setImageDrawable(null)
            // The image is cleared first so a recycled card does not show the previous trailer's
            // cover; a trailer without a cover url stays blank.
            val avatarUrl = trailer.cover?.url
            if (avatarUrl != null) {
                ImageLoader.with(itemView.context)
                        .url(avatarUrl)
                        .override(itemView.context.resources.getDimensionPixelSize(R.dimen.d), itemView.context.resources.getDimensionPixelSize(R.dimen.c))
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .into(binding.avatarImage)
            }

            // Selection
            val selected = position == selectedPosition
            // Compared against the position given to onBindViewHolder, which is why a selection
            // change needs the rebind in selectPosition.
            itemView.isSelected = selected
            // A selected card hides the badge image and shows the title view; an unselected card
            // does the opposite.
            binding.badgeImage.visibility = if (selected) View.GONE else View.VISIBLE
            binding.titleText.visibility = if (selected) View.VISIBLE else View.GONE

            // Add text
            binding.priceText.text = trailer.name
            // The duration is split into its quotient and remainder by 60 for the format string,
            // so 135 gives 2 and 15. Zero or less clears the text left by a recycled card.
            if (trailer.duration > 0) {
                binding.subtitleText.text = itemView.context.getString(R.string.C, trailer.duration / 60, trailer.duration % 60)
            } else {
                binding.subtitleText.text = ""
            }
        }
    }
}
