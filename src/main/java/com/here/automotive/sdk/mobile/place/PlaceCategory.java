package com.here.automotive.sdk.mobile.place;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable;
import com.here.automotive.sdk.mobile.internal.model.ValueHolder;

import junit.framework.Assert;

/**
 * PlaceCategory contains category java bean data.
 */
public class PlaceCategory extends ValueHolder<PlaceCategoryPersistable> implements Parcelable, Cloneable {

    //region Constructors

    /**
     * Constructor for creating a new PlaceCategory.
     */
    public PlaceCategory() {
        value = new PlaceCategoryPersistable();
    }

    /**
     * Public constructor for creating a new PlaceCategory by copying value of the first one.
     *
     * Fails an assertion if <code>in</code> is null.
     */
    public PlaceCategory(PlaceCategory in) {
        // Asserts before dereferencing so a null argument fails with a clear message rather than a
        // NullPointerException.
        Assert.assertNotNull("Reference must not be null", in);
        // Copies the source's value, so later edits to either category do not affect the other.
        value = new PlaceCategoryPersistable(in.value);
    }

    /**
     * Constructor for creating a new PlaceCategory from data.
     * @param in Place category data
     */
    private PlaceCategory(PlaceCategoryPersistable in) {
        value = in;
    }

    //endregion

    /**
     * getName
     * @return name of place category
     */
    @Nullable
    public String getName() {
        return value.getName();
    }

    /**
     * setName
     * @param name set for place category
     */
    public void setName(@Nullable String name) {
        value.setName(name);
    }

    /**
     * getId
     * @return id of place category
     */
    @Nullable
    public String getId() {
        return value.getId();
    }

    /**
     * setId
     * @param id set for place category
     */
    public void setId(@Nullable String id) {
        value.setId(id);
    }

    /**
     * getIconUrl
     * @return url of place category icon
     */
    @Nullable
    public String getIconUrl() {
        return value.getIconUrl();
    }

    /**
     * setIconUrl
     * @param url set for place category icon
     */
    public void setIconUrl(@Nullable String url) {
        value.setIconUrl(url);
    }

    //region Overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison rather than instanceof, so a subclass instance never equals
        // a PlaceCategory.
        if (o == null || getClass() != o.getClass()) return false;

        PlaceCategory that = (PlaceCategory) o;

        // Equality is decided by the wrapped persistable, and a null value only equals another
        // null value.
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PlaceCategory clone() {
        // Wraps a copy of the value, unlike the Creator wrap method, which shares the instance it
        // is given.
        return new PlaceCategory(value.copy());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored and 0 is passed on; reading back relies on the
        // PlaceCategoryPersistable class loader.
        dest.writeParcelable(value, 0);
    }

    //endregion

    public static final Parcelable.Creator<PlaceCategory> CREATOR = new Parcelable.Creator<PlaceCategory>() {
        @Override
        public final PlaceCategory createFromParcel(Parcel source) {
            return new PlaceCategory(source);
        }

        @Override
        public final PlaceCategory[] newArray(int size) {
            return new PlaceCategory[size];
        }
    };

    protected PlaceCategory(Parcel in) {
        value = in.readParcelable(PlaceCategoryPersistable.class.getClassLoader());
    }

    public static class Creator {
        protected static PlaceCategory wrap(PlaceCategoryPersistable in) {
            // No copy is made; the category wraps the persistable it is given.
            return new PlaceCategory(in);
        }
    }
}
