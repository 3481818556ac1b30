/*
 * Converts categories in both directions between the local TagCategory entity and the cloud
 * HereAutoCategory model. toCategoryEntity copies names, limits, ids, timestamps and payload
 * fields into a new entity, and toCategory builds the cloud model back from an entity. Sort and
 * delete orders are stored locally as SortType ids but travel to the cloud as constant names,
 * through parseOrderType and toOrderName. One shared instance, built through a holder class,
 * serves the AutoLinkConverter interface, whose convert runs only the entity-to-cloud direction.
 */
package com.here.automotive.sdk.mobile.internal.model.mapping;

import com.here.automotive.sdk.mobile.internal.model.CloudSyncable;
import com.here.automotive.sdk.mobile.internal.model.TagCategory;
import com.here.ivi.scbe.model.HereAutoCategory;

public final class CategoryMapper implements AutoLinkConverter
{
    private CategoryMapper()
    {
    }

    /**
     * The JVM initializes InstanceHolder on the first call, so the single mapper is created on
     * demand and every later call gets the same object.
     */
    public static CategoryMapper getInstance()
    {
        return CategoryMapper.InstanceHolder.INSTANCE;
    }

    /**
     * category.payload must be non-null, and both order strings must be names parseOrderType
     * knows: a null string makes its switch throw NullPointerException, and an unknown name
     * returns null, so getId throws.
     */
    public static TagCategory toCategoryEntity(final HereAutoCategory category)
    {
        TagCategory entity = new TagCategory();
        entity.identifier = category.name;
        entity.setCategoryLimit(category.maxItems);
        // For example, "BY_RANK" becomes SortType.BY_RANK and is stored as that constant's numeric
        // id, which toCategory turns back into a SortType with fromId.
        entity.sortOrder = parseOrderType(category.payload.listOrderType).getId();
        entity.setDeleteOrder(parseOrderType(category.payload.deleteOrderType).getId());
        entity.setVersion(category.payload.categoryVersion);
        entity.setCloudId(category.id);
        entity.setClientId(category.clientId);

        entity.created = category.createdTime;
        entity.updated = category.updatedTime;
        entity.deleted = category.deleted;

        return entity;
    }

    public static HereAutoCategory toCategory(final TagCategory category)
    {
        HereAutoCategory autoCategory = new HereAutoCategory();
        autoCategory.id = category.getCloudId();
        autoCategory.clientId = category.getClientId();
        // A deleted category is sent with only its cloud id, client id and the deleted flag,
        // leaving name, limit and payload unset.
        if (category.isDeleted())
        {
            autoCategory.deleted = true;
        }
        else
        {
            autoCategory.name = category.identifier;
            autoCategory.maxItems = category.getCategoryLimit();

            autoCategory.payload = autoCategory.new CategoryPayload();
            autoCategory.payload.deleteOrderType = toOrderName(TagCategory.SortType.fromId(category.getDeleteOrder()));
            autoCategory.payload.listOrderType = toOrderName(TagCategory.SortType.fromId(category.sortOrder));
            autoCategory.payload.categoryVersion = category.getVersion();

            autoCategory.deleted = category.deleted;
        }

        return autoCategory;
    }

    /**
     * Inverse of parseOrderType, giving each of the six handled constants its own name; any other
     * constant yields null, and a null type makes the switch throw NullPointerException.
     */
    private static String toOrderName(final TagCategory.SortType type)
    {
        String name = null;
        switch (type)
        {
            case BY_CREATION_TIME:
                name = "BY_CREATION_TIME";
                break;
            case BY_UPDATED_TIMESTAMP:
                name = "BY_UPDATED_TIMESTAMP";
                break;
            case BY_RANK:
                name = "BY_RANK";
                break;
            case BY_LOCATION_CUSTOM_TITLE:
                name = "BY_LOCATION_CUSTOM_TITLE";
                break;
            case BY_ROUTE_CUSTOM_TITLE:
                name = "BY_ROUTE_CUSTOM_TITLE";
                break;
            case BY_LAST_USAGE_TIMESTAMP:
                name = "BY_LAST_USAGE_TIMESTAMP";
                break;
        }
        return name;
    }

    /**
     * Unknown names leave sortType null.
     */
    private static TagCategory.SortType parseOrderType(final String orderType)
    {
        TagCategory.SortType sortType = null;
        switch (orderType)
        {
            case "BY_CREATION_TIME":
                sortType = TagCategory.SortType.BY_CREATION_TIME;
                break;
            case "BY_UPDATED_TIMESTAMP":
                sortType = TagCategory.SortType.BY_UPDATED_TIMESTAMP;
                break;
            case "BY_RANK":
                sortType = TagCategory.SortType.BY_RANK;
                break;
            case "BY_LOCATION_CUSTOM_TITLE":
                sortType = TagCategory.SortType.BY_LOCATION_CUSTOM_TITLE;
                break;
            case "BY_ROUTE_CUSTOM_TITLE":
                sortType = TagCategory.SortType.BY_ROUTE_CUSTOM_TITLE;
                break;
            case "BY_LAST_USAGE_TIMESTAMP":
                sortType = TagCategory.SortType.BY_LAST_USAGE_TIMESTAMP;
                break;
        }
        return sortType;
    }

    /**
     * Casts to TagCategory, so passing any other CloudSyncable throws ClassCastException.
     */
    @Override
    public Object convert(CloudSyncable cloudSyncable)
    {
        return toCategory((TagCategory) cloudSyncable);
    }

    /**
     * Holder for the shared instance.
     */
    static final class InstanceHolder
    {
        private static final CategoryMapper INSTANCE = new CategoryMapper();
    }
}
