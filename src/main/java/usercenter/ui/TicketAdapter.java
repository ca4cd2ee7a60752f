/*
 * Flattens a list of TicketItem objects into rows, where each ticket is followed by one row for
 * each of its variant ChannelItem objects. Every row is a TicketItemWrapper, and the presence of a
 * variant decides both the view type and the holder. Ticket rows show the title, and channel rows
 * show the variant's title and quantity. Clicks on either kind of row report the parent TicketItem
 * to an optional listener.
 */
package usercenter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CollectionUtils;

import com.solnevel.android.restfulapi.mart.model.ChannelItem;
import com.solnevel.android.restfulapi.mart.model.TicketItem;
import com.solnevel.android.usercenter.model.TicketItemWrapper;

import usercenter.databinding.ConstraintTextsBinding;
import usercenter.databinding.TextItemBinding;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<TicketItemWrapper> items;
    private TicketAdapter.OnTicketClickListener listener;

    public interface OnTicketClickListener {
        void onTicketClick(final TicketItem ticketItem);
    }

    public void setOnTicketClickListener(TicketAdapter.OnTicketClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Before setTickets is called, items is null and the adapter reports no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A wrapper with a variant is a channel row (type 2). A wrapper without one is a ticket
        // header row (type 1).
        return items.get(position).getVariant() != null ? 2 : 1;
    }

    public void setTickets(List<TicketItem> tickets) {
        // A new list is built each time, so earlier rows are dropped. For example, one ticket with
        // two variants followed by a ticket with none gives 4 rows: header, channel, channel,
        // header. Nothing here notifies the RecyclerView.
        items = new ArrayList<>();
        for (TicketItem item : tickets) {
            items.add(new TicketItemWrapper(item.getTitle(), item));
            if (!CollectionUtils.isNullOrEmpty(item.getVariants())) {
                for (ChannelItem channelItem : item.getVariants()) {
                    items.add(new TicketItemWrapper(channelItem, item));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, chosen by view type, decides which bind runs. Both holders receive the
        // same wrapper at that position.
        if (holder instanceof TicketAdapter.TicketViewHolder) {
            ((TicketAdapter.TicketViewHolder)holder).bind(items.get(position));
        } else if (holder instanceof TicketAdapter.ChannelViewHolder) {
            ((TicketAdapter.ChannelViewHolder)holder).bind(items.get(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 creates a channel holder. This matches getItemViewType, which
        // only returns 1 or 2.
        if (viewType == 1) {
            TextItemBinding binding =
                    TextItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new TicketAdapter.TicketViewHolder(binding);
        } else {
            ConstraintTextsBinding binding =
                    ConstraintTextsBinding.inflate(LayoutInflater.from(parent.getContext()),
                            parent, false);
            return new TicketAdapter.ChannelViewHolder(binding);
        }
    }

    class TicketViewHolder extends RecyclerView.ViewHolder {
        private final TextItemBinding binding;

        TicketViewHolder(TextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(final TicketItemWrapper item) {
            // The binding's root view itself shows the ticket title.
            binding.getRoot().setText(item.getTitle());
            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(final TicketItemWrapper item, View v) {
            if (listener != null) {
                // Both row kinds report the parent ticket, so a click on a variant row gives the
                // listener the same TicketItem as its header.
                listener.onTicketClick(item.getTicketItem());
            }
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintTextsBinding binding;

        ChannelViewHolder(ConstraintTextsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(final TicketItemWrapper item) {
            ChannelItem channelItem = item.getVariant();
            binding.firstText.setText(channelItem.getTitle());
            // The quantity is inserted with %s. For example, a quantity of 3 shows as "x 3".
            binding.secondText.setText(String.format("x %s", channelItem.getQuantity()));

            binding.getRoot().setOnClickListener(v -> onItemClick(item, v));
        }

        private void onItemClick(final TicketItemWrapper item, View v) {
            if (listener != null) {
                listener.onTicketClick(item.getTicketItem());
            }
        }
    }
}
