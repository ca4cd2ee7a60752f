/*
 * Builds help-page URLs from string resources and passes each one through toLocalizedUrl. When the
 * configured region is china, that method swaps a matching host to a regional domain. Most getters
 * differ only in the resource they read; getShippingHelpUrl also appends a fragment that picks a
 * tab on the page. toLocalizedUrl reads the region from RegionConfig on every call, so a region
 * change applies to the next URL built.
 */
package app.common;

import android.content.Context;
import android.net.Uri;

import com.solnevel.android.core.R;
import com.solnevel.android.core.util.ShippingHelpTab;

import app.util.AppUtils;

import app.core.RegionConfig;

public class HelpUrls {
    public static String getFaqUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.faq_url));
    }

    public static String getPrivacyUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.privacy_url));
    }

    public static String getAboutUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.about_url));
    }

    public static String getContactUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.contact_url));
    }

    public static String getSupportUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.support_url));
    }

    public static String getAgreementUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.agreement_url));
    }

    public static String getReturnPolicyUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.return_policy_url));
    }

    public static String getDeliveryUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.delivery_url));
    }

    public static String getPaymentHelpUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.payment_help_url));
    }

    public static String getCouponUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.coupon_url));
    }

    /**
     * Returns exactly the coupon page URL from getCouponUrl.
     */
    public static String getCouponsUrl(Context context) {
        return getCouponUrl(context);
    }

    public static String getBenefitsUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.benefits_url));
    }

    public static String getRefundUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.refund_url));
    }

    public static String getInvoiceUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.invoice_url));
    }

    public static String getShippingHelpUrl(Context context, ShippingHelpTab tab) {
        String url;
        url = toLocalizedUrl(context.getString(R.string.shipping_help_url));

        // A null tab, or any tab not matched below, falls back to the beginner guide fragment; for
        // example, FAQ yields the localized base URL followed by "#faq".
        String tabUrl = "#beginner_guide";

        if (tab == ShippingHelpTab.CHARGE_DETAILS) {
            tabUrl = "#charge_details";
        } else if (tab == ShippingHelpTab.ITEM_TYPE) {
            tabUrl = "#item_type";
        } else if (tab == ShippingHelpTab.FAQ) {
            tabUrl = "#faq";
        }

        return url + tabUrl;
    }

    public static String getGuideUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.guide_url));
    }

    public static String getHelpCenterUrl(Context context) {
        return toLocalizedUrl(context.getString(R.string.help_center_url));
    }

    // In the china region, matching hosts get their last three characters replaced by "app".
    public static String toLocalizedUrl(String url) {
        // The comparison is made on the constant, so a null region counts as not china and the URL
        // comes back unchanged.
        if ("china".equals(RegionConfig.getInstance().getConfig().getRegion())) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (AppUtils.matchesPackageName(host, "mall.example")) {
                // Only the authority is rewritten through the builder, which keeps the scheme,
                // path, query and fragment. If it matched, a host such as "m.example.com" would
                // become "m.example.app", because exactly three characters are cut before "app" is
                // added.
                String serverDomain = host.substring(0, host.length() - 3) + "app";
                Uri.Builder builder = uri.buildUpon();
                builder.authority(serverDomain);
                url = builder.toString();
            }
        }
        return url;
    }
}
