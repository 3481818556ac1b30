/*
 * Pairs place-related model classes with the SQL text of the property that links their rows to a
 * place entity. Five constants are defined, one each for addresses, place categories, place tags,
 * place details and geo locations. Code that handles all of these tables alike can use
 * getModelClass to choose the table and getQuery to name the column holding the place key.
 */
package com.here.automotive.sdk.mobile.internal.database;

import com.here.automotive.sdk.mobile.internal.model.AddressPersistable;
import com.here.automotive.sdk.mobile.internal.model.AddressTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationPersistable;
import com.here.automotive.sdk.mobile.internal.model.GeoLocationTableAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceCategoryPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceDetailsPersistable;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagAdapter;
import com.here.automotive.sdk.mobile.internal.model.PlaceTagPersistable;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Couples a DBFlow model class with the query text of its place-reference property.
 */
interface TableInfo<T extends BaseModel> {
    /**
     * Model class whose table the constant describes.
     */
    Class<T> getModelClass();

    /**
     * Returns the property's getQuery() text, which names the column holding the place key in that
     * table.
     */
    String getQuery();

    TableInfo<AddressPersistable> ADDRESS_TABLE = new TableInfo<AddressPersistable>() {
        @Override
        public Class<AddressPersistable> getModelClass() {
            return AddressPersistable.class;
        }

        @Override
        public String getQuery() {
            return AddressTableAdapter.placeEntityPkProperty.getQuery();
        }
    };

    /**
     * Unlike the other constants, the place-category link is read from a property holding the
     * place entity id.
     */
    TableInfo<PlaceCategoryPersistable> PLACE_CATEGORY_TABLE = new TableInfo<PlaceCategoryPersistable>() {
        @Override
        public Class<PlaceCategoryPersistable> getModelClass() {
            return PlaceCategoryPersistable.class;
        }

        @Override
        public String getQuery() {
            return PlaceCategoryAdapter.placeEntityIdProperty.getQuery();
        }
    };

    TableInfo<PlaceTagPersistable> PLACE_TAG_TABLE = new TableInfo<PlaceTagPersistable>() {
        @Override
        public Class<PlaceTagPersistable> getModelClass() {
            return PlaceTagPersistable.class;
        }

        @Override
        public String getQuery() {
            return PlaceTagAdapter.placeEntityPk.getQuery();
        }
    };

    TableInfo<PlaceDetailsPersistable> PLACE_DETAILS_TABLE = new TableInfo<PlaceDetailsPersistable>() {
        @Override
        public Class<PlaceDetailsPersistable> getModelClass() {
            return PlaceDetailsPersistable.class;
        }

        @Override
        public String getQuery() {
            return PlaceDetailsAdapter.placeEntityPkProperty.getQuery();
        }
    };

    TableInfo<GeoLocationPersistable> GEO_LOCATION_TABLE = new TableInfo<GeoLocationPersistable>() {
        @Override
        public Class<GeoLocationPersistable> getModelClass() {
            return GeoLocationPersistable.class;
        }

        @Override
        public String getQuery() {
            return GeoLocationTableAdapter.placeEntityPkProperty.getQuery();
        }
    };
}
