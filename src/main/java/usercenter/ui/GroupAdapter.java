/*
 * Extends the shared feed adapter so that Group items are shown in GroupItemView rows built in
 * code, while every other item type is left to the base adapter. A row click passes the group id
 * that was stored when the row was bound to an optional listener.
 */
package usercenter.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import widget.GroupItemView;

import com.solnevel.android.restfulapi.group.model.Group;

public class GroupAdapter extends BaseFeedAdapter {
    private OnGroupClickListener listener;

    public interface OnGroupClickListener {
        void onGroupClick(int groupId);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof Group) {
            // Group rows use view type 12, and onCreateViewHolder must test for the same value.
            return 12;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).bind((Group) getItem(position));
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 12) {
            // The row view is created directly from the parent's context instead of being
            // inflated, and the holder casts its itemView back to GroupItemView.
            GroupItemView view = new GroupItemView(parent.getContext());
            return new GroupViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder {
        GroupItemView groupView;
        /**
         * Stored so the click handler can report the group without keeping the Group object.
         */
        int groupId;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupView = (GroupItemView) itemView;
        }

        public void bind(Group group) {
            // When group is null, setData is skipped and groupId keeps its previous value. That
            // value is 0 for a new holder.
            if (groupView != null && group != null) {
                groupView.setData(group);
                groupId = group.getId();
            }
            // The click listener is attached even when group is null. The groupId it reports is
            // read at click time, not at bind time.
            groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGroupClick(groupId);
                    }
                }
            });
        }
    }
}
