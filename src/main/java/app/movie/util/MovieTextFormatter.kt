package app.movie.util

import android.content.Context
import android.view.View
import android.widget.TextView
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.movie.model.CinemaOption
import com.solnevel.android.restfulapi.movie.model.Movie
import java.text.DateFormat
import java.util.Date

/** Texts shown for a movie in lists and headers, and the query params of a cinema filter option. */
object MovieTextFormatter {

    /** The genres, e.g. "Action / Drama"; empty when there are none. */
    @JvmStatic
    fun formatInfo(movie: Movie): String =
        movie.genres?.mapNotNull { it.name?.takeIf(String::isNotEmpty) }?.joinToString(" / ") ?: ""

    /** The running time, e.g. "118 min"; empty when unknown (0). */
    @JvmStatic
    fun formatDuration(movie: Movie, context: Context): String =
        if (movie.duration > 0) context.getString(R.string.movie_duration_minutes, movie.duration) else ""

    /** The release date in the default locale's medium style; empty when unknown (0). */
    @JvmStatic
    fun formatReleaseDate(movie: Movie): String =
        if (movie.releaseDateUnixTime > 0) {
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(movie.releaseDateUnixTime * 1000))
        } else ""

    /** Shows the first valid classification (rating) in the view, or hides the view. */
    @JvmStatic
    fun applyClassification(movie: Movie, context: Context, view: TextView) {
        val name = movie.classifications?.firstOrNull { it.isValid }?.name
        view.visibility = if (name == null) View.GONE else View.VISIBLE
        view.text = name
    }

    /** The query params an option filters by: each filter's key and value. */
    @JvmStatic
    fun toParams(option: CinemaOption): Map<String, String> =
        option.filters.associate { it.paramKey to it.paramValue }
}
