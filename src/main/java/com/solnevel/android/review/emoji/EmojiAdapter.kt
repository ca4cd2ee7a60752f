/*
 * Shows every emoji drawable registered in EmojiManager as a clickable image cell, and reports the
 * tapped drawable's resource id to an optional listener. The list is read from EmojiManager.resIds
 * once, when the adapter is built, so EmojiManager.init must have run before construction or the
 * grid stays empty.
 */
package com.solnevel.android.review.emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import review.binding.PhotoItemBinding

/** 表情 */
class EmojiAdapter : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    /**
     * This is a snapshot in EmojiManager's insertion order, and it is not refreshed afterwards.
     */
    private var emojiCodes = EmojiManager.resIds

    private var listener: OnEmojiSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder =
        EmojiViewHolder(
            PhotoItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        )

    override fun getItemCount(): Int = emojiCodes.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.bind(emojiCodes[position])
    }

    fun setOnEmojiSelectedListener(listener: OnEmojiSelectedListener?) {
        this.listener = listener
    }

    inner class EmojiViewHolder(private val binding: PhotoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(resId: Int) {
            binding.root.setImageResource(resId)
            // The listener is read at click time, so setting or clearing it after binding still
            // takes effect.
            binding.root.setOnClickListener { listener?.onEmojiSelected(resId) }
        }
    }

    fun interface OnEmojiSelectedListener {
        fun onEmojiSelected(resId: Int)
    }
}
