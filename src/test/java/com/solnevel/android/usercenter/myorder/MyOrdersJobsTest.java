/*
 * Drives the order screens from a signed-in launch: tests open deep links, wait on AppDriver for
 * the expected activity and text, then read the view tree or adapter directly. list picks a tab's
 * RecyclerView by the filter argument of its MyOrderListFragment, and titles reads that list's
 * adapter rather than its views. The other helpers walk the views depth-first from a root: find
 * and withText return the first match, texts gathers every TextView's text, and hasBlankButton
 * reports a visible empty button. Each test calls signIn before launch.
 */
package com.solnevel.android.usercenter.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testing.AppDriver;

/** From the app's start, signed in: the order list by its deep link, its tabs and pages, each type's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobsTest {

    @Test
    public void theListFiltersByTabPagesOnAndOpensAnOrder() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.open("nestiamovie://order/orders").waitFor(MyOrderListActivity.class).waitForText("Treasure hunt tickets");
        // all 23 of alice's orders come in two pages: the second follows when the list is scrolled to its end
        RecyclerView all = list(app, "0");
        // Loading is asynchronous, so the size is polled rather than asserted; 20 is the size of
        // the first page.
        app.waitUntil("first page", () -> titles(all).size() == 20);
        // a pull down on the list reloads it: the spinner goes when the orders come
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout pull = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) all.getParent().getParent();
        // Both conditions are needed: the spinner alone may stop before the list refills, and the
        // size alone already held before the reload.
        app.swipe("uc__E5", "down").waitUntil("reloaded", () -> !pull.isRefreshing() && titles(all).size() == 20);
        // Scrolling to the last item (index 19 of 20) makes the list ask for the next page, which
        // adds 23 - 20 = 3 titles.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        app.waitUntil("second page", () -> titles(all).size() == 23 && titles(all).contains("Snack voucher no. 8"));
        // "To pay" lists only the unpaid ones; a swipe right after the tab's click scrolls that list, its page having turned
        RecyclerView toPay = list(app, "1");
        app.waitUntil("unpaid orders", () -> titles(toPay).contains("Mobile top-up S$20"));
        app.click("To pay").swipe("uc__E5", "up");
        // A positive offset shows that the swipe moved this list, not the one on the first tab.
        assertTrue(toPay.computeVerticalScrollOffset() > 0);
        // The filter is checked by absence: this title is expected on the full list but not among
        // the unpaid orders.
        assertFalse(titles(toPay).contains("Pizza set for two"));
        // an order opens the detail screen of its type
        toPay.scrollToPosition(0);
        // Layout after scrollToPosition happens on a later frame, so the row's view is waited for
        // before it is used.
        app.waitUntil("laid out", () -> withText(toPay, "Parcel shipping") != null);
        View item = withText(toPay, "Parcel shipping");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        app.settle().waitFor(ShippingOrderDetailActivity.class).waitForText("Order no. 60013");
    }

    @Test
    public void eachTypeOpensItsOwnDetailScreenByDeepLink() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        // with the row that a type's list shows: type 5 its tickets' seats, type 9 its shop's products
        Object[][] types = {
                {1, "60001", CouponOrderDetailActivity.class}, {2, "60002", PhoneTopUpOrderDetailActivity.class},
                {3, "60003", UmbrellaOrderDetailActivity.class}, {4, "60004", WeChatTopUpOrderDetailActivity.class},
                {5, "60005", MovieBookingOrderDetailActivity.class, "F7"}, {6, "60006", RemittanceOrderDetailActivity.class},
                {7, "60007", MovieProxyBookingOrderDetailActivity.class}, {8, "60008", HomeServiceOrderDetailActivity.class},
                {9, "60009", MartOrderDetailActivity.class, "Rice cooker"}, {13, "60013", ShippingOrderDetailActivity.class},
                {14, "60014", HuntingGameOrderDetailActivity.class}};
        // Each entry is {type, order id, detail activity} plus an optional text that the screen
        // must also show, tested by t.length > 3.
        for (Object[] t : types) {
            app.open("nestiamovie://order/order/" + t[1] + "?type=" + t[0]);
            // The cast is unchecked because the table is Object[][]; a non-activity entry would
            // only fail at waitFor.
            @SuppressWarnings("unchecked") Class<? extends Activity> screen = (Class<? extends Activity>) t[2];
            // Detail screens differ in spacing, so both endings count: for order 60005 either
            // "no.60005" or "no. 60005" matches.
            app.waitFor(screen).waitUntil("order " + t[1], () -> texts(app.top().getWindow().getDecorView()).stream().anyMatch(s -> s.endsWith("no." + t[1]) || s.endsWith("no. " + t[1])));
            if (t.length > 3) app.waitForText((String) t[3]);
            // A visible Button with empty text fails the test and names the order.
            assertFalse("a blank button on order " + t[1], hasBlankButton(app.top().getWindow().getDecorView()));
            // Going back before the next link keeps the screens from stacking up across the loop.
            app.back();
        }
    }

    @Test
    public void anUnpaidOrderCountsDownAndItsPayWidgetShowsThePayNowCode() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.open("nestiamovie://order/order/60002?type=2").waitFor(PhoneTopUpOrderDetailActivity.class);
        BaseOrderDetailActivityNew<?> detail = app.top();
        // The prefix "Pay within 00:1" matches remaining times from 00:10 to 00:19, so the
        // countdown must show between ten and nineteen seconds left.
        app.waitUntil("countdown", () -> detail.countdownText.isShown() && detail.countdownText.getText().toString().startsWith("Pay within 00:1"));
        detail.payButton.performClick();
        // The payment dialog opens after the click is processed; settle runs pending work before
        // polling for it.
        app.settle().waitUntil("PayNow code", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the payment stand-in leaves the order unpaid: a refresh shows it still waiting
        ShadowDialog.getLatestDialog().dismiss();
        detail.refreshOrder("60002", false);
        app.waitUntil("still unpaid", () -> detail.countdownText.isShown() && detail.statusText.getText().length() > 0);
        // The status is compared with the string resource rather than a literal, so the check
        // follows the app's own wording.
        assertEquals(detail.getString(com.solnevel.android.usercenter.R.string.j3), detail.statusText.getText().toString());
    }

    /** "Contact customer service" opens the order's customer service link (a mailto: link) in the mail app. */
    @Test
    public void contactCustomerServiceOpensItsLink() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.open("nestiamovie://order/order/60008?type=8").waitFor(HomeServiceOrderDetailActivity.class)
                .waitForText("Contact customer service").click("Contact customer service");
        // app.external records intents sent outside the app; the last one is the one this click
        // started.
        assertEquals("mailto:help@popcorn.example", app.external.get(app.external.size() - 1).getDataString());
    }

    /** The list of the order tab whose type filter is given. */
    private static RecyclerView list(AppDriver app, String type) {
        // Only fragments the top activity's manager already holds are searched; a tab not yet
        // created ends in the AssertionError below.
        for (Fragment f : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrderListFragment && type.equals(f.getArguments().getString("com.solnevel.living.EXTRA_ORDER_LIST_TYPE"))) {
                return find(f.getView(), RecyclerView.class);
            }
        }
        throw new AssertionError("no order tab " + type);
    }

    /** The titles of the orders the list holds (laid out or not). */
    private static List<String> titles(RecyclerView list) {
        // Reading the adapter counts items that are off screen, and items that are not Order
        // objects are skipped, so they never count toward a page size.
        MyOrderListAdapter adapter = (MyOrderListAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof com.solnevel.android.restfulapi.usercenter.model.Order) {
                out.add(((com.solnevel.android.restfulapi.usercenter.model.Order) adapter.getItem(i)).getTitle());
            }
        }
        return out;
    }

    /**
     * Pre-order search that tests v itself first and returns null when nothing in the tree
     * matches.
     */
    private static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasBlankButton(View v) {
        // Hidden buttons are ignored through isShown; only a visible Button with no text counts.
        if (v instanceof android.widget.Button && v.isShown() && ((TextView) v).getText().length() == 0) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasBlankButton(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /**
     * Hidden TextViews are included, and Buttons and EditTexts count as TextViews, so the list
     * holds every text in tree order.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /**
     * contentEquals compares the CharSequence without converting it and needs an exact, whole-text
     * match.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
