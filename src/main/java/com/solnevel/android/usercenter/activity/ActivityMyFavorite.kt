/*
 * Shows the logged-in user's favorites as a paged list with pull-to-refresh, error and empty
 * states, and retry. FavoriteViewModel publishes two LiveData streams. A first batch either
 * replaces the adapter data or switches the status view, and each later batch is appended. The
 * first batch is requested on every resume, on pull-to-refresh and on retry, while the adapter's
 * load-more callback asks for the next batch. Each row binds a Favorite and, on click, chooses a
 * DeepLinkNavigator target by the favorite's type.
 */
package com.solnevel.android.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import app.currency.BaseFeedAdapter
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.favorite.model.Favorite
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.viewmodel.FavoriteViewModel
import deeplink.DeepLinkNavigator
import imageloader.ImageLoader
import session.SessionManager2 as SessionManager
import listener.CircleCropTransform
import transform.CenterCropTransform
import availability.AvailabilityChecker
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.uikit.statusview.setup
import usercenter.databinding.FrameRatingBinding
import databinding.RefreshListBinding
import java.text.DecimalFormat

class ActivityMyFavorite : BaseActivity() {
    /**
     * Created lazily by viewModels and scoped to this activity, so it keeps its state across
     * configuration changes.
     */
    private val viewModel: FavoriteViewModel by viewModels<FavoriteViewModel>()

    /**
     * The config's callback runs loadMore, so paging is driven by the adapter asking the view
     * model for the next batch.
     */
    private val adapter: FavoriteAdapter = FavoriteAdapter(BaseFeedAdapter.FeedAdapterConfig {
        this.loadMore()
    })

    private lateinit var binding: RefreshListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initToolbar()

        // only the retry callback is given, the other options keep their defaults
        binding.multiStateView.setup {
            this@ActivityMyFavorite.retryLoad()
        }

        binding.refreshLayout
            .setOnRefreshListener {
                this@ActivityMyFavorite.onRefresh()
            }

        val decoration: BaseDividerItemDecoration =
            this.dividerBuilder().size(resources.getDimensionPixelSize(R.dimen.d))
                .color(ContextCompat.getColor(this, R.color.u))
                .build()
        decoration.addTo(binding.recyclerView)
        binding.recyclerView.setAdapter(adapter)

        viewModel.firstBatchLiveData.observe(this, object : Observer<List<Favorite>?> {
            override fun onChanged(favorites: List<Favorite>?) {
                // Refreshing is stopped before branching, so the spinner ends on error, on empty
                // and on content alike.
                binding.refreshLayout.setRefreshing(false)
                if (favorites == null) {
                    binding.multiStateView.showError()
                    return
                }
                if (favorites.isEmpty()) {
                    binding.multiStateView.showEmpty()
                    return
                }
                binding.multiStateView.showContent()
                // The second argument is true when the batch has fewer than 20 items: a batch of
                // 12 gives true, and a batch of 20 gives false.
                adapter.setData(favorites, favorites.size < 20)
            }
        }
        )
        viewModel.moreBatchLiveData.observe(this, object : Observer<List<Favorite>?> {
            override fun onChanged(favorites: List<Favorite>?) {
                if (favorites == null) {
                    // A failed later batch is reported inside the list, and the rows already shown
                    // stay in place.
                    adapter.showLoadError()
                    return
                }
                adapter.appendData(favorites, favorites.size < 20)
            }
        }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is fetched again from the first batch each time the
        // user comes back to this screen.
        viewModel.loadFirstBatch()
    }

    private fun retryLoad() {
        // Unlike pull-to-refresh, retry switches to the loading state first, because the status
        // view is showing the error or empty state at that point.
        binding.multiStateView.showLoading()
        viewModel.loadFirstBatch()
    }

    private fun onRefresh() {
        viewModel.loadFirstBatch()
    }

    private fun loadMore() {
        viewModel.loadMoreFavorites()
    }

