/*
 * Request body for wallet info updates, holding an image string and address parts; equality
 * compares these four fields only, ignoring DataModel state.
 */
package com.solnevel.android.restfulapi.wallet.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = false)
public class InfoRequest extends DataModel {
    private static final long serialVersionUID = -4459460999284945190L;
    private String image;
    private String postalCode;
    private String street;
    private String unitNo;

    /**
     * Always valid: blank or null fields pass.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
