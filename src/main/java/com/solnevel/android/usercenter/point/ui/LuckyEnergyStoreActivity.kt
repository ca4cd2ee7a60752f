/*
 * Lists the products of the lucky-energy store and the user's balance, backed by
 * LuckyEnergyStoreViewModel. The multiStateView setup callback, pull-to-refresh, the first load in
 * onCreate and onResume all call loadLuckyEnergyStore. Results arrive through the luckyEnergyStore
 * LiveData observer, which picks the error, empty or content state. Content goes to
 * Adapter.submitProducts with the balance, and each ViewHolder enables its price button only when
 * the balance covers the price.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyEnergyStoreResponse
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.LuckyEnergyStoreViewModel
import deeplink.DeepLinkNavigator
import imageloader.ImageLoader
import usercenter.databinding.AvatarButtonBinding
import usercenter.databinding.RefreshListBinding
import listener.CircleCropTransform
import transform.CenterCropTransform

/**
 * 能量商城。
 */
class LuckyEnergyStoreActivity : BaseActivity() {
    private val viewModel: LuckyEnergyStoreViewModel by viewModels()
    private lateinit var binding: RefreshListBinding
    private lateinit var adapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        // Only this path shows the loading state before it reloads; the refresh and resume paths
        // reload without it.
        binding.multiStateView.setup {

            binding.multiStateView.showLoading()
            viewModel.loadLuckyEnergyStore()
        }
        binding.refreshLayout.setOnRefreshListener { viewModel.loadLuckyEnergyStore() }
        //init recycler view
        val divider: BaseDividerItemDecoration = dividerBuilder().size(
            resources.getDimensionPixelSize(R.dimen.g)
        ).asSpace().build()
        divider.addTo(binding.recyclerView)
        adapter = Adapter()
        binding.recyclerView.adapter = adapter
        viewModel.luckyEnergyStore.observe(
            this
        ) { luckyEnergyStore: LuckyEnergyStoreResponse? ->
            binding.refreshLayout.isRefreshing = false
            // A null value is treated as a failed load.
            if (luckyEnergyStore == null) {
                binding.multiStateView.showError()
            } else {
                // The empty state leaves the title text and the list rows from any earlier load as
                // they were.
                if (luckyEnergyStore.products.isEmpty()) {
                    binding.multiStateView.showEmpty()
                } else {
                    binding.multiStateView.showContent()
                    // The balance is the format argument of the title string.
                    binding.titleText.text =
                        getString(R.string.Z3, luckyEnergyStore.balance)
                    adapter.submitProducts(luckyEnergyStore.products, luckyEnergyStore.balance)
                }
            }
        }

        viewModel.loadLuckyEnergyStore()

    }

    /**
     * Runs every time the activity resumes, and on first launch this follows the load in onCreate,
     * so two loads are requested.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadLuckyEnergyStore()
    }

    /**
     * Keeps its own copy of the products plus one balance that every row uses for its enable
     * check.
     */
    class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private val products = ArrayList<LuckyDrawPrize>()
        private var userPoints = 0
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(products[position],userPoints)
        }

        override fun getItemCount(): Int {
            return products.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = AvatarButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        /**
         * Clears before adding, so a reload replaces the rows instead of appending, and then
         * redraws every row.
         */
        fun submitProducts(products: List<LuckyDrawPrize>,userPoints: Int) {
            this.products.clear()
            this.products.addAll(products)
            this.userPoints = userPoints
            notifyDataSetChanged()
        }
    }

    class ViewHolder(private val binding: AvatarButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Opens the product through DeepLinkNavigator by its productId, the same call onItemClick
         * makes.
         */
        private fun onPurchaseClick(
            holder: ViewHolder,
            product: LuckyDrawPrize,
            v: View,
        ) {
            //兑换点击之后
            DeepLinkNavigator.openPointsProduct(holder.itemView.context,
                6, product.productId)
        }

        private fun onItemClick(
            holder: ViewHolder,
            product: LuckyDrawPrize,
            v: View,
        ) {
           DeepLinkNavigator.openPointsProduct(holder.itemView.context,
                6, product.productId)
        }

        fun bind(product: LuckyDrawPrize,userPoints: Int) {
            // Center-cropped, with a circle crop passed as the listener; one drawable serves as
            // both the placeholder and the error image.
            ImageLoader.with(itemView.context)
                .url(product.image.url)
                .transform(CenterCropTransform())
                .setListener(CircleCropTransform())
                .error(R.drawable.U)
                .placeholder(R.drawable.U)
                .into(binding.avatar)
            binding.textView.text = product.name
            // Example: with userPoints 100, a product priced 100 is enabled and one priced 150 is
            // disabled.
            binding.button.isEnabled = userPoints >= product.price
            // The listener is attached only when the button is enabled, and a disabled button
            // delivers no clicks.
            if (binding.button.isEnabled) {
                binding.button.setOnClickListener { v: View -> this.onPurchaseClick(this, product, v) }
            }
            // The whole row opens the same product page as the button, whatever the balance.
            binding.root.setOnClickListener { v: View -> this.onItemClick(this, product, v) }
            binding.button.text = product.price.toString()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LuckyEnergyStoreActivity::class.java))
        }
    }
}
