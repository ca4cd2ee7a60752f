/*
 * Renders a list of tabs, each with an icon, a name and selected styling, and tracks which tab is
 * selected. setTabs replaces the list and resets the selection to the first tab. A click refreshes
 * the old and new selected rows, moves selectedIndex and reports the index to the listener. When
 * binding, each row compares its position with selectedIndex to choose tinted or plain styling.
 */
package ui.pointcenter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.usercenter.R;
import imageloader.ImageLoader;
import imageloader.transform.FitCenterTransform;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
    /**
     * setTabs copies the caller's elements into this list, so later changes to the caller's list
     * are not seen here.
     */
    private List<Tab> tabs = new ArrayList<>();
    /**
     * setTabs resets this to 0, even when the new list is empty.
     */
    private int selectedIndex;
    private OnTabSelectedListener listener;

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.r1, parent, false));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabs(List<Tab> tabs) {
        this.tabs.clear();
        selectedIndex = 0;
        if (tabs != null && tabs.size() > 0) {
            this.tabs.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    class TabViewHolder extends RecyclerView.ViewHolder {
        private Tab tab;
        private ImageView iconView;
        private TextView nameView;
        private View indicatorView;
        /**
         * The position is stored at bind time and read by the click handler.
         */
        private int position;

        TabViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.C2);
            nameView = itemView.findViewById(R.id.f9);
            indicatorView = itemView.findViewById(R.id.qd);
            itemView.setOnClickListener(v -> {
                onItemClick(v);
            });
        }

        /**
         * The notify calls only schedule rebinds, and those run after selectedIndex is updated, so
         * both rows are drawn with the new selection. Clicking the tab that is already selected
         * still notifies the listener.
         */
        private void onItemClick(View v) {
            // refresh the previously selected item
            notifyItemChanged(selectedIndex);
            // refresh the clicked item
            notifyItemChanged(position);
            // assign new selected index
            selectedIndex = position;
            // With no listener set, the selection changes without any callback.
            if (listener != null) {
                listener.onTabSelected(position);
            }
        }

        void bind(int position) {
            this.position = position;
            this.tab = tabs.get(position);
            // The tab's image string is used as the icon URL and loaded fit-centered.
            ImageLoader.with(itemView.getContext())
                    .url(tab.getImage())
                    .transform(new FitCenterTransform())
                    .into(iconView);
            nameView.setText(tab.getName());
            // If parsing fails, including for a null color that becomes "#null", color stays the
            // regular tab text color.
            int color = ContextCompat.getColor(itemView.getContext(), R.color.y);
            try {
                // The stored color has no leading '#', so "FF5722" is parsed as "#FF5722".
                color = Color.parseColor("#" + tab.getActiveColor());
            } catch (Exception e) {
                // ignore
            }
            // The selected tab gets an icon tint and name color in the active color, a white
            // background and a hidden indicator. Every other tab gets no tint, the default name
            // color, a transparent background and a visible indicator.
            if (selectedIndex == position) {
                iconView.setImageTintList(ColorStateList.valueOf(color));
                nameView.setTextColor(color);
                itemView.setBackgroundColor(Color.WHITE);
                indicatorView.setVisibility(View.GONE);
            } else {
                iconView.setImageTintList(null);
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.y));
                itemView.setBackgroundColor(Color.TRANSPARENT);
                indicatorView.setVisibility(View.VISIBLE);
            }
        }
    }
}
