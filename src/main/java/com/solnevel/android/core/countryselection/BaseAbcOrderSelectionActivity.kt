/*
 * Shows a searchable list of items with a side letter index that jumps through the list, and
 * leaves the data and the click handling to subclasses. onCreate wires the letter index to
 * findLetterPosition, row clicks to onItemSelected and the search view to refreshList, which
 * filters through filterItems. The binding is ready only after super.onCreate, so subclasses must
 * touch it after that call.
 */
package com.solnevel.android.core.countryselection

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.solnevel.android.base.view.BaseActivity
import com.solnevel.android.core.R
import app.ui.binding.RowItemBinding
import databinding.SelectionBinding
import java.io.Serializable
import app.util.AppUtils
import io.reactivex.Observable

abstract class BaseAbcOrderSelectionActivity : BaseActivity() {
    /**
     * title fills valueText and subTitle fills titleText; payload is what a click hands back to
     * onItemSelected.
     */
    protected data class Item(val title: String?, val subTitle: String?, val payload: Serializable?) : Serializable

    private class SelectionItemAdapter : RecyclerView.Adapter<SelectionItemAdapter.ItemViewHolder>() {
        fun interface OnItemSelectedListener {
            fun onSelected(payload: Serializable?)
        }
        inner class ItemViewHolder(private val binding: RowItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Stays null until bind runs, and a click on an unbound row does nothing.
             */
            private var item: Item? = null
            fun bind(item: Item) {
                this.item = item
                binding.valueText.text = item.title
                binding.titleText.text = item.subTitle
            }
            init {
                // The listener is set once per holder and reads item at click time, so a recycled
                // holder reports the payload it currently shows.
                binding.root.setOnClickListener { v: View ->
                    val item = item
                    if (item != null) {
                        listener?.onSelected(item.payload)
                    }
                }
            }
        }

        /**
         * While null, clicks are ignored.
         */
        var listener: OnItemSelectedListener? = null
        private val items = ArrayList<Item>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = RowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(objectList: List<Item>) {
            items.clear()
            items.addAll(objectList)
            notifyDataSetChanged()
        }
    }

    protected lateinit var binding: SelectionBinding
    private lateinit var mSelectionItemAdapter: SelectionItemAdapter

    /**
     * Returns the adapter position of the first row for that letter, or null to leave the scroll
     * where it is.
     */
    protected abstract fun findLetterPosition(initialLetter: String): Int?
    protected abstract fun filterItems(keyword: String?): List<Item>
    protected abstract fun onItemSelected(payload: Serializable?)

    @Suppress("NAME_SHADOWING")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = (SelectionBinding.inflate(layoutInflater))
        setContentView(binding.root)
        initToolbar()
        binding.letterView.setTextView(binding.overlayText)
        binding.letterView.setOnTouchLetterChangedListener { letter: String ->
            val position = findLetterPosition(letter)
            if (position != null) {
                // With any layout manager other than LinearLayoutManager the cast yields null and
                // no scroll happens; offset 0 puts the row at the top.
                val lm = binding.recyclerView.layoutManager as? LinearLayoutManager
                lm?.scrollToPositionWithOffset(position, 0)
            }
        }

        mSelectionItemAdapter = SelectionItemAdapter()
        mSelectionItemAdapter.listener = SelectionItemAdapter.OnItemSelectedListener { payload: Serializable? ->
            onItemSelected(payload)
        }

        val dividerBuilder = this.dividerBuilder()
        val dividerThickness = resources.getDimensionPixelSize(R.dimen.h)
        val divider = dividerBuilder
            .size(dividerThickness)
            .color(getColor(R.color.d))
            .build()
        divider.addTo(binding.recyclerView)

        binding.recyclerView.adapter = mSelectionItemAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // onScrolled is also called with dy 0 after a layout pass, so only real vertical
                // scrolling hides the keyboard.
                if (dy != 0) {
                    AppUtils.hideKeyboard(this@BaseAbcOrderSelectionActivity)
                    binding.searchView.clearFocus()
                }
            }
        })

        binding.searchView.search( { key ->
            Observable.just(key)
        }, { key ->
            refreshList(key.toString())
        }, {
            // The third callback reloads the full list with a null keyword, which also shows the
            // letter index again.
            refreshList(null)
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    protected fun resetList() {
        val filteredList = filterItems(null)
        mSelectionItemAdapter.setItems(filteredList)
    }

    private fun refreshList(keyword: String?) {
        val filteredList = filterItems(keyword)
        // An empty result only switches to the empty state, and the adapter keeps its earlier rows
        // behind it.
        if (filteredList.isEmpty()) {
            binding.multiStateView.showEmpty()
        }
        else {
            binding.multiStateView.showContent()
            mSelectionItemAdapter.setItems(filteredList)
        }
        // Any non-null keyword, even an empty string, hides the index; only null shows it.
        binding.letterView.visibility = if (keyword != null) View.GONE else View.VISIBLE
    }
}
