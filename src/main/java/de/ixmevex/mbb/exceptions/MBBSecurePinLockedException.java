/*
 * Error that stores when a lock expires, converting an optional seconds string into an absolute
 * Timestamp as it is built.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.Nullable;

import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public class MBBSecurePinLockedException extends MBBException {
    private static final long serialVersionUID = -343708258521817839L;

    @Nullable
    private final Timestamp lockTimestamp;

    /**
     * Null for blank or non-numeric input; e.g. "60" gives the current time plus 60 seconds,
     * computed once here at construction.
     */
    public MBBSecurePinLockedException(@Nullable String lockSeconds) {
        if (StringUtil.isBlank(lockSeconds) || !StringUtil.isNumeric(lockSeconds)) {
            lockTimestamp = null;
        } else {
            lockTimestamp = Timestamp.from(System.currentTimeMillis()
                    + DateUtils.convertSecondsToMillis(Integer.parseInt(lockSeconds)));
        }
    }

    @Nullable
    public Timestamp getLockTimestamp() {
        return lockTimestamp;
    }
}
