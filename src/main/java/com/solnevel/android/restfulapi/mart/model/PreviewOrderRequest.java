/*
 * Carries the items to preview before ordering, plus optional voucher and points choices, as a
 * Lombok value type without setters.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 下单预览请求
 *
 */

@Getter
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class PreviewOrderRequest extends DataModel {

    private static final long serialVersionUID = 4338657778419510548L;

    private List<Object> previewItems;

    private Integer voucherId;

    private String voucherCode;

    private Boolean usePoints;

    /**
     * Sets only previewItems; voucherId, voucherCode and usePoints stay null, so voucher and
     * points options need the four-argument constructor.
     */
    public PreviewOrderRequest(List<Object> previewItems) {
        this.previewItems = previewItems;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
