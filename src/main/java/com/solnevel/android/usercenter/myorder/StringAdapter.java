/*
 * Shows each string of a list as one text row in a RecyclerView. Each row's binding root is a
 * TextView, and bindText sets the string on it directly. A null list yields zero rows.
 */
package com.solnevel.android.usercenter.myorder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import usercenter.databinding.TextViewBinding;

import java.util.List;

public class StringAdapter extends RecyclerView.Adapter<StringAdapter.StringViewHolder> {

    /**
     * The caller's list is kept without copying, so later changes show only after the adapter is
     * notified.
     */
    private final List<String> items;

    public StringAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Returns 0 for a null list, which keeps onBindViewHolder from ever reading it.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull StringViewHolder holder, int position) {
        holder.bindText(items.get(position));
    }

    @Override
    @NonNull public StringViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                         int viewType) {
        TextViewBinding binding = TextViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StringViewHolder(binding);
    }

    static class StringViewHolder extends RecyclerView.ViewHolder {


        private final TextViewBinding binding;

        StringViewHolder(@NonNull TextViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null string shows as empty text, because TextView treats null as "".
         */
        void bindText(String text) {
            binding.getRoot().setText(text);
        }
    }
}
