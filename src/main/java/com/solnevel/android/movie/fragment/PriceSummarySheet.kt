/*
 * Shows a bottom sheet with a ticket price, two optional fees and a total, each formatted to two
 * decimal places. The companion create method packs the four amounts into the fragment arguments.
 * onViewCreated reads them back by the same keys once the binding exists, so the sheet should be
 * built through create rather than a bare constructor.
 */
package com.solnevel.android.movie.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.DetailInfoBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnevel.android.movie.R

class PriceSummarySheet : BottomSheetDialogFragment() {
    private lateinit var binding: DetailInfoBinding

    override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
    ): View {
        binding = DetailInfoBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        // A null arguments bundle or a missing key both give 0.0, so an empty sheet shows 0.00 for
        // the price and the total.
        val ticketPrice = bundle?.getDouble("BUNDLE_KEY_TICKET_PRICE") ?: 0.0
        val bookingFee = bundle?.getDouble("BUNDLE_KEY_BOOKING_FEE") ?: 0.0
        val serviceFee = bundle?.getDouble("BUNDLE_KEY_SERVICE_FEE") ?: 0.0
        val total = bundle?.getDouble("BUNDLE_KEY_TOTAL") ?: 0.0

        // For example, 12.5 becomes "12.50" under the default locale before it is placed into the
        // price_amount string.
        binding.textSeven.text = getString(R.string.price_amount, "%.2f".format(ticketPrice))

        // A fee of zero or less leaves this view with whatever text the layout already gives it.
        if (bookingFee > 0.0) {
            binding.textOne.text = getString(R.string.price_amount, "%.2f".format(bookingFee))
        }

        if (serviceFee > 0.0) {
            binding.textSix.text = getString(R.string.price_amount, "%.2f".format(serviceFee))
        }

        binding.textNine.text = getString(R.string.price_amount, "%.2f".format(total))
    }

    companion object {
        @JvmStatic
        fun create(
            ticketPrice: Double,
            bookingFee: Double,
            serviceFee: Double,
            total: Double
        ): PriceSummarySheet {
            return PriceSummarySheet().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putDouble("BUNDLE_KEY_TICKET_PRICE", ticketPrice)
                    bundle.putDouble("BUNDLE_KEY_BOOKING_FEE", bookingFee)
                    bundle.putDouble("BUNDLE_KEY_SERVICE_FEE", serviceFee)
                    bundle.putDouble("BUNDLE_KEY_TOTAL", total)
                }
            }
        }
    }
}
