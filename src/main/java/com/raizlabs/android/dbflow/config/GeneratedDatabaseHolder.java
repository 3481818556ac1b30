/*
 * Registers one DBFlow type converter per field type in the inherited typeConverters map, then
 * builds the app's database definition against this holder, all at construction.
 */
package com.raizlabs.android.dbflow.config;

import com.google.gson.JsonElement;
import com.here.automotive.sdk.mobile.internal.converter.JsonElementConverter;
import com.here.automotive.sdk.mobile.internal.converter.ListConverter;
import com.here.automotive.sdk.mobile.internal.converter.MapConverter;
import com.here.automotive.sdk.mobile.internal.converter.RouteOptionsConverter;
import com.here.automotive.sdk.mobile.internal.converter.SetConverter;
import com.here.automotive.sdk.mobile.internal.converter.StationInfoConverter;
import com.here.automotive.sdk.mobile.internal.converter.WallTimeConverter;
import com.here.automotive.sdk.mobile.place.StationInfo;
import com.here.automotive.sdk.mobile.place.WallTime;
import com.here.automotive.sdk.mobile.route.RouteOptions;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's databases and type converters, as DBFlow's annotation processor generates this class
 * from the {@code @TypeConverter} classes and the database definitions. FlowManager.init loads it
 * by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    // Keys are the declared field classes, so the List, Map and Set converters cover every field
    // of those interface types whatever the element type, with one converter per key.
    typeConverters.put(JsonElement.class, new JsonElementConverter());
    typeConverters.put(List.class, new ListConverter());
    typeConverters.put(Map.class, new MapConverter());
    typeConverters.put(RouteOptions.class, new RouteOptionsConverter());
    typeConverters.put(Set.class, new SetConverter());
    typeConverters.put(StationInfo.class, new StationInfoConverter());
    typeConverters.put(WallTime.class, new WallTimeConverter());
    // The database object is given this holder and is not stored here; it is created after all
    // converters are in the map.
    new AmsdkDatabaseAmsdkDatabase_Database(this);
  }
}
