/*
 * Immutable value holding a shared location: an optional point-of-interest title, its coordinate
 * and the resolved address. Equality and hashing use all three fields, and a null title matches
 * only another null title. Because it is Serializable, its Coordinate and ResolvedAddress must be
 * serializable too, or writing it fails.
 */
package de.ixmevex.sharelocationresolver;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.geokit.Coordinate;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.utility.util.StringUtil;

import java.io.Serializable;

public class ShareLocationObject implements Serializable {

    /**
     * Pinned so the stream version ID does not change with unrelated edits to the class; removing
     * or retyping fields still breaks reading older data.
     */
    private static final long serialVersionUID = 8815040789581495560L;

    //region members

    @Nullable
    private final String poiTitle;

    @NonNull
    private final Coordinate poiCoordinate;

    @NonNull
    private final ResolvedAddress address;

    //endregion

    //region constructor

    public ShareLocationObject(@Nullable String pPoiTitle, @NonNull Coordinate pPoiCoordinate, @NonNull ResolvedAddress pAddress) {
        this.poiTitle = pPoiTitle;
        this.poiCoordinate = pPoiCoordinate;
        this.address = pAddress;
    }

    //endregion

    //region getter/setter

    @SuppressWarnings("unused")
    public boolean hasPoiTitle() {
        // Blankness is decided by StringUtil.isBlank, so a non-null title can still report false
        // here, while equals compares such titles as plain strings.
        return !StringUtil.isBlank(poiTitle);
    }

    @Nullable
    public String getPoiTitle() {
        return poiTitle;
    }

    @NonNull
    public ResolvedAddress getAddress() {
        return address;
    }

    @NonNull
    public Coordinate getPoiCoordinate() {
        return poiCoordinate;
    }

    //endregion

    //region Object overwrites

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        ShareLocationObject that = (ShareLocationObject) other;

        return address.equals(that.address) && (poiTitle != null ? poiTitle.equals(that.poiTitle) : that.poiTitle == null) && poiCoordinate.equals(that.poiCoordinate);

    }

    @Override
    public int hashCode() {
        int result = address.hashCode();
        // A null title adds 0, matching the null handling in equals, so equal objects get equal
        // hash codes.
        result = 31 * result + (poiTitle != null ? poiTitle.hashCode() : 0);
        result = 31 * result + poiCoordinate.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ShareLocationObject{" +
                "address='" + address + '\'' +
                ", poiTitle='" + poiTitle + '\'' +
                ", poiCoordinate=" + poiCoordinate +
                '}';
    }

    //endregion

}
