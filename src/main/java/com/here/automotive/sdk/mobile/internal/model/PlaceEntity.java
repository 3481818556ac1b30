/*
 * Holds one place record: its location, name, address, categories, tags, string attribute and
 * external-id maps, and optional JSON blobs for extra, accessibility, parking, charging, fuel and
 * reviews data. It also moves that record across Android Parcels and into deep copies. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, after the
 * superclass part, and the JSON blobs travel as strings parsed back with one shared Gson parser.
 * Tags live in a map keyed by identifier, so at most one tag per identifier exists and addTag
 * replaces an earlier one. equals and hashCode cover the same fields, including the dirty flag but
 * not tags or external ids.
 */
package com.here.automotive.sdk.mobile.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.here.automotive.sdk.mobile.common.RestrictedMap;
import com.here.automotive.sdk.mobile.internal.creators.PlaceConverter;
import com.here.automotive.sdk.mobile.place.Address;
import com.here.automotive.sdk.mobile.place.GeoLocation;
import com.here.automotive.sdk.mobile.place.PlaceCategory;
import com.here.automotive.sdk.mobile.place.PlaceDetails;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.automotive.sdk.mobile.place.StationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;

public class PlaceEntity extends Entity<PlaceTag, PlaceTag.Identifier> implements Parcelable, Cloneable {
    /**
     * One Gson parser instance serves every Parcel read, and each JSON string in the Parcel
     * constructor goes through it.
     */
    private static final JsonParser parser = new JsonParser();

    public        String               placeId;
    public        String               customTitle;
    @Nullable
    public        String               name;
    @Nullable
    public        GeoLocation          geoLocation;
    @Nullable
    public        Address              address;
    @Nullable
    public        JsonElement          extraInfo;
    @Nullable
    public        JsonElement          accessibilityInfo;
    @Nullable
    public        JsonElement          parkingInfo;
    @Nullable
    public        JsonElement          sourceJson;
    @Nullable
    public        JsonElement          chargingInfo;
    @Nullable
    public        StationInfo          stationInfo;
    @Nullable
    public        JsonElement          fuelInfo;
    @Nullable
    public        JsonElement          reviewsInfo;
    @Nullable
    public        PlaceDetails         placeDetails;
    /**
     * Starts as an empty set; the Parcel constructor replaces it with a set built from the
     * parcelled list, so duplicates in that list collapse into one.
     */
    @Nullable
    public        Set<PlaceCategory>   categories       = new HashSet<>();
    /**
     * Keyed by each tag's own identifier, so a second tag with the same identifier overwrites the
     * first.
     */
    private       Map<PlaceTag.Identifier, PlaceTag> tags             = new HashMap<>();
    /**
     * Raw maps exposed as Map<String, String> by the accessors below; they stay null until set or
     * first requested through a getOrCreate method.
     */
    private       Map                  attributes;
    private       Map                  externalIds;

    /**
     * The location must be non-null, or the junit Assert throws AssertionFailedError; placeId is
     * derived from the location and the possibly null name by PlaceConverter before name is
     * stored.
     */
    public PlaceEntity(@NonNull GeoLocation geoLocation, @Nullable String name) {
        super();
        Assert.assertNotNull("geoLocation can't be null", geoLocation);
        this.geoLocation = geoLocation;
        placeId = PlaceConverter.toAutoLoc(geoLocation, name);
        this.name = name;
    }

