/*
 * Turns a RouteTagPersistable into a RouteTag by delegating to the create it inherits from
 * RouteTag.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.RouteTagPersistable;
import com.here.automotive.sdk.mobile.route.RouteTag;

public final class RouteTagConverter extends RouteTag.Creator {

    public static RouteTag convert (RouteTagPersistable persistable) {
        return create (persistable);
    }
}
