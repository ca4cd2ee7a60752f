package app.video;

/** Playback events of the native VideoPlayer; a listener overrides the ones it needs. */
public interface PlayerListener {
    default void onStarted() {
    }

    default void onPaused() {
    }

    /** @param playing whether playback went on after the resume */
    default void onResumed(boolean playing) {
    }

    default void onBufferingChanged(boolean buffering) {
    }

    default void onCompleted() {
    }

    default void onError() {
    }
}
