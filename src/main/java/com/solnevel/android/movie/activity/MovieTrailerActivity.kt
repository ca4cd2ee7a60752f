/*
 * Plays a movie's trailers in a video player above a selectable list of them. Launcher passes the
 * Movie and, optionally, the Trailer to open first. onCreate connects three things. When the
 * player completes a trailer, it asks TrailerAdapter for the next one. The adapter's selection
 * listener either plays the selected trailer or skips it when it has no url. The first selection
 * is made at the end of onCreate. The trailerLoaded flag keeps resume and pause away from the
 * player until a trailer has been loaded. Rotation to landscape hides the toolbar and title and
 * goes fullscreen, and Back first returns to portrait.
 */
package com.solnevel.android.movie.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.restfulapi.movie.model.Movie
import com.solnevel.android.restfulapi.movie.model.Trailer
import app.video.PlayerListener
import app.movie.detail.TrailerAdapter
import app.databinding.VideoDetailBinding
import app.util.AppUtils
import com.fondesa.recyclerviewdivider.dividerBuilder

class MovieTrailerActivity : BaseActivity() {
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, movie: Movie, trailer: Trailer? = null) {
            val intent = Intent(context, MovieTrailerActivity::class.java)
            intent.putExtra("INTENT_EXTRA_MOVIE", movie)
            trailer?.let {
                intent.putExtra("INTENT_EXTRA_TRAILER", it)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: VideoDetailBinding
    private lateinit var movie: Movie
    /**
     * This stays false until the first playTrailer call, so onResume and onPause leave an unloaded
     * player alone.
     */
    private var trailerLoaded: Boolean = false
    private val trailerAdapter: TrailerAdapter = TrailerAdapter()

    override fun isDelayedAdEnabled(): Boolean {
        return false
    }

    override fun isL2AdEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        movie = intent.getSerializableExtra("INTENT_EXTRA_MOVIE") as Movie

        initToolbar()
        binding.toolbar.title = movie.mainTitle
        binding.videoPlayer.setVideoPlayerListener(object : PlayerListener {
            override fun onCompleted() {
                // When a trailer finishes, control returns to the adapter to move the selection
                // forward, rather than the activity picking the next url itself.
                trailerAdapter.selectNext()
            }

            override fun onBufferingChanged(buffering: Boolean) {
                AppUtils.setKeepScreenOn(this@MovieTrailerActivity, buffering)
            }

            override fun onStarted() {
                AppUtils.setKeepScreenOn(this@MovieTrailerActivity, true)
            }

            override fun onError() {
                AppUtils.setKeepScreenOn(this@MovieTrailerActivity, false)
            }
        })

        val trailers = movie.trailers
        val dividerDecoration: BaseDividerItemDecoration = this.dividerBuilder()
            .color(ContextCompat.getColor(this, R.color.c))
            .size(resources.getDimensionPixelSize(R.dimen.p))
            .build()
        dividerDecoration.addTo(binding.recyclerView)
        // Trailers without a video url are skipped
        trailerAdapter.setListener { _, trailer ->
            if (trailer != null && !TextUtils.isEmpty(trailer?.url))
                playTrailer(trailer)
            else
                trailerAdapter.selectNext()
        }
        binding.recyclerView.adapter = trailerAdapter
        trailerAdapter.setTrailers(trailers)

        if (trailers != null && trailers.isNotEmpty()) {
            val selectedTrailer = intent.getSerializableExtra("INTENT_EXTRA_TRAILER") as? Trailer
            val index = if (selectedTrailer != null)
                // indexOfFirst compares with Trailer equality and returns -1 when the passed
                // trailer is not in the list. coerceAtLeast(0) turns that into 0, so the first
                // trailer is chosen. For example, a missing trailer in a list of 3 gives index 0.
                trailers.indexOfFirst { trailer -> trailer == selectedTrailer }.coerceAtLeast(0)
            else
                0
            // The plural resource receives the count both as quantity and as format argument, for
            // example 3 and 3. It is only set when at least one trailer exists.
            binding.titleView.text = resources.getQuantityString(R.plurals.b, trailers.size,
                trailers.size)
            // Nothing here plays a trailer directly. playTrailer is reached only through the
            // adapter listener set above.
            trailerAdapter.selectPosition(index)
        }
    }

    override fun onResume() {
        super.onResume()
        if (trailerLoaded)
            binding.videoPlayer.resume()
    }

    override fun onPause() {
        super.onPause()
        if (trailerLoaded)
            binding.videoPlayer.pause()
    }

    override fun onStop() {
        super.onStop()
        // Unlike pause, stop runs even when nothing was loaded. Clearing keep-screen-on stops a
        // hidden activity from holding the display awake.
        binding.videoPlayer.stop()
        AppUtils.setKeepScreenOn(this, false)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // In landscape, the first Back press only rotates to portrait. Leaving needs a second
        // press, after pending handler callbacks and player tasks are dropped.
        if (!binding.videoPlayer.isPortrait) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            handler.removeCallbacksAndMessages(null)
            binding.videoPlayer.removeTasks()
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.videoPlayer.onOrientationChanged(newConfig)
        // Orientation values other than portrait and landscape leave the toolbar, title and
        // fullscreen flag unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                binding.toolbar.visibility = View.VISIBLE
                binding.titleView.visibility = View.VISIBLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.toolbar.visibility = View.GONE
                binding.titleView.visibility = View.GONE
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
    }

    private fun playTrailer(trailer: Trailer) {
        if (trailerLoaded)
            // The previous trailer is stopped before the player is pointed at a new url.
            binding.videoPlayer.stop()
        // Start playback automatically only on Wi-Fi
        val autoPlay = (AppUtils.getNetworkType(this) == ConnectivityManager.TYPE_WIFI)
        binding.videoPlayer.setAutoPlay(autoPlay)
        binding.videoPlayer.setVideoUrl(trailer.url)
        // A trailer without a cover url leaves the thumbnail as it was.
        trailer.cover?.url?.let { coverUrl -> binding.videoPlayer.setThumbImageUrl(coverUrl) }
        trailerLoaded = true
    }


}
