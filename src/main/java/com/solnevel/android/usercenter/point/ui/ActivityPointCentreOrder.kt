/*
 * Shows an order screen for one product variant, lets the user pick an address, quantity and
 * delivery option, and submits the order through PointCenterOrderViewModel. onCreate reads the
 * source type and item id, wires listeners, observes the pre-order and submit-result LiveData, and
 * starts the first load. Each non-null pre-order is stored in preOrder and drawn by
 * renderPreOrder. renderPreOrder sets the radio buttons before updateButtonState and
 * updateTotalPrice read them. Addresses returned from other screens arrive in onActivityResult,
 * replace the address field and trigger a reload so the screen is redrawn around the new address.
 */
package com.solnevel.android.usercenter.point.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.address.AddressHelper
import com.solnevel.android.core.address.AddressView
import com.solnevel.android.core.map.ActivityLocationMap
import com.solnevel.android.restfulapi.usercenter.point.model.Address
import com.solnevel.android.restfulapi.usercenter.point.model.OrderRequest
import com.solnevel.android.restfulapi.usercenter.point.model.PreOrder
import com.solnevel.android.restfulapi.usercenter.point.model.concatenatedContactNumbers
import com.solnevel.android.usercenter.R
import com.solnevel.android.usercenter.viewmodel.PointCenterOrderViewModel
import com.solnevel.android.uikit.statusview.setup
import usercenter.databinding.AddressFormBinding
import app.currency.showConfirmDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.helpers.PointFormatter
import listener.CircleCropTransform
import imageloader.ImageLoader
import transform.CenterCropTransform

class ActivityPointCentreOrder : BaseActivity() {

    companion object {
        /**
         * Keys written by start and read back in onCreate, where a missing value falls back to 0.
         */
        private const val INTENT_EXTRA_SOURCE_TYPE = "INTENT_EXTRA_SOURCE_TYPE"
        private const val INTENT_EXTRA_ID = "INTENT_EXTRA_ID"

        /**
         * Handed to addressView so the results it requests can be told apart in onActivityResult,
         * which treats both codes the same way.
         */
        private const val REQUEST_ADDRESS_CHOOSE = 1
        private const val REQUEST_ADDRESS_NEW = 2

        @JvmStatic
        fun start(context: Context, sourceType: Int, itemId: Int) {
            context.startActivity(
                Intent(context, ActivityPointCentreOrder::class.java)
                    .putExtra(INTENT_EXTRA_SOURCE_TYPE, sourceType)
                    .putExtra(INTENT_EXTRA_ID, itemId)
            )
        }
    }

    private lateinit var binding: AddressFormBinding

    /**
     * 1 means the price comes from variant.cost and no item id is sent with the order; any other
     * value uses activityProduct.price and sends itemId.
     */
    private var sourceType: Int = 0

    private var itemId: Int = 0

    private val viewModel by viewModels<PointCenterOrderViewModel>()

    /**
     * Mirrors the number picker and starts at 1, so the radio listener can recompute the total
     * without reading the picker.
     */
    private var quantity = 1

    /**
     * Set by renderPreOrder from the first variant image and handed to the result screen after
     * submitting.
     */
    private var productImageUrl: String? = null

    private var preOrder: PreOrder? = null

    private var address: Address? = null

