/*
 * Database row that ties one route segment and one place together with an integer index;
 * ViaPointAdapter stores it.
 */
package com.here.automotive.sdk.mobile.internal.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ViaPoint extends BaseModel {

    public int primaryKey;

    public RouteSegmentPersistable routeSegment;

    public PlaceEntity placeEntity;

    public int index;
}
