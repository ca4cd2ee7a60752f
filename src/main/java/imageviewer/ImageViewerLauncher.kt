package imageviewer

import android.content.Context
import app.helpers.ImageConverter
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.movie.model.Movie
import gallery.ImageGalleryBuilder

/**
 * Opens a movie picture full screen in the image gallery: the movie's images, starting at the one
 * tapped; a picture that is not among them (a poster) is shown on its own.
 */
object ImageViewerLauncher {

    @JvmStatic
    fun open(context: Context, movie: Movie, image: Image) {
        val images = movie.images.orEmpty()
        val index = images.indexOf(image)
        ImageGalleryBuilder.create()
            .images(ImageConverter.toGalleryImages(if (index >= 0) images else listOf(image)))
            .position(index.coerceAtLeast(0))
            .previewOnly()
            .start(context)
    }
}
