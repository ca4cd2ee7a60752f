/*
 * Builds in-app deep-link URIs and starts the activities that handle them. Most public methods
 * assemble a URI with Uri.Builder under one fixed scheme and an authority naming a feature area.
 * They then hand it to openUri, or to openUriWithObject when a Serializable model must travel as
 * an intent extra. openUriWithObject resolves the VIEW intent through resolveAppActivity, pins it
 * to this app's own activity when one matches, and otherwise falls back to the companion app, a
 * rating dialog or a store prompt. Free-form links enter through dispatchLink, and several entry
 * points send logged-out users to login first.
 */
package deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.core.R;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.mart.model.MartOrder;
import com.solnevel.android.restfulapi.poi.model.HomeServiceOrder;
import com.solnevel.android.restfulapi.promotion.model.order.GrouponOrder;
import com.solnevel.android.restfulapi.shipping.model.ShippingOrder;
import com.solnevel.android.restfulapi.topup.model.TopUpProductOrder;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameIntentObj;
import com.solnevel.android.restfulapi.usercenter.point.model.HuntingGameOrder;

import app.currency.DialogHelper;
import app.util.AppUtils;

import session.SessionManager2;

import java.io.Serializable;
import java.util.List;

/**
 * Holds only static methods and no fields, so there is no shared state: each call builds a fresh
 * Uri and Intent, and calls may be made in any order.
 */
public class DeepLinkNavigator {
    /**
     * Routes a free-form link with the web view turned off, no title and highlight id 0, so http
     * and https links leave the app through a plain VIEW intent.
     */
    public static void openLink(Context context, String link) {
        dispatchLink(context, link, null, 0, false);
    }

    /**
     * The order rides as the internal-redirect extra, so it must be Serializable or the cast in
     * openUriWithObject throws. appendPath encodes the slash in "pay/wechat" as %2F, so the built
     * URI string holds one encoded segment rather than two.
     */
    public static void payWithWechat(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/wechat");
        openUriWithObject(context, builder.build(), order);
    }

    /**
     * The id becomes the last path segment: groupId 42 gives authority group with path /groups/42.
     */
    public static void openGroup(Context context, int groupId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("group")
                .appendPath("groups").appendPath(String.valueOf(groupId));
        openUri(context, builder.build());
    }

    public static void openGroupPost(Context context, int postId) {
        // Passing null means no trace_id parameter is added, so the URI is just /posts/{postId}.
        openGroupPostWithTrace(context, postId, null);
    }

    public static void openGroupPostWithTrace(Context context, int postId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("group")
                .appendPath("posts").appendPath(String.valueOf(postId));
        // TextUtils.isEmpty is true for both null and "", so the query parameter appears only when
        // the trace id has text.
        if(!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        openUri(context, builder.build());
    }

    /**
     * Uses the same group/share URI that canHandleShare probes, so a true answer from that method
     * means this call can resolve.
     */
    public static void shareBusinessCard(@NonNull Context context, @NonNull BusinessCard businessCard) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("group")
                .appendPath("share");
        openUriWithObject(context, builder.build(), businessCard);
    }

