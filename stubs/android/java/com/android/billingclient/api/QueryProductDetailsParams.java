// Stand-in for the Google Play Billing Library (com.android.billingclient:billing), not rebuilt here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** The products (id and type) to look up. */
public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Product> products = new ArrayList<>();

        /**
         * Unlike the Play library, this stub accepts an empty list, or products of mixed types,
         * without throwing.
         */
        public Builder setProductList(List<Product> productList) {
            products.clear();
            products.addAll(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(new ArrayList<>(products));
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            /**
             * Unlike the Play library, a missing product id or type is not rejected here.
             */
            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
