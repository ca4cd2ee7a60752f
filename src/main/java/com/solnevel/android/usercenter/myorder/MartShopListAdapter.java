/*
 * Shows a purchase's shops in one scrolling list by flattening each shop into a header row, its
 * product rows and an optional shipping row. setShops rebuilds the flat item list. getItemViewType
 * picks a view type from each item's class, and onCreateViewHolder and onBindViewHolder use that
 * type to pair the item with a matching holder. Taps are passed to the shop-action and
 * product-click listeners held by the adapter. Those listeners are read when a tap happens, not
 * when a row is bound, so they can be set before or after setShops.
 */
package com.solnevel.android.usercenter.myorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.mart.model.DeliveryInfo;
import com.solnevel.android.restfulapi.mart.model.MartShop;
import com.solnevel.android.restfulapi.mart.model.ShippingData;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.usercenter.R;
import com.solnevel.android.usercenter.model.MartShippingWrapper;

import usercenter.databinding.ButtonBarrierBinding;
import usercenter.databinding.GroupTextBinding;
import usercenter.databinding.UserCardBinding;
import deeplink.DeepLinkNavigator;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MartShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mixed list of MartShop, ShopProduct and MartShippingWrapper objects in display order; the
     * position-based lookups in getItemViewType and onBindViewHolder index straight into it.
     */
    private final List<Object> items = new ArrayList<>();
    private OnShopActionListener shopListener;
    private OnProductClickListener productClickListener;

    /**
     * Clears the list, then appends, for each shop in turn, the shop itself, its products and,
     * only when it has delivery info, one shipping row. For example, a shop with 3 products and
     * delivery info followed by a shop with no products and no delivery info gives shop, product,
     * product, product, shipping, shop. A null or empty list leaves the adapter with no rows.
     */
    private void buildItems(List<MartShop> shops) {
        items.clear();
        if (!CollectionUtils.isNullOrEmpty(shops)) {
            for (MartShop shop : shops) {
                items.add(shop);
                List<ShopProduct> products = shop.getProducts();
                if (!CollectionUtils.isNullOrEmpty(products)) {
                    items.addAll(products);
                }
                DeliveryInfo deliveryInfo = shop.getDeliveryInfo();
                if (deliveryInfo != null) {
                    // Pairs the delivery info with the shop's whole shipping list so the shipping
                    // row has both without going back to the shop.
                    items.add(new MartShippingWrapper(deliveryInfo, shop.getShippingList()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers returned here must match the branches in onCreateViewHolder: 1 for a shop, 2
        // for a product, and 3 for anything else, which in practice is the shipping wrapper.
        if (items.get(position) instanceof MartShop) {
            return 1;
        } else if (items.get(position) instanceof ShopProduct) {
            return 2;
        }
        return 3;
    }

    public void setShopListener(OnShopActionListener shopListener) {
        this.shopListener = shopListener;
    }

    public void setProductClickListener(OnProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public void setShops(List<MartShop> shops) {
        buildItems(shops);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; the cast of the item is
        // valid because the holder was created for this position's view type.
        if (holder instanceof ShopViewHolder) {
            ((ShopViewHolder) holder).bind((MartShop) items.get(position));
        } else if (holder instanceof ProductViewHolder) {
            ((ProductViewHolder) holder).bind((ShopProduct) items.get(position));
        } else if (holder instanceof ShippingViewHolder) {
            ((ShippingViewHolder) holder).bind((MartShippingWrapper) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates the shop header layout and type 2 the product card; every other value
        // falls through to the shipping layout.
        if (viewType == 1) {
            ButtonBarrierBinding binding = ButtonBarrierBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ShopViewHolder(binding);
        } else if (viewType == 2) {
            UserCardBinding binding = UserCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ProductViewHolder(binding);
        } else {
            GroupTextBinding binding = GroupTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ShippingViewHolder(binding);
        }
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {
        private final ButtonBarrierBinding binding;

        ShopViewHolder(ButtonBarrierBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Passes the whole shop object, while the detail and other actions below pass only the
         * shop's channel id.
         */
        private void onShopClicked(MartShop shop, View v) {
            if (shopListener != null) {
                shopListener.onShopClick(shop);
            }
        }

        private void onShopDetailClicked(MartShop shop, View v) {
            if (shopListener != null) {
                shopListener.onShopDetailClick(shop.getChannelId());
            }
        }

        private void onShopOtherClicked(MartShop shop, View v) {
            if (shopListener != null) {
                shopListener.onShopOtherClick(shop.getChannelId());
            }
        }

        /**
         * Each visibility is set on every bind, in both directions, so a recycled row never keeps
         * the state of the shop it showed before.
         */
        void bind(MartShop shop) {
            binding.labelText.setText(shop.getName());
            // The first button appears only when the shop has a non-empty qcode URL.
            binding.firstButton.setVisibility(TextUtils.isEmpty(shop.getQcodeUrl()) ? View.GONE : View.VISIBLE);
            binding.firstButton.setOnClickListener(v -> onShopClicked(shop, v));
            binding.thirdButton.setVisibility(shop.isRefundable() ? View.VISIBLE : View.GONE);
            binding.thirdButton.setOnClickListener(v -> onShopDetailClicked(shop, v));
            // The tips text needs both a refundable shop and non-empty tips, so a refundable shop
            // without tips shows the detail button but no text.
            binding.valueText.setVisibility(shop.isRefundable() && !TextUtils.isEmpty(shop.getRefundTips()) ? View.VISIBLE : View.GONE);
            binding.valueText.setText(shop.getRefundTips());
            binding.descriptionText.setVisibility(shop.isReceivable() ? View.VISIBLE : View.GONE);
            binding.secondButton.setVisibility(shop.isReceivable() ? View.VISIBLE : View.GONE);
            binding.secondButton.setOnClickListener(v -> onShopOtherClicked(shop, v));
        }
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private final UserCardBinding binding;

        ProductViewHolder(UserCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onProductClicked(ShopProduct shopProduct, View v) {
            if (MartShopListAdapter.this.productClickListener != null) {
                MartShopListAdapter.this.productClickListener.onProductClick(shopProduct.getId());
            }
        }

        void bind(ShopProduct shopProduct) {
            // Resets to the placeholder first so a recycled card does not keep the previous
            // product's image when this product has no cover URL.
            binding.avatarImage.setImageResource(R.drawable.ic_product_placeholder);
            if (shopProduct.getCover() != null && !TextUtils.isEmpty(shopProduct.getCover().getUrl())) {
                com.bumptech.glide.Glide.with(itemView.getContext()).load(shopProduct.getCover().getUrl()).centerCrop()
                        .placeholder(R.drawable.ic_product_placeholder).error(R.drawable.ic_product_placeholder).into(binding.avatarImage);
            }
            binding.descText.setText(shopProduct.getTitle());
            // Locale.US keeps a dot as the decimal separator whatever the device locale; a sale
            // price of 12.5 becomes "SGD 12.50".
            binding.nameText.setText(String.format(Locale.US, "SGD %.2f", shopProduct.getSalePrice()));
            binding.tagText.setText(itemView.getContext().getString(R.string.quantity_format, shopProduct.getQuantity()));
            itemView.setOnClickListener(v -> onProductClicked(shopProduct, v));
        }
    }

    class ShippingViewHolder extends RecyclerView.ViewHolder {
        private final GroupTextBinding binding;

        ShippingViewHolder(GroupTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Does nothing when the tracking URL is empty, so a tap on the action button is silently
         * ignored in that case.
         */
        private static void openShippingUrl(ShippingData shippingData, View v) {
            if (!TextUtils.isEmpty(shippingData.getTrackingUrl())) {
                DeepLinkNavigator.openLinkSimple(v.getContext(), shippingData.getTrackingUrl());
            }
        }

        void bind(MartShippingWrapper entry) {
            DeliveryInfo deliveryInfo = entry.getDeliveryInfo();
            // Only a positive fee is shown as an amount; zero or a negative value shows the
            // free-shipping text.
            if (deliveryInfo.getFee() > 0) {
                binding.subtitleText.setText(itemView.getContext().getString(R.string.shipping_fee_format, deliveryInfo.getFee()));
            } else {
                binding.subtitleText.setText(itemView.getContext().getString(R.string.free_shipping));
            }
            binding.titleText.setVisibility(TextUtils.isEmpty(deliveryInfo.getArrivalTime()) ? View.GONE : View.VISIBLE);
            binding.titleText.setText(deliveryInfo.getArrivalTime());
            // Hidden up front so the tracking section only reappears when this entry has a
            // tracking number.
            binding.contentGroup.setVisibility(View.GONE);
            List<ShippingData> shippingList = entry.getShippingList();
            if (!CollectionUtils.isNullOrEmpty(shippingList)) {
                // Only the first shipping record is shown, even when the list holds several.
                ShippingData shippingData = shippingList.get(0);
                if (!TextUtils.isEmpty(shippingData.getTrackingNo())) {
                    binding.contentGroup.setVisibility(View.VISIBLE);
                    binding.captionText.setText(itemView.getContext().getString(R.string.tracking_number_format, shippingData.getTrackingNo()));
                    binding.actionButton.setOnClickListener(v -> openShippingUrl(shippingData, v));
                }
            }
        }
    }

    /**
     * Callbacks for taps on a shop header; the two int methods receive the shop's channel id,
     * taken from getChannelId in the holder.
     */
    public interface OnShopActionListener {
        void onShopClick(MartShop shop);

        void onShopDetailClick(int shopId);

        void onShopOtherClick(int shopId);
    }

    public interface OnProductClickListener {
        void onProductClick(int shopProductId);
    }
}
