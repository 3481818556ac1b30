/*
 * Holds a user-verification error code that has passed a fixed list of allowed codes: the
 * constructor gives the raw code to getUserVerificationErrorCode, which returns the same string
 * only when it is one of nine allowed codes and null otherwise.
 */
package de.ixmevex.audiconnector.exceptions;

import android.support.annotation.Nullable;

import de.ixmevex.audiconnector.UserVerificationErrorCode;
import de.ixmevex.utility.util.StringUtil;

public class AudiUserVerificationException extends AudiException {
    private static final long serialVersionUID = -5467147370396066371L;

    @UserVerificationErrorCode
    @Nullable
    private final String errorCode;

    /**
     * Codes that are not recognised are stored as null, so getErrorCode can return null even when
     * a code was passed in.
     */
    public AudiUserVerificationException(@Nullable String errorCode) {
        this.errorCode = getUserVerificationErrorCode(errorCode);
    }

    @UserVerificationErrorCode
    @Nullable
    public static String getUserVerificationErrorCode(@Nullable String errorCode) {
        @Nullable String userVerificationErrorCode = null;
        // Input that StringUtil.isBlank treats as blank skips the switch and yields null.
        if (!StringUtil.isBlank(errorCode)) {
            // Each case returns a literal equal to its label, so the result is either the input
            // value or null: "1015" yields "1015", while "9999" yields null. A new code is
            // accepted only once a case is added here.
            switch (errorCode) {
                case "2022":
                    userVerificationErrorCode = "2022";
                    break;
                case "2025":
                    userVerificationErrorCode = "2025";
                    break;
                case "1015":
                    userVerificationErrorCode = "1015";
                    break;
                case "1011":
                    userVerificationErrorCode = "1011";
                    break;
                case "2501":
                    userVerificationErrorCode = "2501";
                    break;
                case "5000":
                    userVerificationErrorCode = "5000";
                    break;
                case "2503":
                    userVerificationErrorCode = "2503";
                    break;
                case "0100":
                    userVerificationErrorCode = "0100";
                    break;
                case "2020":
                    userVerificationErrorCode = "2020";
                    break;
            }
        }
        return userVerificationErrorCode;
    }

    @UserVerificationErrorCode
    @Nullable
    public String getErrorCode() {
        return errorCode;
    }
}
