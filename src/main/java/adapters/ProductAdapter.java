/*
 * Extends BaseFeedAdapter with two row kinds for its dataList. Product entries show image, title
 * and point cost, and an AdView is shown inside a FrameLayout. Any other item or view type is
 * handed to the base class. onAdLoadFailed removes the first AdView in the list and notifies that
 * single removal. Tapping a product opens its points detail through DeepLinkNavigator.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.currency.BaseFeedAdapter;
import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.restfulapi.usercenter.point.model.Variant;
import com.solnevel.android.usercenter.R;

import deeplink.DeepLinkNavigator;
import imageloader.ImageLoader;

/**
 * The point products of one tab, each opening its details on tap; an AdView item is shown as a
 * row of its own until its ad fails.
 */
public class ProductAdapter extends BaseFeedAdapter {
    /**
     * These view types sit beside the base class's own types, so they must not reuse its values.
     */
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_AD = 2;
    /** Source type of the product details opened from the point mall. */
    private static final int SOURCE_TYPE_POINT = 1;

    public ProductAdapter(@NonNull FeedAdapterConfig config) {
        super(config);
    }

    /** Drops the ad item, whose ad could not be loaded. */
    public void onAdLoadFailed() {
        // Stops at the first AdView found. notifyItemRemoved keeps the remaining rows' positions
        // in step with dataList.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) instanceof AdView) {
                dataList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Product) {
            return TYPE_PRODUCT;
        } else if (item instanceof AdView) {
            return TYPE_AD;
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PRODUCT) {
            return new ProductViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_point_product, parent, false));
        } else if (viewType == TYPE_AD) {
            // The ad view is built outside the adapter, so the holder is only an empty container
            // that bind fills.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((Product) getItem(position));
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).bind((AdView) getItem(position));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(@NonNull FrameLayout container) {
            super(container);
        }

        void bind(AdView adView) {
            FrameLayout container = (FrameLayout) itemView;
            // When the ad is already in this container, there is nothing to do, which avoids a
            // remove and re-add on every rebind.
            if (adView.getParent() == container) {
                return;
            }
            // A view can have only one parent, so the ad is detached from any previous container,
            // such as another recycled holder, before being added here.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Clears whatever this recycled container held before.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    private static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;
        private final TextView pointsView;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.product_image);
            titleView = itemView.findViewById(R.id.product_title);
            pointsView = itemView.findViewById(R.id.product_points);
        }

        void bind(Product product) {
            titleView.setText(product.getTitle());
            // The first variant stands for the product in the list.
            Variant variant = product.getVariants() != null && !product.getVariants().isEmpty()
                    ? product.getVariants().get(0) : null;
            // Without a variant, both cost and image are cleared, so a recycled row shows no
            // leftover data.
            if (variant != null) {
                pointsView.setText(String.valueOf(variant.getCost()));
                if (variant.getImgs() != null && !variant.getImgs().isEmpty()) {
                    // Only the first image of the first variant is shown. Without images the old
                    // picture is cleared.
                    ImageLoader.with(itemView.getContext()).url(variant.getImgs().get(0).getUrl()).into(imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
            } else {
                pointsView.setText(null);
                imageView.setImageDrawable(null);
            }
            // The product is captured at bind time, so a tap always opens the product this row
            // currently shows.
            itemView.setOnClickListener(v -> DeepLinkNavigator.openPointsProduct(
                    v.getContext(), SOURCE_TYPE_POINT, product.getId()));
        }
    }
}
