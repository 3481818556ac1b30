package com.here.automotive.sdk.mobile.internal.creators;

import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.internal.model.RouteEntity;
import com.here.automotive.sdk.mobile.route.MultimodalRoute;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses MultimodalRoute.Creator so the inherited create call is reachable from this package.
 */
public final class RouteMapper extends MultimodalRoute.Creator {

    /**
     * Converts {@link RouteEntity} to <code>MultimodalRoute</code>
     * @param data Route data object
     * @return converted <code>MultimodalRoute</code>
     */
    @NonNull
    public static MultimodalRoute convert(@NonNull RouteEntity data) {

        return create (data);

    }

    /**
     * Converts {@link List} of {@link RouteEntity} objects to list of <code>MultimodalRoute</code>
     * @param data {@link List} of Route data objects
     * @return list of converted <code>MultimodalRoute</code>
     */
    @NonNull
    public static List<MultimodalRoute> convertAll(@NonNull List<RouteEntity> data) {

        List<MultimodalRoute> routes;
        // Presized to the input; routes come back in the same order as the entities.
        routes = new ArrayList<> (data.size());

        for (RouteEntity each : data) {
            routes.add (create (each));
        }

        return routes;
    }
}
