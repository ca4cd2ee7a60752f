package push;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each notification its own id. Ids start from the clock, so a restarted process does not
 * hand out the ids of notifications still shown.
 */
public class NotificationIdGenerator {
    private static final NotificationIdGenerator instance = new NotificationIdGenerator();
    private final AtomicInteger nextId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    public static NotificationIdGenerator getInstance() {
        return instance;
    }

    public int nextId() {
        return nextId.incrementAndGet();
    }
}
