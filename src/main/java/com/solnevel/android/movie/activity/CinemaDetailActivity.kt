/*
 * Shows one cinema's detail screen as a chain of loads: the cinema loads first, then its movie
 * list, then the chosen movie's sessions grouped by day into pager tabs. The cinema observer
 * triggers the movie list load, and the movie list observer fills the carousel and binds one
 * movie, which requests that movie's sessions. When the session view model emits a session,
 * seat-selection sessions need a login and a ticket-option load before seat selection opens, while
 * other sessions open a booking web page. Pull-to-refresh restarts the chain, and EventBus events
 * close the screen after a successful booking or resume the flow after login.
 */
package com.solnevel.android.movie.activity

import com.solnevel.android.uikit.statusview.setup
import session.SessionManager2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.helper.widget.Carousel
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.movie.R
import com.solnevel.android.movie.fragment.SessionListFragment
import com.solnevel.android.movie.fragment.TicketOptionDialog
import com.solnevel.android.movie.viewmodel.CinemaViewModel
import com.solnevel.android.movie.viewmodel.SessionViewModel
import com.solnevel.android.restfulapi.common.model.LoginEvent
import com.solnevel.android.restfulapi.movie.event.SelectSeatSuccessEvent
import com.solnevel.android.restfulapi.movie.model.Cinema
import com.solnevel.android.restfulapi.movie.model.DaySessions
import com.solnevel.android.restfulapi.movie.model.Session
import com.solnevel.android.restfulapi.movie.model.TicketOption
import com.solnevel.android.restfulapi.payment.event.PaymentSuccessEvent
import com.solnevel.android.uikit.behavior.AppBarLayoutRefreshableBehavior
import databinding.ActivityCinemaDetailBinding
import dateutil.isToday
import deeplink.DeepLinkNavigator
import app.currency.showConfirmDialog
import listener.CircleCropTransform
import imageloader.ImageLoader
import transform.CenterCropTransform
import com.solnevel.android.base.imageloader.transform.RoundedCornersTransformation as RoundedCornersTransform
import java.util.Calendar
import java.util.Date
import java.util.Locale
import movieformat.bindClassification
import movieformat.formatDetails
import movieformat.formatInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.solnevel.android.restfulapi.movie.model.Movie as MovieModel

class CinemaDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityCinemaDetailBinding
    private lateinit var tabLayoutMediator: TabLayoutMediator
    private lateinit var behavior: AppBarLayoutRefreshableBehavior

    /**
     * True from onRefresh until onRefreshComplete; while set, the observers finish the refresh
     * instead of rendering, so the carousel is not rebuilt during the refresh animation.
     */
    private var refreshing = false
    private var cinemaId = 0
    /**
     * Movie to preselect in the carousel; a missing extra leaves 0, and renderMovies then falls
     * back to the first movie.
     */
    private var movieId = 0
    private var cinema: Cinema? = null
    private var movies: List<MovieModel>? = null
    /**
     * Replaced with a fresh adapter on every day-sessions result; configureTab always reads
     * whichever instance is current.
     */
    private var sessionAdapter = SessionPagerAdapter(this)
    /**
     * Last session emitted by the session view model; the ticket-option observer and the
     * post-login resume both act on it.
     */
    private var selectedSession: Session? = null

    private val cinemaViewModel by viewModels<CinemaViewModel>()
    private val sessionViewModel by viewModels<SessionViewModel>()

    public override fun isL2AdEnabled(): Boolean = false
    public override fun isDelayedAdEnabled(): Boolean = false

    /**
     * Set by a matching login event and consumed in onResume, so the ticket-option load runs once
     * the screen is back in front.
     */
    private var loginPending = false
    /**
     * Sent with the login request; onLoginEvent accepts only events that carry this same value.
     */
    private val uniqueId = getUniqueId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events also arrive while the screen is
        // paused.
        EventBus.getDefault().register(this)

        binding = ActivityCinemaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cinemaId = intent.getIntExtra("INTENT_EXTRA_CINEMA_ID", 0)
        movieId = intent.getIntExtra("INTENT_EXTRA_MOVIE_ID", 0)

        initToolbar()
        // The cast throws unless the layout gives the app bar this refreshable behavior.
        behavior =
            (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
            as AppBarLayoutRefreshableBehavior
        behavior.setRefreshListener(object : AppBarLayoutRefreshableBehavior.RefreshListener {
            override fun onRefreshComplete() {
                refreshing = false
                // Movies that arrived during the refresh were only stored, so they are rendered
                // here.
                movies?.let { renderMovies(it) }
            }

            override fun onRefresh() {
                refreshing = true
                cinemaViewModel.loadCinema(cinemaId)
            }
        })
        // A retry on the main state view restarts the whole chain from the cinema load.
        binding.multiStateView.setup { reloadCinema() }
        binding.multiStateViewSessions.setup(onRetry = null)
        // A custom error view for the sessions area is registered for state 1; tapping it retries
        // sessions for the carousel's current movie.
        val errorView = layoutInflater.inflate(R.layout.J, binding.multiStateViewSessions, false)
        errorView.setOnClickListener(::onErrorViewClick)
        binding.multiStateViewSessions.setViewForState(errorView, 1)
        binding.layoutCinemaInfo.setOnClickListener(::onCinemaInfoClick)

        // The mediator calls configureTab for each page whenever it is attached to the pager.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, ::configureTab)

        binding.movieHeader.carousel.setAdapter(object : Carousel.Adapter {
            // Reports 0 items until the movie list has loaded.
            override fun count() = movies?.size ?: 0

            override fun populate(view: View, index: Int) {
                if (view !is ImageView) return

                val context = this@CinemaDetailActivity
                val url = movies?.getOrNull(index)?.posters?.getOrNull(0)?.url
                ImageLoader.with(context)
                    .url(url)
                    .override(
                        context.resources.getDimensionPixelSize(R.dimen.b),
                        context.resources.getDimensionPixelSize(R.dimen.a)
                    )
                    .transform(CenterCropTransform())
                    .setListener(CircleCropTransform())
                    .placeholder(R.drawable.q)
                    .error(R.drawable.q)
                    .into(view)
            }

            override fun onNewItem(index: Int) {
                // Switching carousel items rebinds the header, which also reloads sessions for
                // that movie.
                movies?.let { bindMovie(it[index]) }
            }
        })

        cinemaViewModel.cinema.observe(this) { cinema ->
            if (cinema == null) {
                if (refreshing) behavior.finishRefreshing()
                binding.multiStateView.showError()
            } else {
                this.cinema = cinema
                binding.tvCinemaName.text = cinema.name
                binding.tvCinemaAddress.text = cinema.address
                // The movie list is requested only after the cinema has loaded, so a failed cinema
                // load stops the chain here.
                cinemaViewModel.loadMovieList(cinemaId)
            }
        }

        cinemaViewModel.movieList.observe(this) { movies ->
            if (movies == null) {
                if (refreshing) behavior.finishRefreshing()
                binding.multiStateView.showError()
            } else {
                this.movies = movies
                if (refreshing) {
                    behavior.finishRefreshing()
                } else {
                    renderMovies(movies)
                }
            }
        }

        cinemaViewModel.daySessions.observe(this) { daySessions ->
            if (daySessions == null) {
                binding.multiStateViewSessions.showError()
            } else {
                binding.tabLayout.visibility = View.VISIBLE
                binding.multiStateViewSessions.showContent()

                // The mediator is detached before the adapter is swapped and reattached after, so
                // the tabs are rebuilt against the new adapter; replaceSessions then notifies it
                // and the attached mediator recreates one tab per day.
                tabLayoutMediator.detach()
                sessionAdapter = SessionPagerAdapter(this)
                binding.viewPager.adapter = sessionAdapter
                tabLayoutMediator.attach()
                sessionAdapter.replaceSessions(daySessions)
            }
        }

        sessionViewModel.getTicketOption().observe(this) { ticketOption ->
            hideLoadingDialog()
            if (ticketOption == null) {
                showConfirmDialog()
                return@observe
            }

            val ticketType = ticketOption.ticketType
            val params = ticketType?.params
            // Without ticket-type params, seat selection opens directly with no option; otherwise
            // the user picks an option in the dialog first.
            if (params.isNullOrEmpty()) {
                selectedSession?.let {
                    MovieSelectSeatActivity.start(this, it.id, null)
                }
            } else {
                selectedSession?.let {
                    TicketOptionDialog.newInstance(it.id, ticketOption)
                        .show(supportFragmentManager, "TicketOptionSelector")
                }
            }
        }

        sessionViewModel.getSession().observe(this) { session ->
            selectedSession = session
            // Seat selection requires a login; without one, login opens with channel 2101 and
            // uniqueId, and the result comes back through onLoginEvent and onResume.
            if (session.isSeatSelection) {
                if (SessionManager2.getInstance().isLoggedIn) {
                    showLoadingDialog()
                    sessionViewModel.loadTicketOption(session.id)
                } else {
                    DeepLinkNavigator.openLoginWithUniqueId(
                        this,
                        2101,
                        uniqueId
                    )
                }
            } else {
                // Sessions without seat selection are booked on the session's own URL in a web
                // view.
                MovieBookingWebViewActivity.open(this, session.url, R.string.a)
            }
        }

        cinemaViewModel.loadCinema(cinemaId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaymentSuccessEvent(@Suppress("UNUSED_PARAMETER") event: PaymentSuccessEvent) {
        // A successful payment ends the booking flow, so this screen closes too.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectSeatSuccessEvent(@Suppress("UNUSED_PARAMETER") event: SelectSeatSuccessEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Both the channel and the id must match, so login events raised by other screens are
        // ignored.
        if (event.uniqueId == uniqueId && event.channel == 2101) {
            loginPending = true
        }
    }

    override fun onResume() {
        super.onResume()

        if (loginPending) {
            selectedSession?.let { session ->
                showLoadingDialog()
                sessionViewModel.loadTicketOption(session.id)
            }
            // Cleared even when no session is selected, so a later resume does not load again.
            loginPending = false
        }
    }

    /**
     * Called from renderMovies and from carousel changes; fills the header for one movie and ends
     * by requesting its sessions.
     */
    private fun bindMovie(movie: MovieModel) {
        // Poster
        val url = movie.posters?.getOrNull(0)?.url
        loadPoster(url)
        // Title
        binding.tvTitle.text = movie.mainTitle
        val subTitle = movie.subTitle
        if (subTitle.isNullOrEmpty()) {
            binding.tvSubtitle.visibility = View.GONE
        } else {
            binding.tvSubtitle.visibility = View.VISIBLE
            binding.tvSubtitle.text = subTitle
        }
        // Classification
        movie.bindClassification(this, binding.tvClassification)
        // Info
        binding.tvMovieInfo.text = movie.formatInfo(this)
        // Details
        binding.tvMovieDetails.text = movie.formatDetails()
        // Sessions
        loadSessionsForMovie(movie.id)
    }

    private fun loadSessionsForMovie(movieId: Int) {
        // Tabs stay hidden and the sessions area shows loading until the day-sessions observer
        // reports a result.
        binding.tabLayout.visibility = View.GONE
        binding.multiStateViewSessions.showLoading()
        cinemaViewModel.loadSessionList(cinemaId, movieId)
    }

    private fun reloadCinema() {
        binding.multiStateView.showLoading()
        cinemaViewModel.loadCinema(cinemaId)
    }

    private fun onErrorViewClick(@Suppress("UNUSED_PARAMETER") view: View) {
        movies?.let {
            // Uses the carousel's current index into movies, so the carousel and the list must
            // hold the same items.
            val movie = it[binding.movieHeader.carousel.currentIndex]
            loadSessionsForMovie(movie.id)
        }
    }

    private fun onCinemaInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        cinema?.let {
            DeepLinkNavigator.openDirectionsTo(this, it.lat, it.lng, it.name)
        }
    }

    /**
     * Labels one tab from that day's timestamp: the short month name, the day of month, and either
     * the today string or the short weekday name, all in the default locale.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setCustomView(R.layout.L)
        val calendar = Calendar.getInstance().apply {
            timeInMillis = sessionAdapter.getDayTimestamp(position)
        }
        tab.customView
            ?.findViewById<TextView>(R.id.F1)
            ?.text = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
        tab.customView
            ?.findViewById<TextView>(R.id.i1)
            ?.text = calendar[Calendar.DAY_OF_MONTH].toString()
        tab.customView
            ?.findViewById<TextView>(R.id.j1)
            ?.text = if (Date(calendar.timeInMillis).isToday()) {
            resources.getString(R.string.o)
        } else {
            calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        }
    }

    /**
     * Shows the content and picks the movie to show first; with movie ids 7, 12, 30 and movieId 12
     * the index is 1, while movieId 0 gives -1 and falls back to 0.
     */
    private fun renderMovies(movies: List<MovieModel>) {
        binding.layoutContent.visibility = View.VISIBLE
        binding.multiStateView.showContent()
        if (movies.isNotEmpty()) {
            binding.layoutEmpty.visibility = View.GONE
            // The sessions area shows loading before bindMovie triggers the session request.
            binding.multiStateViewSessions.showLoading()
            // Makes the carousel re-read count and populate for the new list.
            binding.movieHeader.carousel.refresh()
            val index = run {
                val index = movies.indexOfFirst { it.id == movieId }
                if (index < 0) 0
                else index
            }
            binding.movieHeader.carousel.jumpToIndex(index)
            bindMovie(movies[index])
        } else {
            // With no movies, the empty layout shows and the sessions area is set to content so no
            // loading indicator stays visible.
            binding.layoutEmpty.visibility = View.VISIBLE
            binding.multiStateViewSessions.showContent()
        }
    }

    private fun loadPoster(url: String?) {
        if (url != null) {
            ImageLoader.with(this)
                .url(url)
                .transform(CenterCropTransform(), RoundedCornersTransform(50))
                .setListener(CircleCropTransform())
                .into(binding.movieHeader.ivBackdrop)
        } else {
            // Clears the backdrop so the previous movie's image does not stay when the new movie
            // has no poster.
            binding.movieHeader.ivBackdrop.setImageDrawable(null)
        }
    }

    /**
     * Holds the day list for the pager; each page fragment receives only its position.
     */
    private class SessionPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private val days = ArrayList<DaySessions>()

        /**
         * Throws for an index outside the current day list; configureTab only asks for positions
         * the adapter reports.
         */
        fun getDayTimestamp(index: Int): Long = days[index].timestamp

        /**
         * Replaces all days at once and notifies a full change, so every page and tab is rebuilt.
         */
        fun replaceSessions(sessions: List<DaySessions>) {
            days.clear()
            days.addAll(sessions)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = days.size

        override fun createFragment(position: Int): Fragment {
            return SessionListFragment.newInstance(position)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, cinemaId: Int, movieId: Int?) {
            context.startActivity(
                Intent(context, CinemaDetailActivity::class.java).apply {
                    putExtra("INTENT_EXTRA_CINEMA_ID", cinemaId)
                    movieId?.let {
                        putExtra("INTENT_EXTRA_MOVIE_ID", it)
                    }
                }
            )
        }
    }
}
