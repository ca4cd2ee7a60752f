package com.solnevel.android.usercenter.point.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseFragment
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGame
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.HuntingGamesViewModel
import com.solnevel.android.uikit.statusview.configure
import app.currency.BaseFeedAdapter
import common.formatPoint
import currency.formatSgd
import databinding.ListPageBinding
import usercenter.databinding.TimerCardBinding
import deeplink.DeepLinkNavigator
import imageloader.ImageLoader
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.HashSet
import session.SessionManager2 as SessionManager
import transform.CenterCropTransform
import transform.CircleTransform as CircleCropTransform
import com.fondesa.recyclerviewdivider.dividerBuilder

/**
 * Fragment showing a paged list of hunting games. The argument chooses between all games and the
 * user's own games; both cases share the same adapter, views and observer wiring.
 */
class HuntingGamesFragment : BaseFragment() {

    /**
     * Lets initCommonHuntingGames serve both lists: onRefresh reloads the first page and
     * onLoadMore asks for the next, each routed to the matching view-model loader.
     */
    interface RefreshListener {
        fun onRefresh()
        fun onLoadMore()
    }

    /**
     * Scoped to this fragment, so its LiveData survives view recreation while the fragment
     * instance lives.
     */
    private val viewModel by viewModels<HuntingGamesViewModel>()

    /**
     * Assigned in onCreateView and read by every later step; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListPageBinding
    /**
     * Created in initCommonHuntingGames, so updateGame calls from the detail observer rely on that
     * method having run first.
     */
    private lateinit var adapter: HuntingGameAdapter

