/*
 * Extends the shared feed adapter so that Order items get their own row type. All other items fall
 * back to the base adapter's view types, holders and binding. getItemViewType tags orders with
 * TYPE_ORDER, onCreateViewHolder builds an OrderViewHolder for that type, and onBindViewHolder
 * casts the item back to Order when it gets that holder. The holder fills the row's texts, status
 * color, delivery line and picture from the order, and it skips each field whose getter returns
 * null.
 */
package ui.pointcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import app.util.DateTimeUtils;
import listener.CircleCropTransform;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.usercenter.point.model.Delivery;
import com.solnevel.android.restfulapi.usercenter.point.model.Order;
import com.solnevel.android.usercenter.R;
import imageloader.ImageLoader;
import transform.CenterCropTransform;

public class OrderAdapter extends BaseFeedAdapter {
    /**
     * onCreateViewHolder routes on this value alone, so it must differ from every view type the
     * base adapter returns.
     */
    private static final int TYPE_ORDER = 1;

    public OrderAdapter(@NonNull FeedAdapterConfig config) {
        super(config);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position) instanceof Order) {
            return TYPE_ORDER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type picks the path here. The cast holds because only TYPE_ORDER positions
        // are given an OrderViewHolder.
        if (holder instanceof OrderViewHolder) {
            ((OrderViewHolder) holder).bind((Order) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is still
            // passed so the layout's params are resolved against it.
            return new OrderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.P1, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        private final TextView deliveryView;
        private final ImageView imageView;
        private final TextView nameView;
        private final TextView orderNumberView;
        private final TextView statusView;
        private final TextView pointsView;
        private final TextView stateView;
        private final TextView dateView;

        OrderViewHolder(View itemView) {
            super(itemView);
            deliveryView = itemView.findViewById(R.id.J0);
            imageView = itemView.findViewById(R.id.u2);
            nameView = itemView.findViewById(R.id.tc);
            orderNumberView = itemView.findViewById(R.id.ia);
            statusView = itemView.findViewById(R.id.ac);
            pointsView = itemView.findViewById(R.id.wa);
            stateView = itemView.findViewById(R.id.h5);
            dateView = itemView.findViewById(R.id.i8);
        }

        void bind(Order order) {
            // A null order leaves the row as it is.
            if (order != null) {
                if (order.getOrderNo() != null) {
                    // The order number follows a localized label and a single space, for example
                    // the label, then " ", then the number.
                    String s = itemView.getContext().getString(R.string.F5) + " " + order.getOrderNo();
                    orderNumberView.setText(s);
                }
                if (order.getStatus() != null) {
                    int status = order.getStatus();
                    // Only statuses 1 and 2 are handled. Status 1 hides the delivery line and
                    // status 2 shows it, each with its own label and text color.
                    switch (status) {
                        case 1:
                            statusView.setText(itemView.getContext().getString(R.string.I5));
                            statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.k));
                            deliveryView.setVisibility(View.GONE);
                            break;
                        case 2:
                            statusView.setText(itemView.getContext().getString(R.string.K5));
                            statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.p));
                            deliveryView.setVisibility(View.VISIBLE);
                            // The delivery line is cleared first, so it stays blank unless both
                            // the company and the delivery number exist. For example, company "X"
                            // with number 123 gives "X NO.123".
                            deliveryView.setText("");
                            if (order.getDelivery() != null) {
                                Delivery delivery = order.getDelivery();
                                if (delivery.getDeliveryNo() != null && delivery.getExpressCompany() != null) {
                                    String info = delivery.getExpressCompany() + " NO." + delivery.getDeliveryNo();
                                    deliveryView.setText(info);
                                }
                            }
                            break;
                    }
                }
                // A coin type of 1 or 2 picks one of two labels for stateView. Any other value
                // sets nothing.
                if (order.getCoinType() != null) {
                    if (order.getCoinType() == 1) {
                        stateView.setText(R.string.H5);
                    } else if (order.getCoinType() == 2) {
                        stateView.setText(R.string.v5);
                    }
                }
                if (order.getCost() != null) {
                    // The cost is shown after one space, so 150 becomes " 150".
                    pointsView.setText(" " + order.getCost());
                }
                if (order.getCreateTime() != null) {
                    // Only the calendar date is kept and the time of day is dropped. The result
                    // also gets a leading space.
                    String date = DateTimeUtils.formatDate(order.getCreateTime(), "yyyy-MM-dd");
                    dateView.setText(" " + date);
                }
                // The picture and name come only from the first order item's variant. The name is
                // taken from the variant only when that variant has an image; otherwise the fallback
                // drawable and an empty name are shown.
                if (order.getOrderItems() != null && !order.getOrderItems().isEmpty()
                        && order.getOrderItems().get(0) != null
                        && order.getOrderItems().get(0).getVariant() != null
                        && order.getOrderItems().get(0).getVariant().getImage() != null) {
                    Image image = order.getOrderItems().get(0).getVariant().getImage();
                    if (image.getUrl() != null) {
                        // The variant image is loaded center-cropped. The same fallback drawable
                        // shows while it loads and if loading fails.
                        ImageLoader.with(itemView.getContext())
                                .url(image.getUrl())
                                .transform(new CenterCropTransform())
                                .setListener(new CircleCropTransform())
                                .error(R.drawable.c)
                                .placeholder(R.drawable.c)
                                .into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.c);
                    }
                    nameView.setText(order.getOrderItems().get(0).getVariant().getName());
                } else {
                    imageView.setImageResource(R.drawable.c);
                    nameView.setText("");
                }
            }
        }
    }
}
