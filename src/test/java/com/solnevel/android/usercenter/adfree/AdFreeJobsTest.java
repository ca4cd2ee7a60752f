package com.solnevel.android.usercenter.adfree;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.net.RetrofitProvider;
import app.util.DateTimeUtils;
import stubs.backend.LocalBackend;
import testing.AppDriver;

/** Signed in: the ad-free products from Play, a purchase (unpaid; then paid by the test), the status from the backend. */
@RunWith(RobolectricTestRunner.class)
public class AdFreeJobsTest {

    @After
    public void unpaid() {
        BillingClient.setPaidForTests(false);
    }

    @Test
    public void theProductsAreListedAndAnUnpaidPurchaseLeavesTheListOpen() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.start(new Intent(app.top(), ActivityAdFreeSkuList.class));
        app.waitForText("Ad-free, monthly").waitForText("Ad-free, 12 months");
        app.click("uc__I4");
        assertTrue(app.top() instanceof ActivityAdFreeSkuList);
        // the backend has no ad-free for alice: the status screen says so
        app.start(statusScreen(app));
        app.waitForText("This account has no ad-free plan.");
    }

    @Test
    public void aPlayPurchaseIsVerifiedByTheBackendAndTheStatusShowsItsExpiry() {
        AppDriver.signIn("alice@mail.example", "alice-pass");
        AppDriver app = new AppDriver().launch();
        app.start(new Intent(app.top(), ActivityAdFreeSkuList.class));
        app.waitForText("Ad-free, monthly");
        // a paid flow of the stand-in has no Play signature: the code's signature check drops it
        BillingClient.setPaidForTests(true);
        app.click("uc__I4");
        assertTrue(app.top() instanceof ActivityAdFreeSkuList);
        // a purchase Play has on record, handed to the register screen as its callers do, is verified by the backend
        LocalBackend.recordPlayPurchase("play-token-11", "adfree_11");
        ActivityAdFreeRegister.start(app.top(), new AdFreePurchase("play-token-11", "adfree_11", app.top().getPackageName()));
        app.settle().waitFor(ActivityAdFreeRegister.class).click("uc__M4");
        app.waitFor(ActivitydAdFreePaymentSucc.class).waitForText("Ad-free until " + expiry());
        app.start(statusScreen(app));
        app.waitForText("Ad-free until " + expiry());
    }

    /** The status screen as its caller opens it, with the backend's ad-free status. */
    private static Intent statusScreen(AppDriver app) {
        AdFreePaymentStatus status = RetrofitProvider.getService(UserCenterApiRx.class).getAdFreePaymentStatus().blockingFirst();
        return new Intent(app.top(), ActivityAdFreeStatus.class).putExtra(ActivitydAdFreePaymentSucc.INTENT_EXTRA_AD_FREE_PAYMENT_STATUS, status);
    }

    private static String expiry() {
        long at = RetrofitProvider.getService(UserCenterApiRx.class).getAdFreePaymentStatus().blockingFirst().getExpireTime();
        return DateTimeUtils.formatTimestamp(at, "MM/dd/yyyy");
    }
}
