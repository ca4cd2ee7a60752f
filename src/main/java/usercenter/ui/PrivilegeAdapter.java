/*
 * Shows a list of MembershipPrivilege items in a RecyclerView. Each row shows an icon, a name, a
 * validity description and an action button. The button's label and enabled state depend on the
 * privilege's status. Only button clicks are reported to the optional listener. There is no
 * constructor argument, so the list is null, and the row count is zero, until setPrivileges is
 * called.
 */
package usercenter.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.model.MembershipPrivilege;
import com.solnevel.android.usercenter.R;

import imageloader.ImageLoader;

import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter<PrivilegeAdapter.PrivilegeViewHolder> {
    private List<MembershipPrivilege> privileges;
    private OnPrivilegeClickListener listener;

    public interface OnPrivilegeClickListener {
        void onPrivilegeClick(MembershipPrivilege privilege, int position);
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows, so onBindViewHolder is only called when the list
        // holds items.
        return privileges == null || privileges.isEmpty() ? 0 : privileges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PrivilegeViewHolder holder, int position) {
        holder.bind(privileges.get(position));
    }

    @NonNull
    @Override
    public PrivilegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.O0, parent, false);
        return new PrivilegeViewHolder(view);
    }

    public void setPrivileges(List<MembershipPrivilege> privileges) {
        // Only replaces the reference. The RecyclerView learns of the change only through a notify
        // call made elsewhere.
        this.privileges = privileges;
    }

    public void setOnPrivilegeClickListener(OnPrivilegeClickListener listener) {
        this.listener = listener;
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView nameText;
        private final TextView descText;
        private final Button actionButton;

        PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.L2);
            nameText = itemView.findViewById(R.id.tc);
            descText = itemView.findViewById(R.id.cc);
            actionButton = itemView.findViewById(R.id.E);
        }

        void bind(MembershipPrivilege privilege) {
            // Reused rows would otherwise keep an earlier privilege's icon when this privilege has
            // no image URL or while its image loads.
            icon.setImageDrawable(null);
            if (privilege.getImage() != null && !TextUtils.isEmpty(privilege.getImage().getUrl())) {
                ImageLoader.with(itemView.getContext())
                        .url(privilege.getImage().getUrl())
                        .disableResize()
                        .into(icon);
            }

            nameText.setText(privilege.getName());
            descText.setText(privilege.getValidDescription());
            // Only status 1 counts as active. Any other value selects the second label and
            // disables the button, and a disabled button does not deliver clicks.
            boolean isActive = privilege.getStatus() == 1;
            actionButton.setText(isActive ? R.string.i2 : R.string.j2);
            actionButton.setEnabled(isActive);
            // The listener is attached to the button, not to the whole row, so tapping elsewhere
            // in the row reports nothing.
            actionButton.setOnClickListener(v -> onItemClick(privilege, v));
        }

        private void onItemClick(MembershipPrivilege privilege, View v) {
            if (listener != null) {
                listener.onPrivilegeClick(privilege, getLayoutPosition());
            }
        }
    }
}