    /**
     * Leaves geoLocation, placeId and name null, which is why deepCopy guards geoLocation.
     */
    public PlaceEntity() { super(); }
    /**
     * Each read here mirrors one write in writeToParcel in the same order, so adding or moving a
     * field in one place needs the same change in the other, or every later field is read from the
     * wrong position.
     */
    protected PlaceEntity(Parcel in) {
        super(in);
        List<PlaceCategory> categoryList = new ArrayList<>();
        in.readList(categoryList, PlaceCategory.class.getClassLoader());
        categories = new HashSet<>(categoryList);
        placeId = in.readString();
        externalIds = in.readHashMap(HashMap.class.getClassLoader());
        name = in.readString();
        geoLocation = in.readParcelable(GeoLocation.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
        customTitle = in.readString();
        placeDetails = in.readParcelable(PlaceDetails.class.getClassLoader());
        List<Tag> tagList = new ArrayList<>();
        in.readList(tagList, Tag.class.getClassLoader());
        // An empty list keeps the empty map from the field initializer, so tags is never null
        // after this constructor.
        if (!tagList.isEmpty()) {
            this.tags = new HashMap<>();
            // Entries are rebuilt keyed by identifier, so two parcelled tags with the same
            // identifier leave only the later one.
            for (PlaceTag tag : (List<PlaceTag>)(List<?>) tagList) {
                this.tags.put(tag.getIdentifier(), tag);
            }
        }

        // A null string means the blob was absent when written; otherwise the string must parse to
        // a JSON object, because getAsJsonObject throws IllegalStateException for arrays or
        // primitives.
        String jsonExtraInfo = in.readString();
        if (jsonExtraInfo != null) {
            this.extraInfo = parser.parse(jsonExtraInfo).getAsJsonObject();
        }
        String accessibilityExtraInfo = in.readString();
        if (accessibilityExtraInfo != null) {
            this.accessibilityInfo = parser.parse(accessibilityExtraInfo).getAsJsonObject();
        }
        String parkingExtraInfo = in.readString();
        if (parkingExtraInfo != null) {
            this.parkingInfo = parser.parse(parkingExtraInfo).getAsJsonObject();
        }
        String chargingExtraInfo = in.readString();
        if (chargingExtraInfo != null) {
            this.chargingInfo = parser.parse(chargingExtraInfo).getAsJsonObject();
        }
        // stationInfo sits between the charging and fuel strings, matching its position in
        // writeToParcel.
        this.stationInfo = in.readParcelable(StationInfo.class.getClassLoader());
        String fuelExtraInfo = in.readString();
        if (fuelExtraInfo != null) {
            this.fuelInfo = parser.parse(fuelExtraInfo).getAsJsonObject();
        }
        String reviewsExtraInfo = in.readString();
        if (reviewsExtraInfo != null) {
            this.reviewsInfo = parser.parse(reviewsExtraInfo).getAsJsonObject();
        }
        this.attributes = in.readHashMap(HashMap.class.getClassLoader());
        String jsonSourceElement = in.readString();
        if (jsonSourceElement != null) {
            this.sourceJson = parser.parse(jsonSourceElement).getAsJsonObject();
        }
    }

    /**
     * Returns the map's live values view, so later addTag or removeTag calls show through an
     * iterator obtained earlier.
     */
    public final Iterable<PlaceTag> getTags() {
        return tags.values();
    }

    /**
     * The tag's identifier becomes its key, so a null tag fails on the getIdentifier call.
     */
    public final void addTag(@NonNull PlaceTag tag) {
        tags.put(tag.getIdentifier(), tag);
    }

    public final void removeTag(@NonNull PlaceTag.Identifier identifier) {
        tags.remove(identifier);
    }

    public final boolean hasTag(PlaceTag.Identifier identifier) {
        return tags.containsKey(identifier);
    }

    public final PlaceTag getTag(PlaceTag.Identifier identifier) {
        return tags.get(identifier);
    }

    public final void clearTags() {
        tags.clear();
    }

    @Nullable public final Map<String, String> getAttributes() { return attributes; }
    /**
     * Creates the backing map on first use, so getAttributes no longer returns null afterwards;
     * each call wraps that same backing map in a new RestrictedMap.
     */
    @NonNull public final RestrictedMap<String, String> getOrCreateAttributes() {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        return new RestrictedMap<>(attributes);
    }
    /**
     * Accepts a raw map or null; null makes getAttributes return null again until
     * getOrCreateAttributes runs.
     */
    public final void setAttributes(Map attributes) { this.attributes = attributes; }
    @Nullable public final Map<String, String> getExternalIds() { return externalIds; }
    @NonNull  public final RestrictedMap<String, String> getOrCreateExternalIds() {
        if (externalIds == null) {
            externalIds = new HashMap<>();
        }
        return new RestrictedMap<>(externalIds);
    }
    public final void setExternalIds(Map<String, String> externalIds) { this.externalIds = externalIds; }

    /**
     * Double dispatch: the visitor receives this entity through its place-specific method.
     */
    @Override
    public final void accept(PersistableVisitor visitor) { visitor.visitPlaceEntity(this); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlaceEntity that = (PlaceEntity) o;
        return !(placeId != null ? !placeId.equals(that.placeId) : that.placeId != null) &&
                !(name != null ? !name.equals(that.name) : that.name != null) &&
                !(customTitle != null ? !customTitle.equals(that.customTitle) : that.customTitle != null) &&
                !(extraInfo != null ? !extraInfo.equals(that.extraInfo) : that.extraInfo != null) &&
                !(accessibilityInfo != null ? !accessibilityInfo.equals(that.accessibilityInfo) : that.accessibilityInfo != null) &&
                !(parkingInfo != null ? !parkingInfo.equals(that.parkingInfo) : that.parkingInfo != null) &&
                !(chargingInfo != null ? !chargingInfo.equals(that.chargingInfo) : that.chargingInfo != null) &&
                !(stationInfo != null ? !stationInfo.equals(that.stationInfo) : that.stationInfo != null) &&
                !(fuelInfo != null ? !fuelInfo.equals(that.fuelInfo) : that.fuelInfo != null) &&
                !(reviewsInfo != null ? !reviewsInfo.equals(that.reviewsInfo) : that.reviewsInfo != null) &&
                !(attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) &&
                !(sourceJson != null ? !sourceJson.equals(that.sourceJson) : that.sourceJson != null) &&
                !(address != null ? !address.equals(that.address) : that.address != null) &&
                !(geoLocation != null ? !geoLocation.equals(that.geoLocation) : that.geoLocation != null) &&
                !(placeDetails != null ? !placeDetails.equals(that.placeDetails) : that.placeDetails != null) &&
                (dirty == that.dirty && !(categories != null ? !categories.equals(that.categories) : that.categories != null));
    }

    @Override
    public int hashCode() {
        int result = placeId != null ? placeId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (customTitle != null ? customTitle.hashCode() : 0);
        result = 31 * result + (extraInfo != null ? extraInfo.hashCode() : 0);
        result = 31 * result + (accessibilityInfo != null ? accessibilityInfo.hashCode() : 0);
        result = 31 * result + (parkingInfo != null ? parkingInfo.hashCode() : 0);
        result = 31 * result + (chargingInfo != null ? chargingInfo.hashCode() : 0);
        result = 31 * result + (stationInfo != null ? stationInfo.hashCode() : 0);
        result = 31 * result + (fuelInfo != null ? fuelInfo.hashCode() : 0);
        result = 31 * result + (reviewsInfo != null ? reviewsInfo.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (sourceJson != null ? sourceJson.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (geoLocation != null ? geoLocation.hashCode() : 0);
        result = 31 * result + (placeDetails != null ? placeDetails.hashCode() : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (dirty ? 1 : 0);
        return result;
    }

    @Override @NonNull
    public final Entity cloneAsNew() {
        return deepCopy();
    }

    @Override @NonNull
    public Object clone() throws CloneNotSupportedException {
        return deepCopy();
    }

    @NonNull
    public final PlaceEntity deepCopy() {
        PlaceEntity out = (PlaceEntity) super.cloneAsNew();
        out.address = address != null ? new Address(address) : null;
        // The maps are copied one level deep: a new HashMap holding the same keys and values.
        out.externalIds = externalIds != null ? new HashMap<>(externalIds) : null;
        // geoLocation may be null when the entity was built with the no-argument constructor.
        out.geoLocation = geoLocation != null ? geoLocation.clone() : null;
        out.placeDetails = placeDetails != null ? placeDetails.clone() : null;
        out.stationInfo = stationInfo != null ? stationInfo.clone() : null;
        // When categories is null this block is skipped, and out keeps whatever super.cloneAsNew
        // gave it; otherwise each category is cloned into a new set.
        if (categories != null) {
            out.categories = new HashSet<>();
            for (PlaceCategory category : categories) {
                out.categories.add(category.clone());
            }
        }
        out.attributes = attributes != null ? new HashMap<>(attributes) : null;
        return out;
    }

    @Override
    public String toString() {
        // Prints the dirty flag under the key deleted and leaves out the JSON blobs and
        // attributes.
        return "PlaceEntity{" +
                "categories=" + categories +
                ", placeId='" + placeId + '\'' +
                ", name='" + name + '\'' +
                ", geoLocation=" + geoLocation +
                ", address=" + address +
                ", customTitle='" + customTitle + '\'' +
                ", placeDetails=" + placeDetails +
                ", externalIds=" + externalIds +
                ", tags=" + tags +
                ", deleted=" + dirty +
                '}';
    }

    /**
     * Android uses this to rebuild entities from a Parcel through the protected constructor.
     */
    public static final Creator<PlaceEntity> CREATOR = new Creator<PlaceEntity>() {
        public PlaceEntity createFromParcel(Parcel in) {
            return new PlaceEntity(in);
        }

        public PlaceEntity[] newArray(int size) {
            return new PlaceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, since this entity holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(new ArrayList<PlaceCategory>(categories));
        dest.writeString(placeId);
        dest.writeMap(externalIds);
        dest.writeString(name);
        dest.writeParcelable(geoLocation, 0);
        dest.writeParcelable(address, 0);
        dest.writeString(customTitle);
        dest.writeParcelable(placeDetails, 0);
        // A null tags map is written as an empty list, which the reader treats as having no tags.
        dest.writeList(tags == null ? Collections.<PlaceTag>emptyList() : new ArrayList<>(tags.values()));
        dest.writeString(extraInfo != null ? extraInfo.toString() : null);
        dest.writeString(accessibilityInfo != null ? accessibilityInfo.toString() : null);
        dest.writeString(parkingInfo != null ? parkingInfo.toString() : null);
        dest.writeString(chargingInfo != null ? chargingInfo.toString() : null);
        dest.writeParcelable(stationInfo, 0);
        dest.writeString(fuelInfo != null ? fuelInfo.toString() : null);
        dest.writeString(reviewsInfo != null ? reviewsInfo.toString() : null);
        dest.writeMap(attributes);
        dest.writeString(sourceJson != null ? sourceJson.toString() : null);
    }

    /**
     * A row that belongs to a place and gives that place's localId.
     */
    public interface Versioned {
        /**
         * For a place tag row, this is the localId of the PlaceEntity it points at.
         */
        long getPlaceLocalId();
    }
}