    /**
     * Cleared after the first non-null pre-order, so later reloads never pick a default address
     * again, even if address is still null.
     */
    private var defaultAddressPending = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with no data is ignored for both request codes, so a cancelled picker leaves
        // the current address untouched.
        if (data == null) {
            return
        }
        when (requestCode) {
            REQUEST_ADDRESS_NEW -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra may be absent, which sets address to null; the reload then redraws
                    // the view and disables the button.
                    val selected = data.getSerializableExtra(
                        "INTENT_EXTRA_ADDRESS"
                    ) as Address?
                    address = selected
                    reloadPreOrder()
                }
            }
            REQUEST_ADDRESS_CHOOSE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selected = data.getSerializableExtra(
                        "INTENT_EXTRA_ADDRESS"
                    ) as Address?
                    address = selected
                    reloadPreOrder()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddressFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sourceType = intent.getIntExtra(INTENT_EXTRA_SOURCE_TYPE, 0)
        itemId = intent.getIntExtra(INTENT_EXTRA_ID, 0)

        initToolbar()

        // The retry action on the error state reloads through the same path as an address change.
        binding.multiStateView.setup(
            refreshFunc = {
                reloadPreOrder()
            }
        )

        // Strikes through the original cost shown next to the current cost.
        binding.textView6.paintFlags = binding.textView6.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        binding.addressView.setRequestCodes(REQUEST_ADDRESS_CHOOSE, REQUEST_ADDRESS_NEW)
        binding.button.setOnClickListener { submitOrder() }

        // The delivery choice changes both the point reduction in the total and whether an order
        // can be placed, so both are recomputed on each change.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            updateButtonState(address)
            updateTotalPrice(quantity)
            binding.textView4.isVisible = checkedId == R.id.B5
            binding.cardView1.isVisible = checkedId == R.id.B5
            binding.textView5.isVisible = checkedId == R.id.y5
            binding.cardView2.isVisible = checkedId == R.id.y5
        }

        binding.imageButton.setOnClickListener {
            onLocationClick()
        }

        viewModel.preOrderLiveData.observe(this) {
            // A null pre-order switches to the error state and leaves the stored preOrder
            // unchanged.
            if (it == null) {
                binding.multiStateView.showError()
                return@observe
            }

            preOrder = it

            binding.multiStateView.showContent()
            binding.topContainer.isVisible = true

            // Preselect a default address only on the first load
            if (address == null && defaultAddressPending) {
                val addresses = it.addresses
                if (!addresses.isNullOrEmpty()) {
                    address = AddressHelper.findDefaultAddress(addresses)
                }
            }
            // Set on every non-null load, not only when a default was found.
            defaultAddressPending = false

            renderPreOrder(it)
        }

        viewModel.submitResultLiveData.observe(this) {
            hideLoadingDialog()
            // A null result gets the generic confirm dialog and stays on this screen.
            if (it == null) {
                this@ActivityPointCentreOrder.showConfirmDialog()
                return@observe
            }
            if (it.isSuccessful) {
                // Status 1 is passed on as the isPoint flag of the result screen.
                val isPoint = it.body()?.status == 1
                ActivityPointCentreExchangeResult.start(this@ActivityPointCentreOrder, productImageUrl, isPoint)
                finish()
                return@observe
            }

            // For a 400, status 2 or 3 shows a message and keeps the user here; any other status
            // opens the result screen as not isPoint and closes this one.
            if (it.code() == 400) {
                val status = it.body()?.status
                if (status == 2) {
                    MaterialAlertDialogBuilder(this@ActivityPointCentreOrder)
                        .setMessage(R.string.E5)
                        .setPositiveButton(R.string.J, null)
                        .show()
                } else if (status == 3) {
                    MaterialAlertDialogBuilder(this@ActivityPointCentreOrder)
                        .setMessage(R.string.z5)
                        .setPositiveButton(R.string.J, null)
                        .show()
                } else {
                    ActivityPointCentreExchangeResult.start(this@ActivityPointCentreOrder, productImageUrl, false)
                    finish()
                }
            } else {
                this@ActivityPointCentreOrder.showConfirmDialog()
            }
        }

        // The first load does not call showLoading, unlike reloadPreOrder.
        viewModel.loadPreOrder(sourceType, itemId)
    }

    private fun reloadPreOrder() {
        binding.multiStateView.showLoading()
        viewModel.loadPreOrder(sourceType, itemId)
    }

    /**
     * Reads the address parameter, not the field. Before a pre-order is loaded the button stays
     * off. For type 2 with both express and self-fetching offered, one radio must be checked; with
     * a single option renderPreOrder has already checked it. Any type other than 1 or 2 keeps the
     * button off.
     */
    private fun updateButtonState(address: Address?) {
        val variant = preOrder?.variant
        if (variant == null) {
            binding.button.isEnabled = false
            return
        }
        val hasAddress = AddressHelper.isAddressComplete(address)
        // Product type 2 needs a delivery option when both are offered; type 1 needs none
        val hasFetcherChosen = when (variant.productType) {
            2 -> {
                if (variant.express && variant.selfFetching) {
                    binding.radioButton1.isChecked || binding.radioButton2.isChecked
                } else {
                    true
                }
            }
            1 -> {
                true
            }
            else -> false
        }
        binding.button.isEnabled = hasAddress && hasFetcherChosen
    }

    private fun updateTotalPrice(quantity: Int) {
        // Nothing is shown until a pre-order has loaded.
        val preOrder = preOrder ?: return

        val currentCost = if (sourceType == 1) {
            preOrder.variant.cost
        } else {
            preOrder.activityProduct?.price ?: 0
        }

        // Example: cost 100, quantity 3 and self-fetching checked with a reduction of 50 give 300
        // - 50 = 250; the reduction applies once, not per item.
        var result = currentCost * quantity
        // Self-fetching grants a points reduction
        if (preOrder.variant.productType == 2) {
            if (binding.radioButton2.isChecked) {
                result -= preOrder.variant.pointsReduction
            }
        }

        binding.textView1.text = result.toString()
    }

    /**
     * Caps the picker at what the balance can pay for and at the variant amount. Example: balance
     * 1000, cost 300, amount 5 gives min(3, 5) = 3. A cost of 0 skips the division and allows the
     * full amount.
     */
    private fun calculateMaxValue(preOrder: PreOrder, sourceType: Int): Int {
        val pointsLeft = preOrder.account.balance
        val costPerProduct = if (sourceType == 1) {
            preOrder.variant.cost
        } else {
            preOrder.activityProduct?.price ?: 0
        }
        return if (costPerProduct > 0) {
            (pointsLeft / costPerProduct).coerceAtMost(preOrder.variant.amount)
        } else {
            preOrder.variant.amount
        }
    }

    private fun renderPreOrder(preOrder: PreOrder) {
        when (preOrder.variant.productType) {
            2 -> {
                binding.textView2.isVisible = true
                binding.bottomContainer.isVisible = true

                binding.radioButton1.isEnabled = preOrder.variant.express
                binding.textView3.isEnabled = preOrder.variant.selfFetching
                binding.radioButton2.isEnabled = preOrder.variant.selfFetching

                if (preOrder.variant.selfFetching && preOrder.variant.pointsReduction > 0) {
                    binding.textView11.text = resources.getQuantityString(
                        R.plurals.e,
                        preOrder.variant.pointsReduction,
                        preOrder.variant.pointsReduction
                    )
                    binding.textView11.isVisible = true
                } else {
                    binding.textView11.isVisible = false
                }

                // When only one delivery method is offered it is checked here, so the user need
                // not choose; when both are offered the current choice is kept.
                if (!preOrder.variant.express || !preOrder.variant.selfFetching) {
                    binding.radioButton1.isChecked = preOrder.variant.express
                    binding.radioButton2.isChecked = preOrder.variant.selfFetching
                }

                // Card visibility here follows the checked buttons as set just above, since the
                // radio group listener may not have run for a programmatic change.
                binding.textView4.isVisible = binding.radioButton2.isChecked
                binding.cardView1.isVisible = binding.radioButton2.isChecked
                binding.textView5.isVisible = binding.radioButton1.isChecked
                binding.cardView2.isVisible = binding.radioButton1.isChecked

                // Without a self-fetching address the previous texts stay as they were.
                preOrder.selfFetchingAddress?.let { address ->
                    binding.textView8.text = address.address
                    binding.textView9.text = address.businessHours
                    binding.textView10.text = address.concatenatedContactNumbers()
                }
            }
            else -> {
                binding.textView2.isVisible = false
                binding.bottomContainer.isVisible = false
                binding.textView4.isVisible = false
                binding.cardView1.isVisible = false
            }
        }

        // Reset on each render, because a reload can change balance, price or amount.
        binding.numberPicker.setMaxValue(calculateMaxValue(preOrder, sourceType))
        binding.textView7.text = PointFormatter.format(preOrder.variant.cost, this)
        // The struck-through original cost is shown only when the variant has one.
        preOrder.variant.origCost?.let { origCost ->
            binding.textView6.isVisible = true
            binding.textView6.text = origCost.toString()
        } ?: run {
            binding.textView6.isVisible = false
        }
        binding.textView1.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (sourceType == 5 || sourceType == 6) {
                R.drawable.t
            } else {
                R.drawable.Q
            }, 0, 0, 0
        )

        // Uses the stored quantity, so a reload after an address change keeps the total for the
        // quantity already picked.
        updateTotalPrice(quantity)

        productImageUrl = preOrder.variant.imgs?.firstOrNull()?.url

        ImageLoader.with(this)
            .url(productImageUrl)
            .transform(CenterCropTransform())
            .setListener(CircleCropTransform())
            .error(R.drawable.U)
            .placeholder(R.drawable.U)
            .into(binding.imageView)

        binding.textView12.text = preOrder.variant.title

        // Reassigned on every render; it keeps quantity in step so the radio listener recomputes
        // with the picked value.
        binding.numberPicker.setOnValueChangeListener { _, newVal ->
            quantity = newVal
            updateTotalPrice(newVal)
        }

        // Type 1 shows an email style address, type 2 a postal one, anything else an invalid
        // display type.
        val addressDisplayType = when (preOrder.variant.productType) {
            1 -> AddressView.AddressDisplayType.EMAIL
            2 -> AddressView.AddressDisplayType.ADDRESS
            else -> AddressView.AddressDisplayType.INVALID
        }
        binding.addressView.bind(
            address,
            !preOrder.addresses.isNullOrEmpty(),
            addressDisplayType
        )

        // Run last, after the radios and address view reflect the new pre-order.
        updateButtonState(address)
    }

    private fun onLocationClick() {
        // Any missing part of the self-fetching location makes the tap do nothing.
        val address = preOrder?.selfFetchingAddress?.address ?: return
        val lat = preOrder?.selfFetchingAddress?.lat?.toDouble() ?: return
        val lng = preOrder?.selfFetchingAddress?.lng?.toDouble() ?: return

        ActivityLocationMap.start(
            this,
            getString(R.string.C5),
            address,
            lat,
            lng
        )
    }

    private fun submitOrder() {
        // This local holds the variant, not the whole pre-order. Without a loaded variant or a
        // chosen address nothing is sent and no loading dialog appears.
        val preOrder = preOrder?.variant ?: return
        val address = address ?: return
        // Hidden again by the submit-result observer for every outcome.
        showLoadingDialog()

        // The quantity comes from the picker, a blank note is sent as null, and type 2 sends 1 for
        // express or 2 otherwise.
        viewModel.submitOrder(
            OrderRequest(
                sourceType,
                if (sourceType != 1) itemId else null,
                preOrder.id,
                address.id,
                binding.numberPicker.value,
                binding.editText.text.toString().trim().takeIf { it.isNotEmpty() },
                if (preOrder.productType == 2) {
                    if (binding.radioButton1.isChecked) 1 else 2
                } else {
                    null
                }
            )
        )
    }
}
