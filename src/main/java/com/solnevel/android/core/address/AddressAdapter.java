/*
 * Renders Address items as selectable rows with a radio button and an edit button, and defers any
 * other item type to BaseFeedAdapter. selectedId holds the chosen address. bind checks the
 * matching row and records its position in selectedPosition, so a later selection can redraw both
 * the old and the new row. Row taps and edit taps are passed to the OnAddressClickListener set by
 * the host.
 */
package com.solnevel.android.core.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.Address;

import app.currency.BaseFeedAdapter;
import app.ui.binding.OptionItemBinding;

public class AddressAdapter extends BaseFeedAdapter {
    public interface OnAddressClickListener {
        void onAddressSelected(Address address);

        void onAddressEdit(Address address);
    }

    /**
     * Id of the checked address, compared against each item's id in bind.
     */
    private int selectedId;
    /**
     * Position of the row last bound as checked; selectAddress refreshes it to clear the old radio
     * button.
     */
    private int selectedPosition;
    private OnAddressClickListener listener;

    public AddressAdapter() {
        super(false);
    }

    /**
     * Linear scan over all items that skips non-Address items and those without an id; returns
     * null when none match.
     */
    public Address findAddressById(int id) {
        for (Object item : getItems()) {
            if (item instanceof Address && ((Address) item).getId() != null && ((Address) item).getId() == id) {
                return (Address) item;
            }
        }
        return null;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Address) {
            // View type 1 marks address rows, and onCreateViewHolder uses the same value to
            // inflate them.
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder) holder).bind(position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            OptionItemBinding binding = OptionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AddressViewHolder(binding);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {
        private final OptionItemBinding binding;

        /**
         * Position and address of the row this holder last bound; both change when the holder is
         * reused.
         */
        private int position;
        private Address address;

        AddressViewHolder(OptionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            itemView.setOnClickListener(this::onItemClick);
            binding.radioButton.setOnClickListener(this::onCheckClick);
            binding.actionButton.setOnClickListener(this::onEditClick);
        }

        private void onItemClick(View view) {
            selectAddress();
        }

        private void onCheckClick(View view) {
            selectAddress();
        }

        private void onEditClick(View view) {
            if (listener != null) {
                listener.onAddressEdit(address);
            }
        }

        private void selectAddress() {
            // Rows are redrawn only when the selection changes: the old checked row at
            // selectedPosition, then this one. The listener is told in either case, so tapping the
            // already selected row still picks it.
            if (selectedId != address.getId()) {
                selectedId = address.getId();
                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);
            }
            if (listener != null) {
                listener.onAddressSelected(address);
            }
        }

        void bind(int position) {
            this.position = position;
            address = (Address) getItem(position);
            if (address != null) {
                binding.titleText.setText(address.getFullName());
                binding.valueText.setText(this.address.getPhone());
                binding.subtitleText.setText(this.address.getEmail());
                binding.addressText.setText(this.address.getFullAddress());

                // An address without an id is never checked. Binding a checked row updates
                // selectedPosition: selecting the row at position 3 after the one at 1 redraws
                // rows 1 and 3, and rebinding row 3 records it.
                boolean checked = this.address.getId() != null && selectedId == this.address.getId();
                binding.radioButton.setChecked(checked);
                if (checked) {
                    selectedPosition = position;
                }
            }
        }
    }
}
