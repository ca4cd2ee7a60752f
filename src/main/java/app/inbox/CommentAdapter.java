package app.inbox;

/**
 * The messages of the comments conversation: the notice rows without images.
 */
public class CommentAdapter extends NoticeAdapter {

    public interface CommentListener extends NoticeListener {
    }

    public CommentAdapter(Runnable loadMore) {
        super(loadMore, false);
    }
}
