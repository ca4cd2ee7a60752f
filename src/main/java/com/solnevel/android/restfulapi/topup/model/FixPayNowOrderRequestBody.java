/*
 * Carries remark, orderRemark and accountName as a request body. Lombok adds getters for all three
 * and setters only for accountName.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class FixPayNowOrderRequestBody extends DataModel {
    private static final long serialVersionUID = -3004371999243436245L;
    private String remark;
    private String orderRemark;
    /**
     * Only accountName can change after construction. The other two fields are fixed by the
     * all-argument constructor.
     */
    @Setter
    private String accountName;

    @Override
    public boolean isValid() {
        // Every instance counts as valid, even when all fields are null.
        return true;
    }
}
