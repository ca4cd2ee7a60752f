/*
 * Displays a country as a label of the form name (+code) inside a layout inflated into this view,
 * and holds a Country whose id, telephone code and name the getters return. Construction inflates
 * the layout, finds the label and flag views, stores a default country and shows its label.
 * Storing a country and showing a label are separate steps: the set methods replace only the held
 * Country, and the label changes only through the show or label methods, so callers wanting both
 * must call one of each.
 */
package com.solnevel.android.usercenter.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.android.usercenter.R;

public class CountryCodeItemView extends ConstraintLayout {
    private ImageView flagView;
    private TextView nameView;

    private Country country;

    public CountryCodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflateView(context);
        nameView = (TextView) view.findViewById(R.id.C4);
        flagView = (ImageView) view.findViewById(R.id.B4);
        // Default country shown until another one is set
        Country country = new Country(189, getResources().getString(R.string.u), "65");
        this.country = country;
        showCountryLabel(country.getName(), this.country.getTelCode());
    }

    public View inflateView(Context context) {
        return View.inflate(context, R.layout.V1, this);
    }

    /**
     * Parameters arrive as id, code, name, but the Country constructor takes id, name, code, so
     * the two strings are swapped into place here; the label is not refreshed.
     */
    public void setCountryInfo(int countryId, String countryCode, String countryName) {
        setCountry(new Country(countryId, countryName, countryCode));
    }

    public void showCountryLabel(String countryName, String countryCode) {
        // For name "Sample" and code "65" the label reads "Sample (+65)".
        String label = countryName + " (+" + countryCode + ")";
        nameView.setText(label);
    }

    public void setCountry(int countryId, String countryCode, String countryName) {
        setCountryInfo(countryId, countryCode, countryName);
    }

    public void setCountryCode(int countryId, String countryCode, String countryName) {
        setCountryInfo(countryId, countryCode, countryName);
    }

    public void setCountryLabel(String countryName, String countryCode) {
        showCountryLabel(countryName, countryCode);
    }

    /**
     * Takes the code before the name, the reverse of showCountryLabel, and passes them on in the
     * right order.
     */
    public void showCountryCode(String countryCode, String countryName) {
        showCountryLabel(countryName, countryCode);
    }

    public void showCountry(String countryName, String countryCode) {
        showCountryLabel(countryName, countryCode);
    }

    public Country getCountry() {
        return this.country;
    }

    public String getCountryCode() {
        return this.country.getTelCode();
    }

    public Integer getCountryCodeId() {
        return this.country.getId();
    }

    /**
     * Joins id, telephone code and name with "|"; the default country gives "189|65|" followed by
     * the resource name.
     */
    public String getCountryData() {
        return this.country.getId() + "|" + this.country.getTelCode() + "|" + this.country.getName();
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