    private inner class FavoriteAdapter(adapterConfig: BaseFeedAdapter.FeedAdapterConfig) :
        BaseFeedAdapter(adapterConfig) {
        override fun getItemViewType(position: Int): Int {
            val item: Any? = getItem(position)
            // Favorite items use view type 1, which onCreateViewHolder checks. Any other item the
            // base adapter holds keeps the base type.
            return if (item is Favorite) 1 else super.getItemViewType(position)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is FavoriteViewHolder) {
                val favorite: Favorite = getItem(position) as Favorite
                holder.bind(favorite)
            }
            // The base class is still called for every holder, Favorite rows included.
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val rowBinding: FrameRatingBinding =
                    FrameRatingBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false)
                return FavoriteViewHolder(rowBinding)
            }

            // Every view type other than 1 is built by the base adapter.
            return super.onCreateViewHolder(parent, viewType)
        }

        private inner class FavoriteViewHolder(private val binding: FrameRatingBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private lateinit var favorite: Favorite

            init {
                // The listener is set once per holder and reads the favorite field at click time,
                // so a recycled holder opens whichever item it was bound to last.
                itemView.setOnClickListener(View.OnClickListener { view: View ->
                    val context: Context? = view.context
                    // Types 1, 4, 6 and 8 pass targetId as it is, while 3 and 9 pass it as a
                    // string. Type 11 opens its scheme only when the scheme is non-empty, and any
                    // other type does nothing.
                    if (favorite.type == 1) {
                        DeepLinkNavigator.openRentalProperty(context, favorite.targetId)
                    } else if (favorite.type == 6) {
                        DeepLinkNavigator.openPromotion(context, favorite.targetId)
                    } else if (favorite.type == 11) {
                        if (!favorite.scheme.isNullOrEmpty()) {
                            DeepLinkNavigator.openLinkSimple(context, favorite.scheme)
                        }
                    } else if (favorite.type == 3) {
                        DeepLinkNavigator.openPoi(context, favorite.targetId.toString())
                    } else if (favorite.type == 4) {
                        DeepLinkNavigator.openSaleProperty(context, favorite.targetId)
                    } else if (favorite.type == 8) {
                        DeepLinkNavigator.openNewLaunch(context, favorite.targetId)
                    } else if (favorite.type == 9) {
                        DeepLinkNavigator.openHomeServices(context, favorite.targetId.toString())
                    }
                })
            }

            fun bind(favorite: Favorite) {
                this.favorite = favorite
                ImageLoader.with(itemView.context).url(favorite.imageUrl)
                    .transform(CenterCropTransform()).setListener(CircleCropTransform())
                    .into(binding.icon)

                // title
                binding.fifthText.setText(favorite.title)
                binding.fourthText.setText(favorite.subtitle)
                binding.firstText.setText(favorite.price)

                // Unavailable rows are disabled. Only type 1 shows the R.string.C3 label, and
                // other types hide it with INVISIBLE so the space stays. Available rows drop the
                // label with GONE.
                if (AvailabilityChecker.isAvailable(favorite)) {
                    itemView.setEnabled(true)
                    binding.thirdText.setVisibility(View.GONE)
                } else {
                    itemView.setEnabled(false)
                    if (favorite.type == 1) {
                        binding.thirdText.setText(R.string.C3)
                        binding.thirdText.setVisibility(View.VISIBLE)
                    } else {
                        binding.thirdText.setVisibility(View.INVISIBLE)
                    }
                }

                if (favorite.rating > 0) {
                    binding.ratingContainer.setVisibility(View.VISIBLE)
                    binding.ratingBar.setRating(favorite.rating)
                    val format: DecimalFormat = DecimalFormat("0.00")
                    // The value is formatted to two decimals and then cut to three characters,
                    // which keeps one decimal without rounding it: 4.56 gives "4.56" and then
                    // "4.5".
                    binding.secondText.setText(format.format(favorite.rating).substring(0, 3))
                    // When the rating row is shown, the subtitle gets one line. Without the rating
                    // row it gets two.
                    binding.fourthText.setMaxLines(1)
                } else {
                    binding.fourthText.setMaxLines(2)
                    binding.ratingContainer.setVisibility(View.GONE)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Users who aren't logged in are sent to login instead, and this activity isn't
            // started.
            if (!SessionManager.getInstance().isLoggedIn()) {
                DeepLinkNavigator.openLogin(context)
                return
            }
            context.startActivity(Intent(context, ActivityMyFavorite::class.java))
        }
    }
}
