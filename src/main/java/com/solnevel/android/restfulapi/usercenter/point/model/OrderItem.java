/*
 * Describes one ordered line: a nested Variant with a title and image, plus variant id, address
 * id, quantity, remark and delivery option. Both the outer class and Variant get Lombok getters,
 * equality and toString. Variant also has hand-written getName and getImage, so its two fields
 * each have two accessors.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class OrderItem extends DataModel {
    private static final long serialVersionUID = 7380455018595145676L;

    public OrderItem() {
    }

    /**
     * deliveryOption is taken as a primitive int, while the other numeric arguments are boxed and
     * may be null.
     */
    public OrderItem(final Variant variant,
                     final Integer variantId,
                     final Integer addressId,
                     final Integer quantity,
                     final String remark,
                     final int deliveryOption) {
        this.variant = variant;
        this.variantId = variantId;
        this.addressId = addressId;
        this.quantity = quantity;
        this.remark = remark;
        this.deliveryOption = deliveryOption;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class Variant extends DataModel {

        private static final long serialVersionUID = 503734433174584579L;

        public Variant() {
        }

        public Variant(final String title, final Image img) {
            this.title = title;
            this.img = img;
        }

        @Override
        public boolean isValid() {
            return true;
        }

        private String title;

        private Image img;

        /**
         * Returns title under a different name; it matches getTitle.
         */
        public String getName() {
            return title;
        }

        public Image getImage() {
            return img;
        }
    }

    private Variant variant;

    private Integer variantId;

    private Integer addressId;

    private Integer quantity;

    private String remark;

    /**
     * Primitive, so it stays 0 after the no-argument constructor, whereas the Integer fields above
     * stay null.
     */
    private int deliveryOption;
}
