/*
 * Shows shop products as image tiles and reports taps to a ProductClickListener as product ids.
 * Products and listener are supplied through setters after construction, not through a
 * constructor. Each bind first resets the tile to the i drawable, then loads the cover URL over it
 * when one exists.
 */
package com.solnevel.android.usercenter.myorder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.mart.model.ShopProduct;
import com.solnevel.android.usercenter.R;

import usercenter.databinding.ShapeableImageBinding;

import java.util.List;

import imageloader.ImageLoader;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Null until setProducts is called; getItemCount then reports zero.
     */
    private List<ShopProduct> products;
    /**
     * Optional; while null, taps on tiles are ignored.
     */
    private ProductClickListener listener;

    @Override
    public int getItemCount() {
        int count = 0;
        if (products != null) {
            count = products.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    @NonNull public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                           int viewType) {
        ShapeableImageBinding binding = ShapeableImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ProductViewHolder(binding);
    }

    public void setOnProductClickListener(ProductClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must call a notify
     * method for the new list to appear.
     */
    public void setProducts(List<ShopProduct> products) {
        this.products = products;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {


        private final ShapeableImageBinding binding;

        ProductViewHolder(ShapeableImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The listener is read at click time, so one set after binding still receives clicks; only
         * the product id is passed on.
         */
        private void onItemClick(ShopProduct product, View v) {
            if (listener != null) {
                listener.onProductClick(product.getId());
            }
        }

        void bind(ShopProduct product) {
            // Resetting first keeps a recycled tile from showing an earlier product's image when
            // this product has no cover.
            binding.getRoot().setImageResource(R.drawable.i);
            // The image URL passed to the loader is the value of getCover().getUrl(). The load
            // is skipped when that value is empty.
            if (product.getCover() != null && !TextUtils.isEmpty(product.getCover().getUrl())) {
                // The i drawable serves as both placeholder and error image, so a failed load
                // looks the same as a missing cover.
                ImageLoader.with(itemView.getContext()).url(product.getCover().getUrl())
                        .disableResize().error(R.drawable.i).placeholder(
                                R.drawable.i).into(binding.getRoot());
            }

            itemView.setOnClickListener(view -> {
                onItemClick(product, view);
            });
        }
    }

    /**
     * Receives the id of the tapped product; called on the main thread from the tile's click
     * listener.
     */
    public interface ProductClickListener {
        void onProductClick(int productId);
    }
}
