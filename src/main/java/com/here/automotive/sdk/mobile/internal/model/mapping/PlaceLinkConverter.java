/*
 * Converts place links between the cloud HereAutoLink and the local PlaceTagPersistable. The
 * constructor takes one snapshot from the database: active tag categories keyed by cloud id and by
 * identifier, and stored places keyed by cloud id. toPersistable resolves a link's category and
 * place through that snapshot and throws SyncException if either is missing. convert goes the
 * other way, but it fetches the place's cloud id fresh from the database on each call.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import android.support.v4.util.SimpleArrayMap;

import com.here.automotive.sdk.mobile.internal.model.PlaceEntity;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.automotive.sdk.mobile.internal.storage.PlaceRouteDao;
import com.here.automotive.sdk.mobile.internal.database.AutomotiveSdkManager;
import com.here.automotive.sdk.mobile.internal.scbe.SyncException;
import com.here.automotive.sdk.mobile.place.PlaceTag;
import com.here.ivi.scbe.model.HereAutoLink;

import java.util.List;

public class PlaceLinkConverter implements AutoLinkConverter<PlaceTagPersistable, HereAutoLink> {

    /**
     * These lookup tables are filled once in the constructor and never refreshed, so categories or
     * places stored afterwards are not found.
     */
    private SimpleArrayMap<String, TagCategory> categoriesByCloudId;
    private SimpleArrayMap<String, TagCategory> categoriesByIdentifier;
    private SimpleArrayMap<String, PlaceEntity> placesByCloudId;

    static {
        PlaceLinkConverter.class.getSimpleName();
    }

    /**
     * When a key repeats, for example two places sharing a cloud id, the last entry put wins.
     */
    public PlaceLinkConverter() {
        PlaceRouteDao placeRouteRelationDao =
                AutomotiveSdkManager.getInstance().getDatabase();
        final List<TagCategory> tagCategories = placeRouteRelationDao.getActiveTagCategories();
        categoriesByCloudId = new SimpleArrayMap<>(tagCategories.size());
        categoriesByIdentifier = new SimpleArrayMap<>(tagCategories.size());
        for (TagCategory tagCategory : tagCategories) {
            categoriesByCloudId.put(tagCategory.getCloudId(), tagCategory);
            categoriesByIdentifier.put(tagCategory.identifier, tagCategory);
        }

        final List<PlaceEntity> places = placeRouteRelationDao.getStoredPlaces();
        placesByCloudId = new SimpleArrayMap<>(places.size());
        for (PlaceEntity place : places) {
            placesByCloudId.put(place.getCloudId(), place);
        }
    }

    public final PlaceTagPersistable toPersistable(final HereAutoLink link) {
        final TagCategory category = categoriesByCloudId.get(link.categoryId);
        // A link whose category id is missing from the active snapshot cannot be mapped, so it is
        // reported with the link id before any field is set.
        if (category == null) {
            throw new SyncException(link.id, "Place with id " + link.itemId + " will be skipped "
                    + "because the attached category could not be found.");
        }

        PlaceTagPersistable persistable =
                new PlaceTagPersistable(PlaceTag.Identifier.fromId(category.identifier));
        persistable.setCloudId(link.id);
        persistable.setClientId(link.clientId);
        persistable.setUseFrequency(link.useFrequency);
        persistable.setLastTimeUsed(link.timestamp);
        // The linked place must already be in the stored-place snapshot. Otherwise the exception
        // abandons the partly filled persistable.
        if (placesByCloudId.containsKey(link.itemId)) {
            persistable.placeEntity = placesByCloudId.get(link.itemId);
        } else {
            throw new SyncException(link.id,
                    "Place with id " + link.itemId + " which is linked by place link " + link.id +
                            " of type " + category.identifier + " could not be found.");
        }
        persistable.updatedTime = link.updatedTime;
        persistable.deleted = link.deleted;
        persistable.syncTime = link.createdTime;
        persistable.revision = link.rank;
        // Created and modified times come from the payload's syncable times when there is a
        // payload, and otherwise from the link's own created and updated times. syncTime always
        // takes the link's created time.
        if (link.payload != null) {
            persistable.createdTime = link.payload.syncableCreatedTime;
            persistable.modifiedTime = link.payload.syncableUpdatedTime;
        } else {
            persistable.createdTime = link.createdTime;
            persistable.modifiedTime = link.updatedTime;
        }

        return persistable;
    }

    /**
     * A deleted source yields only id, clientId and deleted. Otherwise the source identifier must
     * be present in the active-category snapshot for the category lookup to succeed.
     */
    @Override
    public final HereAutoLink convert(final PlaceTagPersistable source) {
        HereAutoLink link = new HereAutoLink();
        link.id = source.getCloudId();
        link.clientId = source.getClientId();
        if (source.isDeleted()) {
            link.deleted = true;
        } else {
            link.categoryId =
                    categoriesByIdentifier.get(source.getIdentifier().getId()).getCloudId();
            // The cloud id is read from the place row fetched by primary key, not from
            // source.placeEntity, so it reflects what is stored at call time.
            link.itemId = AutomotiveSdkManager.getInstance().getDatabase()
                    .getPlace(source.placeEntity.getPrimaryKey())
                    .getCloudId();
            link.rank = source.revision;
            link.payload = link.new HereAutoLinkPayload();
            link.payload.syncableCreatedTime = source.createdTime;
            link.payload.syncableUpdatedTime = source.modifiedTime;
            link.useFrequency = source.getUseFrequency();
            link.timestamp = source.getLastTimeUsed();
        }
        return link;
    }
}
