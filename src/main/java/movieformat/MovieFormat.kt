package movieformat

import android.content.Context
import android.widget.TextView
import app.movie.util.MovieTextFormatter
import com.solnevel.android.restfulapi.movie.model.Movie

/** The genres and the running time, e.g. "Action / Drama · 118 min" (either part may be absent). */
fun Movie.formatInfo(context: Context): String =
    listOf(MovieTextFormatter.formatInfo(this), MovieTextFormatter.formatDuration(this, context))
        .filter(String::isNotEmpty).joinToString(" · ")

/** The release date. */
fun Movie.formatDetails(): String = MovieTextFormatter.formatReleaseDate(this)

fun Movie.bindClassification(context: Context, view: TextView) =
    MovieTextFormatter.applyClassification(this, context, view)
