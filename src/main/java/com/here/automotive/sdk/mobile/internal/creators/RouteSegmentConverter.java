/*
 * Turns a RouteSegmentPersistable into a RouteSegment by delegating to the create it inherits from
 * RouteSegment.Creator.
 */
package com.here.automotive.sdk.mobile.internal.creators;

import com.here.automotive.sdk.mobile.internal.model.RouteSegmentPersistable;
import com.here.automotive.sdk.mobile.route.RouteSegment;

public final class RouteSegmentConverter extends RouteSegment.Creator  {


    public static RouteSegment convert (RouteSegmentPersistable persistable) {
        return create (persistable);
    }
}
