package transition;

import com.bumptech.glide.request.transition.Transition;

/** The transition handed to a LoadTarget with its loaded resource (Glide's Transition). */
public interface LoadTransition<R> extends Transition<R> {
}
