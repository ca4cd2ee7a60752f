package watch;

import android.content.Context;

import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.device.Device;
import com.solnevel.android.restfulapi.usercenter.event.SyncToWatchEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/** Syncing to the bonded watches (Huawei wear kit) once the user turns it on in settings. */
public final class WatchSyncHelper {
    private static final List<Device> boundWatches = new ArrayList<>();

    private WatchSyncHelper() {
    }

    /** Tells the app's parts that keep the watch up to date that sync is on (the off switch posts false). */
    public static void startSync(Context context) {
        EventBus.getDefault().post(new SyncToWatchEvent(true));
    }

    /** Keeps the bonded watches the sync sends to. */
    public static void bindWatchService(Context context) {
        HiWear.getDeviceClient(context).getBondedDevices().addOnSuccessListener(devices -> {
            boundWatches.clear();
            boundWatches.addAll(devices);
        });
    }
}
