/*
 * Shows one product from a point or energy store. It loads the product and the account through a
 * view model, then fills a pager of variant images, the price and a balance check on the action
 * button, a limited-redemption progress bar and countdown, and the avatars of users who have
 * redeemed it. onCreate reads the source type and product id from the intent, wires the views, and
 * observes the view model's product-and-account pair. Each non-null delivery stores the product
 * and calls bindProduct. The shared product field feeds startCountDown, updatePageIndicator and
 * the action button, so these do nothing until the first load. The countdown runs between onResume
 * and onStop; when it finishes it reloads, and the rebind may start a new timer.
 */
package com.solnevel.android.usercenter.point.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.helpers.ImageConverter
import com.solnevel.android.base.view.BaseActivity
import gallery.ImageGalleryBuilder
import transform.CenterCropTransform
import listener.CircleCropTransform
import imageloader.ImageLoader
import com.solnevel.android.restfulapi.common.model.Image
import com.solnevel.android.restfulapi.usercenter.point.model.Product
import com.solnevel.android.restfulapi.usercenter.point.model.hotThreshold
import com.solnevel.android.restfulapi.usercenter.point.model.isHot
import com.solnevel.android.usercenter.R
import usercenter.databinding.CoordinatorPagerBinding
import usercenter.databinding.DoubleImageBinding
import com.solnevel.android.usercenter.point.viewmodel.ProductDetailViewModel
import com.solnevel.android.uikit.statusview.configure

class ActivityPointCentreProductDetails : BaseActivity() {
    private lateinit var binding: CoordinatorPagerBinding
    /**
     * Null means no timer is running; startCountDown starts one only in that state, and
     * cancelCountDown and onFinish reset it to null.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Stays 0 when the intent lacks the extra, which is neither point nor energy: bindProduct then
     * takes the point branch and the action button does nothing.
     */
    private var sourceType: Int = 0
    private var productId: Int = 0
    private var product: Product? = null

    /**
     * Five avatar slots, added in onCreate in display order; bindProduct hides slots from the end
     * when there are fewer users than slots.
     */
    private val imageViews = arrayListOf<ImageView>()
    private val imageAdapter = ImageAdapter()
    private val viewModel: ProductDetailViewModel by viewModels()

    /**
     * Writes the remaining milliseconds to the timer view once per interval, and triggers a reload
     * of the product when time runs out.
     */
    class ProductCountDownTimer(
            millisInFuture: Long,
            private val details: ActivityPointCentreProductDetails
    ) : CountDownTimer(millisInFuture, COUNT_DOWN_INTERVAL) {

        override fun onFinish() {
            // Cleared before the reload because the rebind calls startCountDown, which skips while
            // a timer reference is still set.
            details.countDownTimer = null
            details.viewModel.loadProductAndAccount(details.productId)
        }

        override fun onTick(millisUntilFinished: Long) {
            details.binding.timerView.time = millisUntilFinished
        }
    }

    companion object {
        private const val INTENT_EXTRA_SOURCE_TYPE = "INTENT_EXTRA_SOURCE_TYPE"
        private const val INTENT_EXTRA_PRODUCT_ID = "INTENT_EXTRA_PRODUCT_ID"
        private const val COUNT_DOWN_INTERVAL = 1000L

        // Source types passed in through INTENT_EXTRA_SOURCE_TYPE
        private const val SOURCE_TYPE_POINT = 1
        private const val SOURCE_TYPE_ENERGY = 6

        // Limited redemption status that shows the quota progress and the countdown
        private const val REDEMPTION_STATUS_LIMITED = 2

        /**
         * The extras are read back in onCreate under the same keys; a missing extra falls back to
         * 0 there.
         */
        @JvmStatic
        fun start(context: Context, sourceType: Int, productId: Int) {
            val intent = Intent(context, ActivityPointCentreProductDetails::class.java)
            intent.putExtra(INTENT_EXTRA_SOURCE_TYPE, sourceType)
            intent.putExtra(INTENT_EXTRA_PRODUCT_ID, productId)
            context.startActivity(intent)
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * On the first resume, product is still null and nothing starts; later resumes restart the
     * timer that onStop cancelled.
     */
    override fun onResume() {
        super.onResume()
        startCountDown()
    }

    /**
     * No ticks run while the screen is hidden; the remaining time is computed again from the
     * redemption end on the next resume.
     */
    override fun onStop() {
        super.onStop()
        cancelCountDown()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CoordinatorPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sourceType = intent.getIntExtra(INTENT_EXTRA_SOURCE_TYPE, 0)
        productId = intent.getIntExtra(INTENT_EXTRA_PRODUCT_ID, 0)

        initToolbar()
        // The block given to configure shows loading and requests the same product id again.
        binding.stateView.configure {
            binding.stateView.showLoading()
            viewModel.loadProductAndAccount(productId)
        }
        binding.viewPager.adapter = imageAdapter
        // Keeps the page text in step with swipes; bindProduct sets it to the first page after
        // each load.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageIndicator(position)
            }
        })
        // The original cost shown in counterText is drawn struck through.
        binding.counterText.paintFlags = binding.counterText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        imageViews.add(binding.firstImage)
        imageViews.add(binding.secondImage)
        imageViews.add(binding.thirdImage)
        imageViews.add(binding.fourthImage)
        imageViews.add(binding.fifthImage)

