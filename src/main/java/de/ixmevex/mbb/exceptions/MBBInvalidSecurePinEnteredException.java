/*
 * Error that also records when a lock ends, turning an optional seconds string into an absolute
 * Timestamp at construction.
 */
package de.ixmevex.mbb.exceptions;

import android.support.annotation.Nullable;

import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.StringUtil;
import de.ixmevex.utility.util.Timestamp;

public class MBBInvalidSecurePinEnteredException extends MBBException {
    private static final long serialVersionUID = -3052176787777943316L;

    @Nullable
    private final Timestamp lockTimestamp;

    /**
     * Blank or non-numeric input gives null; otherwise, e.g. "30" yields the creation time plus 30
     * seconds, fixed when constructed rather than when caught.
     */
    public MBBInvalidSecurePinEnteredException(@Nullable String lockSeconds) {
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
