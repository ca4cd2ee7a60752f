/*
 * Manages push notifications through one lazily created instance whose icon and colour are read
 * once from the manifest meta-data when it is built. fetchPushToken asks the selected provider
 * (Firebase or HMS) for a token and passes it to registerToken. registerToken sends it to the
 * backend with retries and saves it through PushTokenStore on success. displayNotification updates
 * the badge and posts a system notification, first loading an optional image with Glide. It can
 * also pass the data to NotificationDataHandler and report receipt to the collector API.
 * AppContext must already hold a context when getInstance is first called, because the constructor
 * reads from it.
 */
package push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.aaid.HmsInstanceId;
import com.solnevel.android.core.R;
import com.solnevel.android.core.notification.model.NotificationData;
import com.solnevel.android.restfulapi.collector.api.CollectorApiRx;
import com.solnevel.android.restfulapi.notification.api.NotificationApi;
import com.solnevel.android.restfulapi.notification.model.NotificationId;

import app.core.AppContext;
import handler.NotificationDataHandler;
import app.net.RetrofitProvider;
import pushprovider.PushProviderHelper;
import app.util.RetryWithDelay;
import app.image.HeightCropTransform;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import io.reactivex.disposables.Disposable;

public class PushServiceManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PushServiceManager instance ;
    /**
     * Starts at 0 so the catch block in the constructor can tell whether an icon was already read
     * before the failure.
     */
    private int notificationIcon = 0;
    /**
     * Stays 0 when meta-data reading fails before the colour is resolved.
     */
    private int notificationColor;
    /**
     * Subscription of the latest device registration; registerToken disposes it before starting a
     * new one, so only the newest token's request keeps running.
     */
    private Disposable registration;

    /**
     * Notification icon and colour come from the app's manifest meta-data. If metaData is missing,
     * the NullPointerException is caught, the launcher icon is used and the colour stays 0.
     */
    private PushServiceManager(){
        try {
            Context context = AppContext.getContext();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            // Bundle.getInt returns 0 for a missing key, so 0 means no icon was configured and the
            // application icon is used instead.
            notificationIcon = bundle.getInt("com.google.firebase.messaging.default_notification_icon");
            if (notificationIcon == 0) {
                notificationIcon = info.icon;
            }
            // The value is treated as a colour resource id and resolved through
            // ContextCompat.getColor; 0 means the key is absent, so the module's default colour
            // resource is used.
            int color = bundle.getInt("com.google.firebase.messaging.default_notification_color");
            if (color == 0) {
                notificationColor = ContextCompat.getColor(context, R.color.notification_default_color);
            } else {
                notificationColor = ContextCompat.getColor(context, color);
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
            // Keeps an icon that was read before the exception; otherwise falls back to the
            // application icon.
            if (notificationIcon == 0) {
                notificationIcon = AppContext.getContext().getApplicationInfo().icon;
            }
        }
    }

    public static PushServiceManager getInstance() {
        if (instance == null) {
            instance = new PushServiceManager();
        }
        return instance;
    }

    /**
     * Completion listener for the Firebase token task: a failed task is only logged, and a
     * successful one registers its token as provider type 1.
     */
    private void onTokenComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Timber.tag("PushServiceManager").e(task.getException(), "Fetching FCM registration token failed");
            return;
        }
        String token = task.getResult();
        registerToken(1, token);
    }

    /**
     * Declared with throws Exception so it can be called from the RxJava success action; the token
     * is stored only after the server accepted it.
     */
    private static void onRegisterSuccess(final String token) throws Exception {
        Timber.tag("PushServiceManager").d("Register push service token successfully");
        PushTokenStore.saveToken(token);
    }

    /**
     * Error callback of the registration subscription; it writes a log line and changes no state.
     */
    private static void onRegisterError(final Throwable e) throws Exception {
        Timber.tag("PushServiceManager").e("Failed to register the push service token.");
    }

    private void showNotification(Context context, String title, String message, String scheme, Bitmap bgBitmap, int displayType) {
        // When the package has no launch intent, nothing is posted.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!TextUtils.isEmpty(scheme)) {
                // The scheme rides along as an intent extra for the launched activity to read.
                intent.putExtra("scheme", scheme);
            }
            // The same id serves as the PendingIntent request code and the notification id, so
            // each notification gets its own PendingIntent and does not replace an earlier
            // notification.
            int id = NotificationIdGenerator.getInstance().nextId();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Posts to the channel whose id comes from the string resource.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
            builder.setSmallIcon(notificationIcon)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setColor(notificationColor)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);
            // A large icon is set only when the Glide load produced a bitmap.
            if (bgBitmap != null) {
                builder.setLargeIcon(bgBitmap);
            }
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Entry point for received notifications; it always passes true, so receipt is reported to the
     * collector.
     */
    public void handleNotification(Context context, NotificationData data) {
        displayNotification(context, data, true);
    }

    public void displayNotification(Context context, NotificationData data, boolean fetchImage) {
        try {
            // A null or non-numeric badge makes parseInt throw NumberFormatException, which leaves
            // the badge count unchanged.
            int count = Integer.parseInt(data.getBadge());
            BadgeHelper.setBadgeCount(context, count);
        } catch (NumberFormatException ignore) { }

        if (TextUtils.isEmpty(data.getImageUrl())) {
            showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), null, data.getDisplayType());
        } else {
            // With an image URL the notification is posted later, from a Glide callback, after the
            // rest of this method has already run.
            RequestBuilder<Bitmap> bmpRequest = Glide.with(context).asBitmap()
                    .load(data.getImageUrl());

            bmpRequest = (RequestBuilder<Bitmap>) bmpRequest.transform(new HeightCropTransform(0.1f));

            bmpRequest.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), resource, data.getDisplayType());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed image download still posts the notification, just without the large
                    // icon.
                    showNotification(context, data.getTitle(), data.getBody(), data.getScheme(), null, data.getDisplayType());
                }
            });
        }

        // Runs right away, whether or not the image has finished loading.
        if ("com.solnevel.living".equals(context.getPackageName()) && data.getNotificationDataType() == 1) {
            NotificationDataHandler.handle(context, data);
        }

        // The flag only decides whether receipt is reported; the image is loaded whenever imageUrl
        // is non-empty.
        if (fetchImage) {
            // Both callbacks are empty, so the outcome of the receipt call is ignored, and the
            // subscription is not kept anywhere.
            RetrofitProvider.getService(CollectorApiRx.class).logNotificationReceived(data.getRecordId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {

                    }, (err) -> {

                    });
        }
    }

    public void fetchPushToken() {
        // 1: Firebase, 2: Huawei
        if (PushProviderHelper.getInstance().getProviderType() == 1) {
            // Token retrieval is asynchronous; onTokenComplete receives the finished task.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task)-> onTokenComplete(task));
        } else if (PushProviderHelper.getInstance().getProviderType() == 2) {
            // The provider 2 token call runs on its own thread. Any exception is logged and no
            // registration happens.
            Thread thread = new Thread(){
                @Override
                public void run() {
                    try {
                        String token = HmsInstanceId.getInstance(AppContext.getContext()).getToken();
                        // registerToken runs on this worker thread.
                        registerToken(2, token);
                    } catch (Exception e) {
                        Timber.tag("PushServiceManager").e(e, "Fetching HMS push token failed");
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * A null or empty token is ignored. Otherwise the request goes out on the io scheduler, is
     * resubscribed under RetryWithDelay on errors, and its callbacks run on that background thread
     * because no observeOn is applied.
     */
    public void registerToken(int providerType, String token) {
        if (!TextUtils.isEmpty(token)) {
            if (null != registration) {
                // Cancels a registration that may still be retrying, so that an older token cannot
                // be saved after a newer one.
                registration.dispose();
            }

            registration = RetrofitProvider.getService(NotificationApi.class)
                    .registerDevice(new NotificationId(providerType, token))
                    .retryWhen(new RetryWithDelay(10, 60000L))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {
                        onRegisterSuccess(token);
                    }, (err) -> {
                        onRegisterError(err);
                    });
        }
    }
}
