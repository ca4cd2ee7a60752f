/*
 * Extension that turns a cinema option into request parameters by delegating to
 * MovieTextFormatter.
 */
package params

import app.movie.util.MovieTextFormatter
import com.solnevel.android.restfulapi.movie.model.CinemaOption

fun CinemaOption.toParams(): Map<String, String> = MovieTextFormatter.toParams(this)
