/*
 * An immutable, data-bindable contact entry holding a display name (or the email address when
 * there is no name), an optional email address and an image. Contacts sort case-insensitively by
 * name, then by email. Equality and hash code use the name and email exactly as stored and ignore
 * the image.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.StringUtil;

import java.util.Locale;

public class MobileKeyContact extends BaseObservable implements Comparable<MobileKeyContact> {

    @NonNull
    private final String nameOrEmailAddress;

    @Nullable
    private final String emailAddress;

    @NonNull
    private final Drawable image;

    MobileKeyContact(@NonNull String nameOrEmailAddress, @Nullable String emailAddress, @NonNull Drawable image) {
        this.nameOrEmailAddress = nameOrEmailAddress;
        this.emailAddress = emailAddress;
        this.image = image;
    }

    @Bindable
    @NonNull
    public String getNameOrEmailAddress() {
        return nameOrEmailAddress;
    }

    @Bindable
    @Nullable
    public String getEmailAddress() {
        return emailAddress;
    }

    @Bindable
    @NonNull
    public Drawable getImage() {
        return image;
    }

    @Override
    public int compareTo(@NonNull MobileKeyContact contact) {
        // Both names are lowercased with the device's default locale, so "anna" and "Anna" compare
        // as equal here. The sign of the result follows String.compareTo.
        int compared = nameOrEmailAddress.toLowerCase(Locale.getDefault()).compareTo(contact.nameOrEmailAddress.toLowerCase(Locale.getDefault()));
        if (compared == 0) {  // If names (or email addresses if names were empty) are equal -> compare email addresses.
            // Emails break the tie in the same case-insensitive way. They pass through
            // StringUtil.defaultString first because either contact's email may be null.
            compared = StringUtil.defaultString(emailAddress).toLowerCase(Locale.getDefault()).compareTo(StringUtil.defaultString(contact.emailAddress).toLowerCase(Locale.getDefault()));
        }
        return compared;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        MobileKeyContact contact = (MobileKeyContact) object;

        if (!nameOrEmailAddress.equals(contact.nameOrEmailAddress)) {
            return false;
        }
        // A null-aware email check: two null emails count as equal, while null against a non-null
        // email does not.
        return emailAddress != null ? emailAddress.equals(contact.emailAddress) : contact.emailAddress == null;
    }

    @Override
    public int hashCode() {
        int result = nameOrEmailAddress.hashCode();
        // A null email adds 0, which matches equals, so two equal contacts always get the same
        // hash.
        result = 31 * result + (emailAddress != null ? emailAddress.hashCode() : 0);
        return result;
    }
}
