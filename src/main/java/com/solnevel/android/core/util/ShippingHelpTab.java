package com.solnevel.android.core.util;

/** Sections of the shipping help page (HelpUrls.getShippingHelpUrl appends the matching anchor). */
public enum ShippingHelpTab {
    CHARGE_DETAILS,
    ITEM_TYPE,
    FAQ
}