        binding.actionButton.setOnClickListener {
            // Point orders use the first variant's id and energy orders its energyStore
            // activityId. Any other source type, or missing data, returns without opening an
            // order.
            val activityId = when (sourceType) {
                SOURCE_TYPE_POINT -> product?.variants?.get(0)?.id
                SOURCE_TYPE_ENERGY -> product?.variants?.get(0)?.energyStore?.activityId
                else -> null
            } ?: return@setOnClickListener

            ActivityPointCentreOrder.start(this, sourceType, activityId)
        }

        viewModel.productAndAccount.observe(this) {
            // A null pair is treated as a failed load, and only the error state is shown.
            if (it == null) {
                binding.stateView.showError()
                return@observe
            }

            // Stored before binding because startCountDown, called from bindProduct, reads this
            // field and not its parameter.
            product = it.first
            binding.stateView.showContent()
            binding.contentLayout.visibility = View.VISIBLE

            bindProduct(it.first, it.second.balance)
        }

        // Initial load; the result reaches the screen only through the observer above.
        viewModel.loadProductAndAccount(productId)
    }

    /**
     * All price, image and redemption data comes from the first variant; when variants is null
     * that block is skipped, and only the content text and redeemed users are bound.
     */
    private fun bindProduct(product: Product, balance: Int) {
        binding.detailText.text = product.title

        val variant = product.variants?.get(0)
        if (variant != null) {
            imageAdapter.setImages(variant.imgs ?: emptyList())
            updatePageIndicator(0)
            // In energy mode both balance and cost come from the variant's energyStore, or 0 when
            // it is missing; otherwise the account balance is compared with the variant cost.
            val energyBalance = if (sourceType == SOURCE_TYPE_ENERGY) {
                variant.energyStore?.balance ?: 0
            } else {
                balance
            }
            val energyCost = if (sourceType == SOURCE_TYPE_ENERGY) {
                variant.energyStore?.cost ?: 0
            } else {
                variant.cost
            }
            val iconRes = if (sourceType == SOURCE_TYPE_ENERGY) {
                R.drawable.t
            } else {
                R.drawable.Q
            }
            binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            binding.subtitleText.text = energyCost.toString()
            binding.rewardText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
            binding.rewardText.text = energyCost.toString()
            if (variant.origCost != null) {
                binding.counterText.visibility = View.VISIBLE
                binding.counterText.text = variant.origCost.toString()
            } else {
                binding.counterText.visibility = View.GONE
            }

            // Zero stock is checked before the balance, so it wins. For example, amount 0 with
            // balance 100 and cost 10 still disables the button; amount 3 with balance 50 and cost
            // 80 disables it with the text for the source type; balance 80 and cost 80 enables it.
            if (variant.amount == 0) {
                binding.actionButton.setText(R.string.G5)
                binding.actionButton.isEnabled = false
            } else if (energyBalance < energyCost) {
                if (sourceType == SOURCE_TYPE_ENERGY) {
                    binding.actionButton.setText(R.string.x5)
                } else {
                    binding.actionButton.setText(R.string.y5)
                }
                binding.actionButton.isEnabled = false
            } else {
                binding.actionButton.setText(R.string.J5)
                binding.actionButton.isEnabled = true
            }

            val redemption = variant.limitedRedemption
            // Only the limited status swaps the subtitle for the header group. For example, 30
            // redeemed of 100 sets the bar from 0 to 100 at 30 and formats the text with 30 and
            // 100.
            if (redemption != null && redemption.status == REDEMPTION_STATUS_LIMITED) {
                binding.subtitleText.visibility = View.GONE
                binding.headerGroup.visibility = View.VISIBLE

                binding.badgeImage.visibility = if (redemption.isHot) View.VISIBLE else View.GONE
                binding.progressBar.min = 0
                binding.progressBar.max = redemption.totalCount
                binding.progressBar.progress = redemption.redeemedCount
                binding.progressBar.threshold = redemption.hotThreshold()
                binding.progressBar.text = getString(R.string.L, redemption.redeemedCount, redemption.totalCount)

                // A negative redeemLimit hides the note; zero or more is shown through the format
                // string.
                if (redemption.redeemLimit < 0) {
                    binding.noteText.visibility = View.GONE
                } else {
                    binding.noteText.visibility = View.VISIBLE
                    binding.noteText.text = getString(R.string.M6, redemption.redeemLimit)
                }

                startCountDown(false)
            } else {
                binding.subtitleText.visibility = View.VISIBLE
                binding.headerGroup.visibility = View.GONE
            }
        }

        binding.pointsText.text = product.content?.content
        binding.titleText.text = product.content?.condition

        // The count can exceed the avatar list; the caption uses the count, while the avatars use
        // the list.
        val userTotal = product.redeemedUser?.count ?: 0
        val users = product.redeemedUser?.items
        if (userTotal > 0) {
            binding.footerGroup.visibility = View.VISIBLE
            if (users?.isNotEmpty() == true) {
                // Hide the avatar slots that have no user to show
                val delta = imageViews.size - users.size
                if (delta > 0) {
                    for (index in imageViews.size downTo imageViews.size - delta + 1) {
                        imageViews[index - 1].visibility = View.GONE
                    }
                }
                val count = if (delta > 0) imageViews.size - delta else imageViews.size
                for (index in 0 until count) {
                    imageViews[index].visibility = View.VISIBLE
                    ImageLoader.with(this)
                            .url(users[index].avatar)
                            .transform(CenterCropTransform())
                            .error(R.drawable.U)
                            .placeholder(R.drawable.U)
                            .into(imageViews[index])
                }
            }

            // userTotal is both the plural quantity and the format argument.
            binding.captionText.text = resources.getQuantityString(R.plurals.f, userTotal, userTotal)
        } else {
            // No redeemers: every avatar slot and the whole footer are hidden.
            imageViews.forEach { it.visibility = View.GONE }
            binding.footerGroup.visibility = View.GONE
        }
    }

    /**
     * Starts a timer only when the first variant has a limited redemption in the limited status
     * and no timer is running. Both onResume and bindProduct call this, so the null check keeps a
     * second timer from starting. Before the product loads, product is null and nothing happens.
     * An end already past reloads only from onResume: bindProduct has just loaded, and a reload
     * from it would bind and reload again without end.
     */
    private fun startCountDown(reloadIfEnded: Boolean = true) {
        val variant = product?.variants?.get(0)
        if (variant != null) {
            val redemption = variant.limitedRedemption
            if (redemption != null && redemption.status == REDEMPTION_STATUS_LIMITED &&
                countDownTimer == null) {
                // For example, an end 90000 ms after now gives a 90-second timer. The view is set
                // before the timer starts so the time appears at once.
                val current = System.currentTimeMillis()
                if (redemption.end > current) {
                    val interval = redemption.end - current
                    binding.timerView.time = interval
                    countDownTimer = ProductCountDownTimer(interval, this).start()
                } else if (reloadIfEnded) {
                    viewModel.loadProductAndAccount(productId)
                }
            }
        }
    }

    private fun updatePageIndicator(index: Int) {
        // The pager index is 0-based and is shown 1-based: position 0 of 4 images formats as 1 and
        // 4. With no images, total is 0.
        val total = product?.variants?.get(0)?.imgs?.size ?: 0
        binding.timeText.text = getString(R.string.L, index + 1, total)
    }

    /**
     * Keeps its own list of the first variant's images; setImages replaces the whole list and
     * redraws every page.
     */
    private class ImageAdapter : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        private val items = arrayListOf<Image>()

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            holder.bindImage(items[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val binding = DoubleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ImageViewHolder(binding)
        }

        fun setImages(list: List<Image>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        inner class ImageViewHolder(private val binding: DoubleImageBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Set at bind time, so the listener created once in init opens the gallery at the page
             * currently bound to this holder.
             */
            private var position: Int = 0

            init {
                // As an inner class, the holder reads the adapter's items when clicked, so the
                // gallery gets the whole current list and not just this page.
                binding.image.setOnClickListener {
                    ImageGalleryBuilder.get()
                            .withOptions()
                            .withImages(ImageConverter.toGalleryImages(items))
                            .startAt(position)
                            .show(itemView.context)
                }
            }

            fun bindImage(image: Image, position: Int) {
                this.position = position

                ImageLoader.with(itemView.context)
                        .url(image.url)
                        .error(R.drawable.U)
                        .placeholder(R.drawable.U)
                        .transform(CenterCropTransform())
                        .setListener(CircleCropTransform())
                        .into(binding.image)
            }
        }
    }
}
