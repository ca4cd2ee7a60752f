/*
 * Backs a RecyclerView grid in which the positions before photos.size show photo files through
 * Glide, and one add tile follows only while the grid is editable and below maxCount. Taps go to
 * the Callback. Adding, dragging and removing change photos in place and then notify the adapter,
 * so the tile comes and goes with the count.
 */
package imagegrid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnevel.android.core.R
import java.io.File
import java.util.Collections

/**
 * A grid of picked photos (file paths) followed by an "add" tile while fewer than [maxCount] are
 * picked. When [editable], each photo has a remove button.
 */
class ImageAdapter(
    private val maxCount: Int,
    private val editable: Boolean,
    private val callback: Callback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback {
        fun onAddImageClicked()
        fun onImageClicked()
    }

    val photos: MutableList<String> = ArrayList()

    /**
     * With maxCount 9, editable and 9 photos, this is false and getItemCount is 9; a grid that is
     * not editable never shows the tile.
     */
    private fun showsAddTile() = editable && photos.size < maxCount

    /** Adds the paths not picked yet, up to [maxCount] photos. */
    fun addPhotos(paths: List<String>?) {
        // Paths already in photos are skipped and the rest are added in order until maxCount is
        // reached; a null list adds nothing but still refreshes.
        paths?.filter { it !in photos }?.forEach { if (photos.size < maxCount) photos.add(it) }
        notifyDataSetChanged()
    }

    /** Moves the dragged photo to the target's place; the add tile never moves. */
    fun onItemMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A drop on the add tile, or a position outside photos such as NO_POSITION (-1) while a
        // layout is pending, leaves the list unchanged.
        if (target is AddViewHolder || from !in photos.indices || to !in photos.indices) return
        Collections.swap(photos, from, to)
        notifyItemMoved(from, to)
    }

    override fun getItemCount() = photos.size + if (showsAddTile()) 1 else 0

    /**
     * At most one item follows the photos, so any later position is the add tile.
     */
    override fun getItemViewType(position: Int) = if (position < photos.size) TYPE_PHOTO else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_grid_item, parent, false)
        return if (viewType == TYPE_ADD) AddViewHolder(view) else PhotoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add tile gets its image once in its holder, so only photos need binding.
        if (holder is PhotoViewHolder) holder.bind(photos[position])
    }

    inner class AddViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<ImageView>(R.id.image_view).setImageResource(R.drawable.ic_add_image)
            view.findViewById<View>(R.id.remove_button).visibility = View.GONE
            view.setOnClickListener { callback.onAddImageClicked() }
        }
    }

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val imageView: ImageView = view.findViewById(R.id.image_view)
        private val removeButton: View = view.findViewById(R.id.remove_button)

        init {
            view.setOnClickListener { callback.onImageClicked() }
            removeButton.visibility = if (editable) View.VISIBLE else View.GONE
            removeButton.setOnClickListener {
                // The position is read at click time because earlier removals shift later photos;
                // a holder that is no longer bound gives -1 and is ignored.
                val position = bindingAdapterPosition
                if (position in photos.indices) {
                    photos.removeAt(position)
                    // A full refresh is used because dropping below maxCount brings the add tile
                    // back.
                    notifyDataSetChanged()
                }
            }
        }

        fun bind(path: String) {
            Glide.with(imageView).load(File(path)).centerCrop().into(imageView)
        }
    }

    private companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_ADD = 2
    }
}
