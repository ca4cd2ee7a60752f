/*
 * Adapts Glide's ready callback to onLoaded. Glide's transition is wrapped as a LoadTransition
 * through a method reference, or null is passed when Glide gives none.
 */
package target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.LoadTransition;

/** A Glide target that only cares about the loaded resource, given to onLoaded. */
public abstract class LoadTarget<T> extends CustomTarget<T> {

    public abstract void onLoaded(T resource, LoadTransition<? super T> transition);

    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        onLoaded(resource, transition == null ? null : transition::transition);
    }

    /**
     * Left empty: a subclass that keeps the resource must stop using it itself.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
