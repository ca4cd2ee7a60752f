/*
 * Shows the movie passed in the intent as a three-column grid, with its posters first and then its
 * other images, and puts the movie's main title in the toolbar. The inner adapter holds the
 * combined list. Each cell loads its image center-cropped and, on a tap, opens the image viewer
 * for that movie at that image. The movie field is set in onCreate before the adapter is built,
 * and the cells read it when clicked.
 */
package com.solnevel.android.movie.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListToolbarBinding
import app.databinding.ShapeImageBinding
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.movie.model.Movie
import imageloader.ImageLoader
import imageviewer.ImageViewerLauncher
import transform.CenterCropTransform

/** All pictures of one movie in a grid; a tap opens the picture full screen. */
class MovieImageCollectionActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, movie: Movie) {
            context.startActivity(Intent(context, MovieImageCollectionActivity::class.java)
                .putExtra("INTENT_EXTRA_MOVIE", movie))
        }
    }

    private lateinit var movie: Movie

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ListToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // also() stores the movie in the lateinit field that the click handler reads later. The
        // cast throws if the extra is missing or is not a Movie.
        initToolbar()?.title = (intent.getSerializableExtra("INTENT_EXTRA_MOVIE") as Movie).also { movie = it }.mainTitle
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Null lists count as empty. For example, 2 posters and 5 images give 7 cells, with the
        // posters first.
        binding.recyclerView.adapter = ImageAdapter(movie.posters.orEmpty() + movie.images.orEmpty())
    }

    private inner class ImageAdapter(private val images: List<Image>) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

        override fun getItemCount() = images.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageViewHolder(ShapeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind(images[position])

        inner class ImageViewHolder(private val binding: ShapeImageBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(image: Image) {
                // The placeholder is set right away, before the load starts, so a recycled cell
                // does not keep showing its previous picture while the new one loads.
                binding.image.setImageResource(R.drawable.q)
                ImageLoader.with(itemView.context).url(image.url).transform(CenterCropTransform())
                    .error(R.drawable.q).placeholder(R.drawable.q).into(binding.image)
                // The listener is set again on every bind, so a recycled cell opens the image it
                // now shows.
                binding.image.setOnClickListener { ImageViewerLauncher.open(it.context, movie, image) }
            }
        }
    }
}
