package android.databinding;

/**
 * What the data binding compiler calls to unbox a value read through a binding expression: null
 * gives the type's default value.
 */
public class DynamicUtil {

    /**
     * A null Boolean reads as false and a null Double as 0, so unboxing a missing value never
     * throws.
     */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    public static double safeUnbox(Double boxed) {
        return boxed == null ? 0d : boxed;
    }
}
