package ranges;

public final class RangeUtils {

    private RangeUtils() {
    }

    /** The value, raised to minimum when below it. */
    public static int coerce(int value, int minimum) {
        return Math.max(value, minimum);
    }
}
