/*
 * Adds one row type for RentalDetail items to the shared feed adapter; every other item falls
 * through to the base class's types, holders and binding. getItemViewType picks the type from the
 * item's class, and both onCreateViewHolder and onBindViewHolder branch on that same value, so the
 * three must stay in step. Row clicks go to an optional listener that can be set after
 * construction.
 */
package usercenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;

import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;
import com.solnevel.android.usercenter.R;

/** A user's rental or sale listings, one row each (name, street, price), with the feed's load-more footer. */
public class PropertyListAdapter extends BaseFeedAdapter {
    /**
     * Must differ from every view type the base adapter returns, because any item reporting 12
     * would be inflated and bound as a property row.
     */
    private static final int VIEW_TYPE_PROPERTY = 12;

    public interface PropertyClickListener {
        void onPropertyClick(View view, RentalDetail detail, int position);
    }

    private final Context context;
    private final String propertyType;
    private PropertyClickListener listener;

    public PropertyListAdapter(FeedAdapterConfig loadMore, Context context, String propertyType) {
        super(loadMore);
        this.context = context;
        this.propertyType = propertyType;
    }

    public void setPropertyClickListener(PropertyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof RentalDetail ? VIEW_TYPE_PROPERTY : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PROPERTY) {
            // An anonymous ViewHolder is enough because binding looks up the three text views by
            // id on every bind rather than caching them.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.profile_property_item, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_TYPE_PROPERTY) {
            // A null price leaves the price text empty. Otherwise only a propertyType exactly
            // equal to "USER_PROPERTY_RENTAL" picks the rent format; any other value, null
            // included, picks the sale format.
            RentalDetail detail = (RentalDetail) getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.property_name)).setText(detail.getName());
            ((TextView) holder.itemView.findViewById(R.id.property_street)).setText(detail.getStreet());
            ((TextView) holder.itemView.findViewById(R.id.property_price)).setText(
                    detail.getPrice() == null ? "" : context.getString(
                            "USER_PROPERTY_RENTAL".equals(propertyType) ? R.string.profile_rent_price : R.string.profile_sale_price,
                            detail.getPrice()));
            // The listener is read at click time, so one set after binding still receives clicks.
            // The position comes from the holder at that moment, so it follows inserts or removals
            // made after the bind.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) listener.onPropertyClick(v, detail, holder.getAdapterPosition());
            });
        }
        super.onBindViewHolder(holder, position);
    }
}
