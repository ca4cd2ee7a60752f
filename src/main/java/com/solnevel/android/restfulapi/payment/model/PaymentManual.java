/*
 * Body of a manual forgotten-PIN application sent by PaymentApiRx.uploadManualApply: the
 * applicant's full name, phone number with country code, and a list of images.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = false)
@AllArgsConstructor
@NoArgsConstructor
public class PaymentManual extends DataModel {

    private static final long serialVersionUID = 5282563443932386506L;

    private String fullName;

    private String phone;

    private String countryCode;

    /**
     * Stored and returned by reference: setPictures keeps the caller's list and getPictures hands
     * back that same instance, so later changes to it show up in this model.
     */
    private List<Image> pictures;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setPictures(List<Image> pictures) {
        this.pictures = pictures;
    }

    public List<Image> getPictures() {
        return pictures;
    }

    /**
     * Returns true without checking that any field is filled.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
