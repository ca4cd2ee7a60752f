/*
 * Describes a card payment step as a target URL and a list of untyped parameters.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class CardPayment extends DataModel {

    private static final long serialVersionUID = -5042281653303989819L;

    String url;
    List<Object> parameters;

    public String getUrl() {
        return url;
    }

    public List<Object> getParameters() {
        return unmodifiableList(this.parameters);
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
