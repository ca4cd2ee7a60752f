package listener;

/** Listener handed to ImageLoader.setListener; its kind selects extra request options. */
public interface ImageListener {
}
