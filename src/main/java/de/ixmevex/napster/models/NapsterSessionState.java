/*
 * Captures a login snapshot as immutable values: the user name, the account type and whether the
 * user is logged in. A logged-out state can still carry a name or account type, because the flag
 * is stored separately from the strings. equals and hashCode cover all three fields, so two
 * snapshots compare equal only when every value matches, with null strings equal to each other.
 */
package de.ixmevex.napster.models;

import android.support.annotation.Nullable;

public class NapsterSessionState {

    @Nullable
    private final String userName;
    @Nullable
    private final String accountType;
    private final boolean isLoggedIn;

    public NapsterSessionState(@Nullable String userName, @Nullable String accountType, boolean isLoggedIn) {
        this.userName = userName;
        this.accountType = accountType;
        this.isLoggedIn = isLoggedIn;
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @Nullable
    public String getAccountType() {
        return accountType;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        NapsterSessionState that = (NapsterSessionState) o;

        // The primitive flag is compared first so that mismatched login states are rejected before
        // any string comparison.
        if (isLoggedIn != that.isLoggedIn)
            return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null)
            return false;
        return accountType != null ? accountType.equals(that.accountType) : that.accountType == null;

    }

    @Override
    public int hashCode() {
        int result = userName != null ? userName.hashCode() : 0;
        result = 31 * result + (accountType != null ? accountType.hashCode() : 0);
        // The flag adds 1 or 0, so with both strings null a logged-in state hashes to 1 and a
        // logged-out one to 0.
        result = 31 * result + (isLoggedIn ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NapsterSessionState{" +
                "userName='" + userName + '\'' +
                ", accountType='" + accountType + '\'' +
                ", isLoggedIn=" + isLoggedIn +
                '}';
    }

}
