/*
 * request checks every permission against the activity and answers true at once when all are
 * already held. Otherwise it finds or adds the tagged RequestFragment and returns that fragment's
 * stream. The fragment launches the system dialog when the stream is subscribed. Its result
 * callback then pushes one boolean into the fragment's subject.
 */
package permission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits once whether all of them were granted. The request runs
 * through a headless fragment added to the activity.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> permissions(String... permissions) {
        return request(permissions);
    }

    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            // &= keeps granted false once any permission is missing; an empty array leaves it
            // true, so no dialog is shown.
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Reusing the tagged fragment keeps one launcher per activity, so repeated calls share its
        // subject.
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow adds the fragment synchronously, so it is attached by the time its
            // launcher launches.
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment.request(permissions);
    }

    public static class RequestFragment extends Fragment {
        private final PublishSubject<Boolean> results = PublishSubject.create();
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        Observable<Boolean> request(String[] permissions) {
            // The dialog starts only on subscription, and take(1) completes after the first
            // result; a PublishSubject does not replay, so a result that arrives with no
            // subscriber is not seen later.
            return results.take(1).doOnSubscribe(d -> launcher.launch(permissions));
        }

        private void onResult(Map<String, Boolean> result) {
            // True only when no permission in the result map was denied; an empty map gives true.
            results.onNext(!result.containsValue(Boolean.FALSE));
        }
    }
}