    public static void openHomeServices(Context context, String serviceTopic) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("homeservice")
                .appendPath("homeservices");
        // Without a topic the URI ends at /homeservices; with one the topic is added as a single
        // encoded segment, so a topic holding a slash still stays one segment.
        if(!TextUtils.isEmpty(serviceTopic)) {
            builder.appendPath(serviceTopic);
        }
        openUri(context, builder.build());
    }

    /**
     * Shares the pay/homeservice path with payHomeService, so the handling activity receives
     * either a HomeServiceOrder or an Order under the same extra key and has to tell them apart by
     * type.
     */
    public static void payHomeServiceOrder(@NonNull Context context, @NonNull HomeServiceOrder homeServiceOrder) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/homeservice");
        openUriWithObject(context, builder.build(), homeServiceOrder);
    }

    /**
     * Same URI as payHomeServiceOrder; only the extra's type differs.
     */
    public static void payHomeService(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/homeservice");
        openUriWithObject(context, builder.build(), order);
    }

    /**
     * payHuntingGame, payHuntingGameIntent and payHuntingGameOrder all build the identical
     * pay/hunting_game URI; the receiver sees an Order, a HuntingGameIntentObj or a
     * HuntingGameOrder under one key.
     */
    public static void payHuntingGame(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/hunting_game");
        openUriWithObject(context, builder.build(), order);
    }

    public static void payHuntingGameIntent(@NonNull Context context, @NonNull HuntingGameIntentObj obj) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/hunting_game");
        openUriWithObject(context, builder.build(), obj);
    }

    public static void payHuntingGameOrder(@NonNull Context context, @NonNull HuntingGameOrder huntingGameOrder) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/hunting_game");
        openUriWithObject(context, builder.build(), huntingGameOrder);
    }

    /**
     * Goes through openUriForResult rather than openUri, so the linked-phone result comes back to
     * the calling activity's onActivityResult tagged with requestCode.
     */
    public static void linkPhone(Context context, int requestCode) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("linkphone");
        openUriForResult(context, builder.build(), requestCode);
    }

    /**
     * payMartOrder and payMart share pay/mart, differing only in whether the extra is a MartOrder
     * or an Order.
     */
    public static void payMartOrder(@NonNull Context context, @NonNull MartOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/mart");
        openUriWithObject(context, builder.build(), order);
    }

    public static void payMart(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/mart");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openMartProduct(Context context, int productId) {
        Uri.Builder builder = new Uri.Builder();
        // The product id travels as a query parameter, not a path segment: productId 7 gives
        // /products/detail?id=7.
        builder.scheme("nestiamovie")
                .authority("mart")
                .appendPath("products").appendPath("detail")
                .appendQueryParameter("id", Integer.toString(productId));
        openUri(context, builder.build());
    }

    public static void openMovie(Context context, int movieId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("movie")
                .appendPath("movies").appendPath(String.valueOf(movieId));
        openUri(context, builder.build());
    }

    /**
     * A fixed path with no parameters; the last three segments select the showing list.
     */
    public static void openShowingMovies(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("movie")
                .appendPath("movies").appendPath("type").appendPath("showing");
        openUri(context, builder.build());
    }

    public static void openWriters(Context context) {
        // Same as openFollowing with the writers tab, which is also the tab chosen when no tab is
        // given.
        openFollowing(context, "writers");
    }

    public static void openFollowing(Context context, String showTab) {
        // Logged-out users get the login screen instead, and the following screen is not queued
        // behind it; the caller must call again after login.
        if(!SessionManager2.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("following")
                .appendQueryParameter("show_tab", TextUtils.isEmpty(showTab) ? "writers" : showTab);
        openUri(context, builder.build());
    }

    public static void openFollowList(Context context) {
        openFollowing(context, null);
    }

    public static void openJoinedGroups(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("group")
                .appendPath("groups")
                .appendPath("joined");
        openUri(context, builder.build());
    }

    public static void openOrders(Context context) {
        // Same login gate as openFollowing: when logged out only the login screen opens.
        if(!SessionManager2.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("order")
                .appendPath("orders");
        openUri(context, builder.build());
    }

    /**
     * Both values become text: topicType 3 and isHighlight true give
     * ?topic_type=3&is_highlight=true.
     */
    public static void openNotifications(Context context, int topicType, boolean isHighlight) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("notification")
                .appendQueryParameter("topic_type", topicType + "")
                .appendQueryParameter("is_highlight", String.valueOf(isHighlight));
        openUri(context, builder.build());
    }

    public static void openOrderDetail(Context context, String orderNo, int orderType, boolean isBackToAppHome) {
        if(!SessionManager2.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }
        // orderNo is one encoded path segment, and the two flags become query text, so orderType 2
        // and isBackToAppHome false give /order/{orderNo}?type=2&is_back_to_app_home=false.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("order")
                .appendPath("order").appendPath(orderNo)
                .appendQueryParameter("type", String.valueOf(orderType))
                .appendQueryParameter("is_back_to_app_home", String.valueOf(isBackToAppHome));
        openUri(context, builder.build());
    }

    public static void openOtpVerify(Context context, int channelId, int contactType, String address) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("otp_verify")
                .appendQueryParameter("channel", channelId + "")
                .appendQueryParameter("contact_type", contactType + "")
                .appendQueryParameter("address", address);
        openUri(context, builder.build());
    }

    /** Back to the app's first tab. */
    public static void openAppHome(Context context) {
        // Uses no URI and no intent resolution at all, so none of the fallbacks in
        // openUriWithObject apply here.
        app.util.AppUtils.restartToFirstTab(context);
    }

    public static void openTopUp(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("topup");
        openUri(context, builder.build());
    }

    public static void openPoi(Context context, String poiId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("poi")
                .appendPath("pois");
        // Without an id the URI stops at /pois; with one it is added as the next segment, the same
        // pattern as openHomeServices.
        if(!TextUtils.isEmpty(poiId)) {
            builder.appendPath(poiId);
        }
        openUri(context, builder.build());
    }

    public static void openPointsRedeem(Context context, int sourceType, int redeemId) {
        // The redeem id goes into the path and the source type into the query: sourceType 1 and
        // redeemId 9 give /redeem/9?source_type=1.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("points")
                .appendPath("redeem").appendPath(String.valueOf(redeemId))
                .appendQueryParameter("source_type", String.valueOf(sourceType));
        openUri(context, builder.build());
    }

    /**
     * Returns the URI without opening it, so callers can reuse or share it;
     * openRentalPropertyWithTrace opens the same value.
     */
    public static Uri rentalPropertyUri(int propertyId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("property")
                .appendPath("rental")
                .appendPath("properties").appendPath(String.valueOf(propertyId));
        if(!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        return builder.build();
    }

    /**
     * Mirrors openPointsRedeem with a product path: productId 12 and sourceType 1 give
     * /product/12?source_type=1.
     */
    public static void openPointsProduct(Context context, int sourceType, int productId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("points")
                .appendPath("product").appendPath(String.valueOf(productId))
                .appendQueryParameter("source_type", String.valueOf(sourceType));
        openUri(context, builder.build());
    }

    /**
     * Unlike rentalPropertyUri it takes no trace id, so the result never carries a query string.
     */
    public static Uri salePropertyUri(int propertyId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("property")
                .appendPath("sale")
                .appendPath("properties").appendPath(String.valueOf(propertyId));
        return builder.build();
    }

    public static void openRedeemHistory(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("points")
                .appendPath("redeem_history");
        openUri(context, builder.build());
    }

    /**
     * Changes the caller's intent as a side effect. Every match whose package equals this app's
     * package pins the component, so when several match, the last one listed wins. Matches from
     * other packages are never pinned but still make the method return true; the intent then stays
     * implicit and the system chooses the handler. It returns false only when nothing at all
     * matches.
     */
    public static boolean resolveAppActivity(@NonNull Context context, @NonNull Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo activity : activities) {
            if (activity.activityInfo.applicationInfo.packageName.equals(context.getPackageName())) {
                intent.setComponent(new ComponentName(
                        activity.activityInfo.applicationInfo.packageName,
                        activity.activityInfo.name));
            }
        }

        return activities.size() > 0;
    }

    public static void openPromotion(Context context, Integer promotionId) {
        openPromotionWithTrace(context, promotionId, null);
    }

    /**
     * Probes whether the share URI resolves without starting anything; the component pinned by
     * resolveAppActivity lands on a local intent that is then dropped.
     */
    public static boolean canHandleShare(@NonNull Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("group")
                .appendPath("share");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(builder.build());
        return resolveAppActivity(context, intent);
    }

    public static void openPromotionWithTrace(Context context, Integer promotionId, @Nullable String traceId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("promotion")
                .appendPath("promotions").appendPath(String.valueOf(promotionId));
        if(!TextUtils.isEmpty(traceId)) {
            builder.appendQueryParameter("trace_id", traceId);
        }
        openUri(context, builder.build());
    }

    /**
     * Accepts null and returns false for it, and otherwise compares the scheme case-sensitively
     * against the two accepted names.
     */
    public static boolean isSolnevelUri(Uri uri) {
        if(uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "nestiamovie".equals(scheme) || "solnevel".equals(scheme);
    }

    public static void openNewLaunch(Context context, int newLaunchId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("property")
                .appendPath("newlaunch")
                .appendPath("newlaunches").appendPath(String.valueOf(newLaunchId));
        openUri(context, builder.build());
    }

    /**
     * The market URI is tried first and needs a store app to handle it; when none does, the
     * ActivityNotFoundException leads to the web store page for the same package id. The dialog
     * and which arguments exist only to fit the click-listener signature used at the call site.
     */
    private static void openAppStore(Context context, DialogInterface dialog, int which) {
        try {
            String url = "market://details?id=com.solnevel.living";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (ActivityNotFoundException anfe) {
            String urlSuffix = "https://play.google.com/store/apps/details?id=com.solnevel.living";
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlSuffix)));
        }
    }

    public static void openRentalProperty(Context context, int propertyId) {
        // Delegates with a null trace id, so the URI has no trace_id parameter.
        openRentalPropertyWithTrace(context, propertyId, null);
    }

    /**
     * The login gates in openFollowing, openOrders, openOrderDetail and openConversation all end
     * here.
     */
    public static void openLogin(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("login");
        openUri(context, builder.build());
    }

    public static void openRentalPropertyWithTrace(Context context, int propertyId, @Nullable String traceId) {
        // Builds the URI with rentalPropertyUri so the opened link matches the one that method
        // returns for sharing.
        openUri(context, rentalPropertyUri(propertyId, traceId));
    }

    /**
     * Adds the channel as text, for example channel 5 gives /login?channel=5.
     */
    public static void openLoginWithChannel(Context context, int channel) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("login")
                .appendQueryParameter("channel", String.valueOf(channel));
        openUri(context, builder.build());
    }

    public static void openSaleProperty(Context context, int propertyId) {
        openUri(context, salePropertyUri(propertyId));
    }

    /**
     * Extends openLoginWithChannel with a unique_id parameter; both ints are written as decimal
     * text.
     */
    public static void openLoginWithUniqueId(Context context, int channel, int uniqueId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("login")
                .appendQueryParameter("channel", String.valueOf(channel))
                .appendQueryParameter("unique_id", String.valueOf(uniqueId));
        openUri(context, builder.build());
    }

    public static void openTransferHome(Context context, int transferHomeType) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("transfer")
                .appendPath("home")
                .appendQueryParameter("type", String.valueOf(transferHomeType));
        openUri(context, builder.build());
    }

    /**
     * Rewrites the url's scheme to the one every builder here uses, by way of replaceScheme; empty
     * or scheme-less input gives null.
     */
    public static String toSolnevelScheme(String url) {
        return replaceScheme(url, "nestiamovie");
    }

    public static void openScanTab(@NonNull Context context, String scanTab) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("scan")
                .appendPath("home")
                .appendQueryParameter("tab", scanTab);
        openUri(context, builder.build());
    }

    public static String replaceScheme(String url, String scheme) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String oldScheme = uri.getScheme();
        // indexOf only checks that the parsed scheme appears somewhere in the text; the substring
        // below still takes the scheme to sit at the very start.
        if(oldScheme == null || url.indexOf(oldScheme) < 0) {
            return null;
        }
        return scheme + url.substring(oldScheme.length());
    }

    public static void openShippingHome(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("shipping")
                .appendPath("home");
        openUri(context, builder.build());
    }

    public static void openAirconService(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("homeservice")
                .appendPath("aircon");
        openUri(context, builder.build());
    }

    /**
     * payShippingOrder and payShipping share pay/shipping and differ only in the extra's type.
     */
    public static void payShippingOrder(@NonNull Context context, @NonNull ShippingOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/shipping");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openAuthorNews(Context context, int authorId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("news")
                .appendPath("authors").appendPath(String.valueOf(authorId));
        openUri(context, builder.build());
    }

    public static void payShipping(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/shipping");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openBlockedUsers(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("conversation")
                .appendPath("blockedusers");
        openUri(context, builder.build());
    }

    /**
     * authorId + "" gives the same decimal text as String.valueOf, so authorId 8 gives /authors/8.
     */
    public static void openSocialAuthor(Context context, int authorId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("socialmedia")
                .appendPath("authors").appendPath(authorId + "");
        openUri(context, builder.build());
    }

    /**
     * Returns true only when an activity was actually started, either directly or through the
     * alternate-scheme retry in openUriWithObject.
     */
    public static boolean openUri(Context context, Uri uri) {
        return openUriWithObject(context, uri, null);
    }

    /**
     * payTopUpOrder and payTopUp share pay/topup; payWechatTopUp sends the same TopUpProductOrder
     * type to pay/wechat instead.
     */
    public static void payTopUpOrder(@NonNull Context context, @NonNull TopUpProductOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/topup");
        openUriWithObject(context, builder.build(), order);
    }

    public static boolean openUriWithObject(Context context, Uri uri, Object extra) {
        // Stays false on every fallback path, including the rating dialog and the store prompt, so
        // the result reports only a direct launch.
        boolean isAction = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        if(extra != null) {
            // The extra must implement Serializable; any other object makes this cast throw
            // ClassCastException before resolution is tried.
            intent.putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", (Serializable) extra);
        }
        // Resolution also pins this app's own activity onto the intent, so the startActivity below
        // opens it directly instead of asking the system to choose.
        if (resolveAppActivity(context, intent)) {
            isAction = true;
            context.startActivity(intent);
        } else {
            // No activity here handles it: fall back to the companion app, or offer to install it.
            String scheme = uri.getScheme();
            // For any other scheme, such as mailto or tel reaching here from dispatchLink, an
            // unresolved URI is dropped with no message and false is returned.
            if ("nestiamovie".equals(scheme) || "solnevel".equals(scheme)) {
                // These two package names identify the companion app itself. When this code runs
                // inside it and a solnevel link still does not resolve, there is nowhere else to
                // send it, so only the rating dialog is shown.
                boolean isInSubmitterApp =
                        "com.solnevel.living".equals(context.getPackageName()) ||
                                "app.solnevel.living".equals(context.getPackageName());
                if(isInSubmitterApp) {
                    AppUtils.showRatingDialog(context);
                }else if(AppUtils.isAppEnabled(context, "com.solnevel.living") ||
                        AppUtils.isAppEnabled(context, "app.solnevel.living")) {
                    // The companion app is installed and enabled. A nestiamovie link is retried
                    // once with its scheme rewritten to solnevel. The retry cannot loop, because the
                    // second call already has the solnevel scheme and ends in the rating dialog if
                    // it also fails.
                    if("solnevel".equals(scheme)) {
                        AppUtils.showRatingDialog(context);
                    }else {
                        String oUri = uri.toString();
                        return openUriWithObject(context, Uri.parse(replaceScheme(oUri, "solnevel")), extra);
                    }

                }else {
                    // Shown only when neither companion package is enabled; confirming runs
                    // openAppStore, and the method still returns false whatever the user picks.
                    DialogHelper
                            .showConfirmDialog(
                                    context,
                                    true,
                                    null,
                                    context.getString(R.string.open_store_title),
                                    context.getString(R.string.open_store_message),
                                    context.getString(R.string.open_store_button),
                                    (dialog, which) -> openAppStore(context, dialog, which),
                                    null);
                }
            }
        }
        return isAction;
    }

    public static void payTopUp(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/topup");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openConversation(Context context, Integer otherUserId) {
        // Logged-out users get the login screen instead of the conversation.
        if(!SessionManager2.getInstance().isLoggedIn()) {
            openLogin(context);
            return;
        }

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("conversation")
                .appendPath("users")
                .appendPath(String.valueOf(otherUserId)).appendPath("conversation");
        openUri(context, builder.build());
    }

    public static void openDirections(Context context, Double lat, Double lng) {
        // Passes no name, so at most lat and lng are added.
        openDirectionsTo(context, lat, lng, null);
    }

    /**
     * payCoupon and payCouponOrder share pay/coupon, carrying a GrouponOrder or an Order
     * respectively.
     */
    public static void payCoupon(@NonNull Context context, @NonNull GrouponOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/coupon");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openDirectionsTo(Context context, Double lat, Double lng, String nameFrom) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("transport")
                .appendPath("direction");

        // Both coordinates are needed for any parameter to be added; with either missing the URI
        // is a bare /direction and a given name is dropped too. With lat 1.3 and lng 103.8 the
        // query is ?lat=1.3&lng=103.8.
        if(lat != null && lng != null) {
            builder.appendQueryParameter("lat", lat.toString());
            builder.appendQueryParameter("lng", lng.toString());
            if(!TextUtils.isEmpty(nameFrom)) {
                builder.appendQueryParameter("name", nameFrom);
            }
        }

        openUri(context, builder.build());
    }

    public static void payCouponOrder(@NonNull Context context, @NonNull Order order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/coupon");
        openUriWithObject(context, builder.build(), order);
    }

    public static void openCanceledUmbrella(Context context, String orderNo, String cabinetNo) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("umbrella")
                .appendPath("canceled");
        // Each parameter is optional and skipped when null or empty, so the URI may be /canceled
        // with no query at all.
        if(!TextUtils.isEmpty(orderNo)) {
            builder.appendQueryParameter("order_no", orderNo);
        }
        if(!TextUtils.isEmpty(cabinetNo)) {
            builder.appendQueryParameter("cabinet_no", cabinetNo);
        }
        openUri(context, builder.build());
    }

    /**
     * startActivityForResult needs an Activity, so with any other Context a resolved intent is not
     * started. An unresolved URI shows a short toast instead of the companion-app or store
     * fallbacks that openUriWithObject uses.
     */
    private static void openUriForResult(Context context, Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(uri);
        if (resolveAppActivity(context, intent)) {
            if(context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            Toast.makeText(context, "Need to add support for that.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openUmbrellaCabinet(Context context, String orderNo, String cabinetNo) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("umbrella")
                .appendPath("opencabinet");
        // Same optional-parameter rule as openCanceledUmbrella: null or empty values are left out.
        if(!TextUtils.isEmpty(orderNo)) {
            builder.appendQueryParameter("order_no", orderNo);
        }
        if(!TextUtils.isEmpty(cabinetNo)) {
            builder.appendQueryParameter("cabinet_no", cabinetNo);
        }
        openUri(context, builder.build());
    }

    /**
     * Goes through openLinkTitled with no title, and from there to dispatchLink with the web view
     * allowed and highlight id 0.
     */
    public static void openLinkSimple(Context context, String link) {
        openLinkTitled(context, link, null);
    }

    /** A help or web page url, opened as openLinkSimple opens it. */
    public static void openUrl(Context context, String url) {
        openLinkSimple(context, url);
    }

    public static void openReturnGuide(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("umbrella")
                .appendPath("returnguide");
        openUri(context, builder.build());
    }

    /**
     * Keeps the web view allowed and passes hId; dispatchLink adds it as an extra only when it is
     * above 0 and only for the builders' scheme.
     */
    public static void openLinkHighlight(Context context, String link, int hId) {
        openLinkFull(context, link, null, hId);
    }

    public static void openUserProfile(Context context, int profileUserId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("usercenter")
                .appendPath("users").appendPath(String.valueOf(profileUserId))
                .appendPath("profile");
        openUri(context, builder.build());
    }

    public static void openLinkTitled(Context context, String link, String title) {
        // A highlight id of 0 means dispatchLink adds no highlight extra.
        openLinkFull(context, link, title, 0);
    }

    public static void openWalletProfile(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("wallet")
                .appendPath("profile");
        openUri(context, builder.build());
    }

    public static void openLinkFull(Context context, final String link, String title, int hId) {
        // Unlike openLink, this turns the web view on, so http and https links stay inside the
        // app.
        dispatchLink(context, link, title, hId, true);
    }

    public static void openWechatPayment(Context context) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("wechat");
        openUri(context, builder.build());
    }

    public static void dispatchLink(Context context, final String link, String title, int hId, boolean allowWebView) {
        // Null and empty links are ignored with no message.
        if (link == null || link.length() == 0) {
            return;
        }

        Uri uri = Uri.parse(link);
        // A string that parses without a scheme, such as "posts/5", is ignored, because routing
        // depends on the scheme.
        if (uri.getScheme() == null) {
            return;
        }
        String scheme = uri.getScheme();
        // The switch compares scheme text exactly, so an upper-case "HTTP" falls through to the
        // default branch and goes to openUri.
        switch (scheme) {
            case "http":
            case "https":
                if (allowWebView) {
                    // The title is handed to the web view as given and may be null.
                    ActivityWebView.startWithUrl(context, link, title);
                } else {
                    // With the web view off, the link goes to whatever external app handles VIEW
                    // for it.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                break;
            // Only nestiamovie links take this path. They are marked as an internal redirect and
            // never get the companion-app fallback; a failed resolve only shows the rating dialog.
            // Links with the solnevel scheme go through the default branch, which does get that
            // fallback.
            case "nestiamovie":
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(uri);
                // Marks the launch as an internal redirect so the receiving screen can tell this
                // route apart from one started by openUri.
                intent.putExtra("INTENT_KEY_INTERNAL_REDIRECT", true);
                // Only positive ids are sent, so callers pass 0 to mean no highlight.
                if (hId > 0) {
                    intent.putExtra("INTENT_KEY_HIGHLIGHT_ID", hId);
                }
                if (resolveAppActivity(context, intent)) {
                    context.startActivity(intent);
                } else {
                    AppUtils.showRatingDialogWithListeners(context, null, null);
                }
                break;
            default:
                // Every other scheme goes through openUriWithObject with no extra and gets its
                // companion-app and store fallbacks.
                openUri(context, uri);
                break;
        }
    }

    /**
     * Shares the pay/wechat URI with payWithWechat, so the payment handler receives either an
     * Order or a TopUpProductOrder under the same extra key.
     */
    public static void payWechatTopUp(@NonNull Context context, @NonNull TopUpProductOrder order) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("nestiamovie")
                .authority("payment")
                .appendPath("pay/wechat");
        openUriWithObject(context, builder.build(), order);
    }
}
