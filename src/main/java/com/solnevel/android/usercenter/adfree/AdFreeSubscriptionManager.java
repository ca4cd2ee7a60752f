/*
 * Keeps the ad-free purchases recorded on this device in a lazily created singleton. The list is
 * loaded once from a private file through Java serialization and rewritten whole on each save.
 * isAdFree is true as soon as one record exists. Loading falls back to an empty list when the file
 * is missing or unreadable or names an unknown class, so a first run looks the same as a device
 * with no purchases.
 */
package com.solnevel.android.usercenter.adfree;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import app.core.AppContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a local record of the ad-free subscriptions purchased on this device.
 */
public class AdFreeSubscriptionManager {

    private static final String FILE_NAME = "user_center_ad_free_subscriptions.dat";
    private List<InternalPurchase> purchases;
    /**
     * Created on the first getInstance call and, being static, kept for the life of the process.
     */
    private static AdFreeSubscriptionManager instance;

    /**
     * Reads the file on whichever thread first calls getInstance.
     */
    private AdFreeSubscriptionManager() {
        try {
            InputStream fis = AppContext.getContext().openFileInput(FILE_NAME);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The cast assumes the file holds the list that saveSubscription wrote.
            purchases = (List<InternalPurchase>) ois.readObject();
            fis.close();
            ois.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            purchases = new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            purchases = new ArrayList<>();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            purchases = new ArrayList<>();
        }
    }

    public static AdFreeSubscriptionManager getInstance() {
        if (instance == null)
            instance = new AdFreeSubscriptionManager();

        return instance;
    }

    /**
     * True once an ad-free subscription has been recorded on this device.
     */
    public boolean isAdFree() {
        return !purchases.isEmpty();
    }

    /**
     * Save a new subscription to local storage
     */
    public void saveSubscription(Purchase purchase) {
        // Added in memory first, so isAdFree turns true even if the write below fails. Duplicates
        // are not checked, so saving the same purchase twice stores two records.
        purchases.add(new InternalPurchase(purchase));
        try {
            // MODE_PRIVATE replaces the file's contents, and the whole list is written each time.
            OutputStream fos = AppContext.getContext()
                    .openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(purchases);
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class InternalPurchase implements Serializable {

        /**
         * A fixed serialVersionUID lets saved files be read back as long as the class stays
         * serialization-compatible.
         */
        private static final long serialVersionUID = 2375250775889965380L;
        private String productId;
        private String orderId;

        /**
         * Keeps only the first product id and the order id, not the purchase token.
         */
        public InternalPurchase(Purchase purchase) {
            this.productId = purchase.getProducts().get(0);
            this.orderId = purchase.getOrderId();
        }
    }
}