    companion object {
        private const val BUNDLE_KEY_TYPE = "bundle_key_type"
        private const val TYPE_ALL = 1

        /**
         * Compared against HuntingGame.status in both bind and updateButtons. A status outside
         * these five matches no branch in either, so a recycled row keeps the texts and
         * visibilities left by its previous game.
         */
        private const val STATUS_NOT_START = 1
        private const val STATUS_JOINABLE = 2
        private const val STATUS_DRAWING = 3
        private const val STATUS_DRAWN = 4
        private const val STATUS_CANCELED = 5

        /**
         * A joinStatus of exactly this value shows the price as points; any other value formats it
         * as SGD.
         */
        private const val JOIN_STATUS_POINT = 2

        /**
         * The treasure type only changes the card for a drawn game the current user won.
         */
        private const val TREASURE_TYPE_POINT = 1
        private const val TREASURE_TYPE_H5 = 2
        private const val TREASURE_TYPE_MAIL = 3

        /**
         * REDEEM_STATUS_OK is matched against winner.treasureRedeemStatus to disable the button;
         * REDEEM_TREASURE is passed to openPointsRedeem as its type argument.
         */
        private const val REDEEM_STATUS_OK = 2
        private const val REDEEM_TREASURE = 2

        /**
         * Shared by all holders; DateTimeFormatter is immutable, and bind pairs it with the
         * device's default zone.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")

        @JvmStatic
        fun newInstance(type: Int?) = HuntingGamesFragment().apply {
            val b = Bundle()
            if (type != null) {
                b.putInt(BUNDLE_KEY_TYPE, type)
            }
            arguments = b
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, so the container only supplies layout params.
        binding = ListPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh measure and layout pass of the page each time the fragment returns to the
        // foreground.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取类型参数
        val type = arguments?.getInt(BUNDLE_KEY_TYPE)

        // Only missing arguments or a type of exactly TYPE_ALL selects the full list; every other
        // value selects the user's own games.
        if (type == null || type == TYPE_ALL) {
            initHuntingGames()
        } else {
            initMyHuntingGames()
        }
    }

    /**
     * Binds the all-games loaders and their first-page and next-page LiveData to the shared setup.
     */
    private fun initHuntingGames() {
        initCommonHuntingGames(object: RefreshListener {
            override fun onRefresh() {
                viewModel.loadFirstBatchHuntingGames()
            }

            override fun onLoadMore() {
                viewModel.loadMoreHuntingGames()
            }
        }, viewModel.getHuntingGames(), viewModel.getMoreHuntingGames())
    }

    /**
     * Same wiring as initHuntingGames, but with the view model's own-games loaders and streams.
     */
    private fun initMyHuntingGames() {
        initCommonHuntingGames(object: RefreshListener {
            override fun onRefresh() {
                viewModel.loadFirstBatchMyHuntingGames()
            }

            override fun onLoadMore() {
                viewModel.loadMoreMyHuntingGames()
            }
        }, viewModel.getMyHuntingGames(), viewModel.getMoreMyHuntingGames())
    }

    /**
     * The order matters: the status view, refresh layout and adapter are set up, then the detail,
     * data and more observers, and only then is the first load started. A result that arrives
     * therefore always finds an adapter to fill.
     */
    private fun initCommonHuntingGames(refreshListener: RefreshListener, data: LiveData<List<HuntingGame>?>, more: LiveData<List<HuntingGame>?>) {
        // The retry action shows the loading state before reloading, so a tap on the error or
        // empty view gives feedback at once.
        binding.msv.configure(R.string.hunting_games_empty) {
            binding.msv.showLoading()
            refreshListener.onRefresh()
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshListener.onRefresh()
        }

        // 初始化适配器
        adapter = HuntingGameAdapter(viewLifecycleOwner, BaseFeedAdapter.OnLoadMoreListener {
            refreshListener.onLoadMore()
        }).apply {
            setItemListener(object: HuntingGameAdapter.ItemListener{
                override fun onItemClick(huntingGame: HuntingGame) {
                    // Login is checked on every tap, so a user who signs in later can open details
                    // without the list being rebuilt.
                    if (!SessionManager.getInstance().isLoggedIn()) {
                        DeepLinkNavigator.openLogin(requireContext())
                    } else {
                        HuntingGamesDetailActivity.start(requireContext(), huntingGame.id)
                    }
                }

                // Called when a row's countdown finishes. The fetched detail comes back through
                // getHuntingGameDetail and is patched into the list by updateGame.
                override fun onGameUpdate(huntingGame: HuntingGame) {
                    viewModel.loadHuntingGameDetail(huntingGame.id)
                }
            })
        }

        // A null detail is ignored, so the row keeps its last bound state.
        viewModel.getHuntingGameDetail().observe(viewLifecycleOwner) {
            it?.let {
                adapter.updateGame(it.game)
            }
        }


        binding.rvHuntingRecords.adapter = adapter
        requireContext().dividerBuilder()
            .color(ContextCompat.getColor(requireContext(), R.color.divider))
            .size(resources.getDimensionPixelSize(R.dimen.divider_height))
            .build()
            .addTo(binding.rvHuntingRecords)

        // 观察列表数据
        data.observe(viewLifecycleOwner) {
            // Every result, including the null error case, stops the pull-to-refresh spinner.
            binding.refreshLayout.setRefreshing(false)
            when {
                // Null means the first-page load failed; an empty list is a successful load with
                // no games.
                it == null -> binding.msv.showError()
                it.isEmpty() -> binding.msv.showEmpty()
                else -> {
                    binding.msv.showContent()
                    // The whole list is replaced, so the view jumps back to the top rather than
                    // keeping an offset into old data.
                    binding.rvHuntingRecords.scrollToPosition(0)
                    // A page of 20 or more items counts as possibly having more. For example, 20
                    // items gives hasMore true and passes false, while 7 items passes true.
                    val hasMore = it.size >= 20
                    adapter.setData(it, !hasMore)
                }
            }
        }

        more.observe(viewLifecycleOwner) {
            // Null from a next-page load is treated as failure and handed to the adapter instead
            // of appending.
            if (it == null) {
                adapter.loadMoreFailed()
            } else {
                // Same 20-item threshold as the first page, applied to each appended page on its
                // own.
                val hasMore = it.size  >= 20
                adapter.appendData(it, !hasMore)
            }
        }

        // Started last, after every observer is registered.
        refreshListener.onRefresh()
    }

    /**
     * Besides feeding rows, it owns the countdown timers started by its holders and cancels them
     * when it leaves the RecyclerView or when the observed lifecycle is destroyed. The owner
     * passed in is the fragment's view lifecycle owner.
     */
    private class HuntingGameAdapter(private val lifecycleOwner: LifecycleOwner, onLoadMoreListener: BaseFeedAdapter.OnLoadMoreListener) : BaseFeedAdapter(onLoadMoreListener), DefaultLifecycleObserver {

        companion object {
            private const val TYPE_GAME = 1
        }

        /**
         * Implemented by the fragment; holders call onItemClick on tap and onGameUpdate when a
         * countdown ends.
         */
        interface ItemListener {
            fun onItemClick(huntingGame: HuntingGame)
            fun onGameUpdate(huntingGame: HuntingGame)
        }

        /**
         * Must be set before holders are created, because onCreateViewHolder copies the current
         * value into each holder.
         */
        private var itemListener: ItemListener? = null
        /**
         * Holds the timer currently running in each bound holder, so all of them can be stopped
         * together.
         */
        private val countdownTimers = HashSet<CountDownTimer>()

        /**
         * Cancels every tracked timer and empties the set; holders still keep their own timer
         * reference.
         */
        fun cancelTimers() {
            if (countdownTimers.isNotEmpty()) {
                countdownTimers.forEach {
                    it.cancel()
                }
                countdownTimers.clear()
            }
        }

        fun setItemListener(listener: ItemListener) {
            this.itemListener = listener
        }

        /**
         * Replaces only the first row whose id matches. If the game is no longer in the list, for
         * example after a refresh, the update is dropped silently.
         */
        fun updateGame(newGame: HuntingGame) {
            val index = dataList.indexOfFirst { it is HuntingGame && it.id == newGame.id }
            if (index >= 0) {
                dataList[index] = newGame
                notifyItemChanged(index)
            }
        }

        /**
         * Rows that are not HuntingGame fall back to the base adapter's types, such as its
         * load-more footer.
         */
        override fun getItemViewType(position: Int): Int {
            return when(getItem(position)) {
                is HuntingGame -> TYPE_GAME
                else -> super.getItemViewType(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                TYPE_GAME -> HuntingGameViewHolder(TimerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), itemListener)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

        /**
         * bind cancels the holder's previous timer and may start a new one, so the set swaps the
         * old entry for the new. For example, a holder rebound from a joinable game to a drawn one
         * removes its timer and adds nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HuntingGameViewHolder) {
                val game = getItem(position) as HuntingGame
                val oldTimer = holder.timer
                holder.bind(game)
                if (oldTimer != null) {
                    countdownTimers.remove(oldTimer)
                }
                val newTimer = holder.timer
                if (newTimer != null) {
                    countdownTimers.add(newTimer)
                }
            } else {
                super.onBindViewHolder(holder, position)
            }
        }

        /**
         * Paired with removal in onDetachedFromRecyclerView, so the adapter observes the lifecycle
         * only while it is attached.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            lifecycleOwner.lifecycle.addObserver(this)
        }

        /**
         * Timers are stopped before unregistering so no tick writes to views of a detached list.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            cancelTimers()
            lifecycleOwner.lifecycle.removeObserver(this)
        }

        /**
         * Covers the case where the view lifecycle ends while the adapter is still attached.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            cancelTimers()
        }
    }

    /**
     * Binds one game card and may run one countdown for a joinable game. The listener passed in is
     * the adapter's at creation time.
     */
    private class HuntingGameViewHolder(private val binding: TimerCardBinding, private var listener: HuntingGameAdapter.ItemListener?): RecyclerView.ViewHolder(binding.root) {
        /**
         * Readable by the adapter, which tracks it in countdownTimers; only bind replaces it.
         */
        var timer: CountDownTimer? = null
            private set

        /**
         * Ticks once per second. The holder passed in is the one that started it, so onFinish
         * reads the game bound at that moment.
         */
        inner class GameCountDownTimer(millisInFuture: Long, private val holder: HuntingGameViewHolder):
            CountDownTimer(millisInFuture, 1000) {
            /**
             * Reports the currently bound game so the fragment can reload it; a holder with no
             * game reports nothing.
             */
            override fun onFinish() {
                holder.game?.let {
                    holder.listener?.onGameUpdate(it)
                }
            }

            /**
             * Keeps the on-card countdown in step with the remaining milliseconds.
             */
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.time = millisUntilFinished
            }
        }

        /**
         * Kept only so the countdown's onFinish knows which game to refresh.
         */
        private var game: HuntingGame? = null

        /**
         * The old timer is cancelled first because a recycled holder would otherwise keep ticking
         * into this new game's timer view.
         */
        fun bind(data: HuntingGame) {
            timer?.cancel()
            timer = null
            game = data
            binding.root.setOnClickListener {
                listener?.onItemClick(data)
            }

            binding.label2.text = itemView.context.getString(R.string.hunting_game_draw_no, data.drawNo)
            val isOwn = data.winner?.isOwn == true
            // Visibility is set before the texts, so each branch below only fills views that its
            // status shows.
            updateButtons(data.status, isOwn, data.treasureType)
            when(data.status) {
                STATUS_NOT_START -> {
                    // startTime is epoch milliseconds, shown in the device's zone with the shared
                    // pattern.
                    binding.label5.text = itemView.context.getString(R.string.hunting_game_start_time, dateFormatter.format(ZonedDateTime.ofInstant(
                        Instant.ofEpochMilli(data.startTime), ZoneId.systemDefault())))
                    binding.label3.text = itemView.context.getString(R.string.hunting_game_not_started)
                    if (data.joinStatus == JOIN_STATUS_POINT) {
                        binding.label4.text = data.price.formatPoint(itemView.context)
                    } else {
                        binding.label4.text = formatSgd(data.price, itemView.context)
                    }
                }
                STATUS_JOINABLE -> {
                    // Remaining time is drawTime minus now. For example, a draw 90,000 ms away
                    // shows 90,000 and counts down each second. A draw already past shows 0 and
                    // starts no timer, so no onGameUpdate fires for that row.
                    val countdownTime = data.drawTime - System.currentTimeMillis()
                    if (countdownTime > 0) {
                        binding.timer.time = countdownTime
                        timer = GameCountDownTimer(countdownTime, this).start()
                    } else {
                        binding.timer.time = 0
                    }

                    binding.label3.text = itemView.context.getString(R.string.hunting_game_participants, data.participants.count)
                    if (data.joinStatus == JOIN_STATUS_POINT) {
                        binding.label4.text = data.price.formatPoint(itemView.context)
                    } else {
                        binding.label4.text = formatSgd(data.price, itemView.context)
                    }
                }
                STATUS_DRAWING -> {
                    binding.label5.text = itemView.context.getString(R.string.hunting_game_ended)
                    binding.label6.text = itemView.context.getString(R.string.hunting_game_drawing)
                }
                STATUS_DRAWN -> {
                    binding.label5.text = itemView.context.getString(R.string.hunting_game_ended)
                    // Own means the winner entry is flagged as the current user; a null winner
                    // counts as not own.
                    if (isOwn) {
                        data.winner?.let {
                            binding.label7.text = itemView.context.getString(R.string.hunting_game_ticket_no, it.ticketNo)
                        }
                        // Point and mail prizes show a text label, while an H5 prize uses the
                        // button instead, matching the visibility chosen in updateButtons.
                        when(data.treasureType) {
                            TREASURE_TYPE_POINT -> {
                                binding.label6.text = itemView.context.getString(R.string.hunting_game_prize_points)
                            }
                            TREASURE_TYPE_H5 -> {
                                data.winner?.let { winner ->
                                    if (winner.treasureRedeemStatus == REDEEM_STATUS_OK) {
                                        binding.button.isEnabled = false
                                        binding.button.text = itemView.context.getString(R.string.hunting_game_redeemed)
                                    } else {
                                        binding.button.isEnabled = true
                                        binding.button.text = itemView.context.getString(R.string.hunting_game_redeem)
                                        binding.button.setOnClickListener {
                                            DeepLinkNavigator.openPointsRedeem(itemView.context, REDEEM_TREASURE, data.id)
                                        }
                                    }
                                }
                            }
                            TREASURE_TYPE_MAIL -> {
                                binding.label6.text = itemView.context.getString(R.string.hunting_game_prize_mail)
                            }
                        }
                    } else {
                        // When someone else won, their avatar is loaded as a circle crop with a
                        // placeholder, and their name is shown.
                        data.winner?.let { winner ->
                            ImageLoader.with(itemView.context).url(winner.avatar)
                                .disableResize()
                                .transform(CenterCropTransform(), CircleCropTransform())
                                .error(R.drawable.ic_avatar_placeholder)
                                .placeholder(R.drawable.ic_avatar_placeholder)
                                .into(binding.icon)
                            binding.label10.text = winner.name
                        }
                    }
                    binding.image2.setImageResource(R.drawable.ic_hunting_game_drawn)
                }
                STATUS_CANCELED -> {
                    binding.label5.text = itemView.context.getString(R.string.hunting_game_ended)
                    binding.label6.text = itemView.context.getString(R.string.hunting_game_canceled)
                    binding.image1.setImageResource(R.drawable.ic_hunting_game_canceled)
                }
            }
            // The treasure image and name are set for every status.
            ImageLoader.with(itemView.context).error(R.drawable.ic_treasure_placeholder).url(data.treasureImage.url).into(binding.avatar)
            binding.label8.text = data.treasureName

            if (data.myTicketCount > 0) {
                binding.image3.setImageResource(R.drawable.ic_hunting_game_joined)
            } else {
                // Cleared explicitly so a recycled row from a joined game does not keep the joined
                // badge.
                binding.image3.setImageDrawable(null)
            }
        }

        /**
         * Each of the five status branches sets the visibility of all ten views it manages, so a
         * recycled card shows none of its previous layout. An unknown status changes nothing.
         */
        private fun updateButtons(status: Int, isOwn: Boolean, treasureType: Int) {
            when(status) {
                STATUS_NOT_START -> {
                    binding.label5.visibility = View.VISIBLE
                    binding.firstGroup.visibility = View.GONE
                    binding.label3.visibility = View.VISIBLE
                    binding.thirdGroup.visibility = View.GONE
                    binding.label4.visibility = View.VISIBLE
                    binding.label6.visibility = View.GONE
                    binding.secondGroup.visibility = View.GONE
                    binding.button.visibility = View.GONE
                    binding.image2.visibility = View.GONE
                    binding.image1.visibility = View.GONE
                }
                STATUS_JOINABLE -> {
                    binding.label5.visibility = View.GONE
                    binding.firstGroup.visibility = View.VISIBLE
                    binding.label3.visibility = View.VISIBLE
                    binding.secondGroup.visibility = View.GONE
                    binding.label4.visibility = View.VISIBLE
                    binding.label6.visibility = View.GONE
                    binding.thirdGroup.visibility = View.GONE
                    binding.button.visibility = View.GONE
                    binding.image2.visibility = View.GONE
                    binding.image1.visibility = View.GONE
                }
                STATUS_DRAWING -> {
                    binding.label5.visibility = View.VISIBLE
                    binding.firstGroup.visibility = View.GONE
                    binding.label3.visibility = View.GONE
                    binding.thirdGroup.visibility = View.GONE
                    binding.label4.visibility = View.GONE
                    binding.label6.visibility = View.VISIBLE
                    binding.secondGroup.visibility = View.GONE
                    binding.button.visibility = View.GONE
                    binding.image2.visibility = View.GONE
                    binding.image1.visibility = View.GONE
                }
                // For a drawn game, the own-win group and the other-winner group are mutually
                // exclusive. In the own-win case, an H5 prize swaps the label for the button.
                STATUS_DRAWN -> {
                    binding.label5.visibility = View.VISIBLE
                    binding.firstGroup.visibility = View.GONE
                    binding.label3.visibility = View.GONE
                    binding.label4.visibility = View.GONE
                    binding.image2.visibility = View.VISIBLE
                    binding.image1.visibility = View.GONE

                    if (isOwn) {
                        binding.thirdGroup.visibility = View.VISIBLE
                        binding.secondGroup.visibility = View.GONE
                        binding.image1.visibility = View.GONE

                        if (treasureType == TREASURE_TYPE_H5) {
                            binding.label6.visibility = View.GONE
                            binding.button.visibility = View.VISIBLE
                        } else {
                            binding.label6.visibility = View.VISIBLE
                            binding.button.visibility = View.GONE
                        }
                    } else {
                        binding.label6.visibility = View.GONE
                        binding.thirdGroup.visibility = View.GONE
                        binding.secondGroup.visibility = View.VISIBLE
                        binding.button.visibility = View.GONE
                    }
                }
                // Same layout as drawing, plus image1, which bind fills with the canceled icon.
                STATUS_CANCELED -> {
                    binding.label5.visibility = View.VISIBLE
                    binding.firstGroup.visibility = View.GONE
                    binding.label3.visibility = View.GONE
                    binding.thirdGroup.visibility = View.GONE
                    binding.label4.visibility = View.GONE
                    binding.label6.visibility = View.VISIBLE
                    binding.secondGroup.visibility = View.GONE
                    binding.button.visibility = View.GONE
                    binding.image2.visibility = View.GONE
                    binding.image1.visibility = View.VISIBLE
                }
            }
        }
    }
}
