/*
 * Shows a grid of lucky-draw prizes inside a Material alert dialog with a close button.
 * newInstance stores the prize ArrayList as a serializable argument, and onCreateDialog reads it
 * back and inflates the layout itself. The view reaches the dialog only through setView, so this
 * fragment has no onCreateView. onCreateDialog sets a span lookup so the final cell takes two
 * spans, adds space dividers whose size depends on orientation, attaches the adapter and fills it.
 * PrizeAdapter keeps its own list of prizes, and each view holder shows one prize's name and a
 * center-cropped image loaded through ImageLoader.
 */
package com.solnevel.android.usercenter.point.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.Orientation
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.solnevel.android.restfulapi.usercenter.point.model.LuckyDrawPrize
import com.solnevel.android.usercenter.R
import usercenter.databinding.AvatarItemBinding
import usercenter.databinding.ButtonListBinding
import imageloader.ImageLoader
import transform.CenterCropTransform
import com.fondesa.recyclerviewdivider.Divider
import com.fondesa.recyclerviewdivider.Grid
import com.fondesa.recyclerviewdivider.dividerBuilder
import java.util.ArrayList

class PrizeListDialogFragment : DialogFragment() {

    private lateinit var binding: ButtonListBinding
    /**
     * Created once per fragment instance, before onCreateDialog, so the span lookup below can read
     * its item count.
     */
    private val adapter = PrizeAdapter()

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun getDividerSize(
        i: Grid,
        divider: Divider,
        drawable: Drawable
    ): Int {
        // Horizontal dividers get one dimension and every other orientation gets the vertical one;
        // the pixel size is resolved from the fragment's resources on each call.
        val size = when (divider.orientation) {
            Orientation.HORIZONTAL -> R.dimen.prize_divider_horizontal
            else -> R.dimen.prize_divider_vertical
        }
        return resources.getDimensionPixelSize(size)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The safe cast yields null when the argument is missing or of another type, and the
        // adapter then stays empty.
        val allPrize = arguments?.getSerializable(BUNDLE_KEY_PRIZE_LIST) as? List<LuckyDrawPrize>
        binding = ButtonListBinding.inflate(layoutInflater)
        binding.button.setOnClickListener { view -> dismissOnClick(view) }

        // 最后一项占满两列
        (binding.recyclerView.layoutManager as GridLayoutManager).setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 5 prizes, positions 0 to 3 take one span each and position 4 takes two.
                // With no prizes, itemCount - 1 is -1 and no position matches.
                return if (position == adapter.itemCount - 1) 2 else 1
            }
        })
        // asSpace makes the dividers empty gaps, sized per orientation by getDividerSize.
        requireContext().dividerBuilder()
            .sizeProvider(::getDividerSize)
            .asSpace()
            .build()
            .addTo(binding.recyclerView)
        binding.recyclerView.adapter = adapter
        allPrize?.also {
            adapter.setPrizes(it)
        }

        // The dialog wraps the root of the binding inflated above, with the close button and the
        // grid inside it.
        return MaterialAlertDialogBuilder(requireContext())
            .setView(binding.root)
            .create()
    }

    private class PrizeAdapter : RecyclerView.Adapter<PrizeAdapter.PrizeViewHolder>() {

        /**
         * The adapter's own backing list, which setPrizes replaces wholesale.
         */
        private val prizes = ArrayList<LuckyDrawPrize>()

        override fun getItemCount(): Int = prizes.size

        override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
            holder.bind(prizes[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PrizeViewHolder(
                AvatarItemBinding.inflate(inflater, parent, false)
            )
        }

        /**
         * Copies the given elements into the adapter's own list, so later changes to the caller's
         * list do not show. notifyDataSetChanged rebinds every row.
         */
        fun setPrizes(prize: List<LuckyDrawPrize>) {
            prizes.clear()
            prizes.addAll(prize)
            notifyDataSetChanged()
        }

        class PrizeViewHolder(private val binding: AvatarItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(prize: LuckyDrawPrize) {
                // 填充名字
                binding.nameText.text = prize.name
                // 加载图片
                ImageLoader.with(itemView.context)
                    .transform(CenterCropTransform())
                    .url(prize.image.url)
                    .into(binding.avatarImage)
            }
        }
    }

    companion object {
        private const val BUNDLE_KEY_PRIZE_LIST = "BUNDLE_KEY_PRIZE_LIST"

        @JvmStatic
        fun newInstance(prizes: ArrayList<LuckyDrawPrize>) = PrizeListDialogFragment().apply {
            arguments = bundleOf().apply {
                putSerializable(BUNDLE_KEY_PRIZE_LIST, prizes)
            }
        }
    }
}
