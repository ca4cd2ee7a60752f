/*
 * Loads campaigns through CampaignListViewModel and lists them in a RecyclerView wrapped by a
 * multi-state view. The LiveData observer maps a null list to the error state, an empty list to
 * the empty state and anything else to content, which it hands to the private adapter, and the
 * error state's retry action reloads the list. Each row shows a cover image, a name and a date
 * range, and opens the campaign's deep link when tapped.
 */
package com.solnevel.android.usercenter.point.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.restfulapi.usercenter.point.model.Campaign
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.point.viewmodel.CampaignListViewModel
import databinding.CampaignItemBinding
import usercenter.databinding.ListPageBinding
import imageloader.ImageLoader
import deeplink.DeepLinkNavigator
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.uikit.statusview.setup
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

class CampaignListActivity : BaseActivity() {
    companion object

    private lateinit var binding: ListPageBinding
    private lateinit var adapter: CampaignAdapter
    private val viewModel: CampaignListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        binding.msv.setup(
            helpRetryTextId = R.string.campaign_list_error
        ) {
            viewModel.loadCampaignList()
        }

        adapter = CampaignAdapter()
        binding.rvCampaigns.adapter = adapter

        // With the activity as lifecycle owner, results are delivered only while it is started,
        // and the observer is removed when it is destroyed.
        viewModel.getCampaigns.observe(this) { campaigns ->
            if (campaigns == null) {
                binding.msv.showError()
            } else if (campaigns.isEmpty()) {
                binding.msv.showEmpty()
            } else {
                binding.msv.showContent()
                adapter.submitCampaigns(campaigns)
            }
        }

        // Adds only empty space between items, sized from campaign_divider_height.
        val divider = dividerBuilder()
            .size(resources.getDimensionPixelSize(R.dimen.campaign_divider_height))
            .asSpace().build()
        divider.addTo(binding.rvCampaigns)

        // This runs after the observer is registered and the retry hook is set, so the first
        // result updates the state view.
        viewModel.loadCampaignList()
    }

    private inner class CampaignAdapter : RecyclerView.Adapter<CampaignViewHolder>() {
        private var campaigns: List<Campaign> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
            val binding = CampaignItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CampaignViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
            holder.bind(campaigns[position])
        }

        override fun getItemCount(): Int = campaigns.size

        fun submitCampaigns(newCampaigns: List<Campaign>) {
            // Copies the list so that later changes to the caller's list do not change what the
            // adapter shows until the next submit.
            campaigns = ArrayList(newCampaigns)
            notifyDataSetChanged()
        }
    }

    private inner class CampaignViewHolder(private val binding: CampaignItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var currentCampaign: Campaign? = null
        /**
         * The pattern dd MMM with Locale.US gives the day and an English month abbreviation, such
         * as 05 Mar, whatever the device language.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("dd MMM").withLocale(Locale.US)

        fun bind(campaign: Campaign) {
            currentCampaign = campaign

            // Load image if available
            campaign.image.url?.let { imageUrl ->
                ImageLoader.with(itemView.context)
                    .error(R.drawable.campaign_image_placeholder)
                    .url(imageUrl)
                    .into(binding.ivCover)
            }
            // Without a URL no load is started, so the placeholder is set directly; otherwise a
            // recycled row would keep the previous campaign's cover.
            if (campaign.image.url == null) binding.ivCover.setImageResource(R.drawable.campaign_image_placeholder)

            // Set click listener
            val scheme = campaign.scheme
            binding.cardCampaign.setOnClickListener {
                DeepLinkNavigator.openLinkSimple(it.context, scheme)
            }
            binding.tvName.text = campaign.name

            val startDate = campaign.startTime?.let {
                // Epoch millis are converted in the device's default zone, so for times near
                // midnight the day shown can differ between zones.
                dateFormatter.format(Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()))
            }
            val endDate = campaign.endTime?.let {
                dateFormatter.format(Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()))
            }
            // Only a full range is shown, such as 05 Mar - 20 Mar; if either end is missing the
            // text is cleared so that recycled rows show no stale date.
            if (startDate != null && endDate != null) {
                binding.tvDate.text = String.format("%s - %s", startDate, endDate)
            } else {
                binding.tvDate.text = null
            }
        }
    }
}
