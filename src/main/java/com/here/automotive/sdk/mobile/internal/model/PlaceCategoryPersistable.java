/*
 * Holds one place category (name, id, icon URL) as a row model that can be parcelled, linked to an
 * owning place. The copy constructor and copy give two kinds of duplicate. The constructor copies
 * the three strings into a fresh object with no place. copy clones every field, then clears the
 * local id and keeps the same place. equals and hashCode use only the three strings. The parcel
 * layout is the local id followed by name, id and iconUrl, and the Parcel constructor reads them
 * in that order.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.raizlabs.android.dbflow.structure.BaseModel;

import junit.framework.Assert;

public class PlaceCategoryPersistable extends BaseModel implements Parcelable,
                                                                              PlaceEntity.Versioned,
                                                                              Cloneable
{
    /**
     * Row identity. It is parcelled but ignored by equals and hashCode, and reset to 0 by copy.
     */
    public int localId;
    public PlaceEntity place;

    /**
     * Default constructor.
     */
    public PlaceCategoryPersistable()
    {
    }

    /**
     * Constructor that initializes internal field from the fields of the given reference.
     *
     * @param reference reference place category.
     */
    public PlaceCategoryPersistable(@NonNull final PlaceCategoryPersistable reference)
    {
        // junit's assertNotNull throws AssertionFailedError for a null reference before any field
        // is read.
        Assert.assertNotNull("Reference must not be null", reference);

        // Copies the three strings only, so localId stays 0 and place stays null. Unlike copy, the
        // result has no link to a place.
        name = reference.name;
        id = reference.id;
        iconUrl = reference.iconUrl;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Routes Object.clone through copy, so any clone comes back with localId 0.
        return copy();
    }

    /**
     * Returns the name.
     *
     * @return name.
     */
    @Nullable
    public final String getName()
    {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name name to set.
     */
    public final void setName(@Nullable final String name)
    {
        this.name = name;
    }

    /**
     * Returns the ID.
     *
     * @return ID.
     */
    @Nullable
    public final String getId()
    {
        return id;
    }

    /**
     * Sets the ID.
     *
     * @param id ID to set.
     */
    public final void setId(@Nullable final String id)
    {
        this.id = id;
    }

    /**
     * Returns the icon URL.
     *
     * @return icon URL.
     */
    @Nullable
    public final String getIconUrl()
    {
        return iconUrl;
    }

    /**
     * Sets the icon URL.
     *
     * @param iconUrl icon URL to set.
     */
    public final void setIconUrl(@Nullable final String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    @Override
    public final long getPlaceLocalId()
    {
        // place must be non-null.
        return place.localId;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other) {
            // Exact class match, then a null-safe comparison of id, name and iconUrl, where two
            // nulls count as equal. localId and place do not take part.
            return null != other && getClass() == other.getClass()
                    && (id != null
                    ? id.equals(((PlaceCategoryPersistable) other).id)
                    : ((PlaceCategoryPersistable) other).id == null)
                    && (name != null
                    ? name.equals(((PlaceCategoryPersistable) other).name)
                    : ((PlaceCategoryPersistable) other).name == null)
                    && (iconUrl != null
                    ? iconUrl.equals(((PlaceCategoryPersistable) other).iconUrl)
                    : ((PlaceCategoryPersistable) other).iconUrl == null);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, with null counting as 0. For example, id "a" with
        // name and iconUrl null gives 97, then 3007, then 93217.
        int result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);

        return result;
    }

    @Override
    public String toString()
    {
        return "PlaceCategoryPersistable{"
                + "id='" + id + '\''
                + ", name='" + name + '\''
                + ", iconUrl='" + iconUrl + '\''
                + '}';
    }

    public final PlaceCategoryPersistable copy()
    {
        PlaceCategoryPersistable clone;

        try {
            clone = (PlaceCategoryPersistable) super.clone();
            // Shallow clone. place stays shared with the source, and clearing localId makes the
            // copy save as a new row.
            clone.localId = 0;
        } catch (CloneNotSupportedException e) {
            clone = null;
        }

        return clone;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // Parcel layout is int localId, then name, id, iconUrl. The Parcel constructor must read
        // name before id to match.
        dest.writeInt(localId);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(iconUrl);
    }

    protected PlaceCategoryPersistable(final Parcel in)
    {
        localId = in.readInt();
        name = in.readString();
        id = in.readString();
        iconUrl = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel through the protected
     * constructor. place is not restored and stays null.
     */
    public static final Creator<PlaceCategoryPersistable> CREATOR =
            new Creator<PlaceCategoryPersistable>() {
        @Override
        public PlaceCategoryPersistable createFromParcel(final Parcel in)
        {
            return new PlaceCategoryPersistable(in);
        }

        @Override
        public PlaceCategoryPersistable[] newArray(final int size)
        {
            return new PlaceCategoryPersistable[size];
        }
    };

    private String name;
    private String id;
    private String iconUrl;

}
