// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

public interface Router<T, E> {
    interface Listener<T, E> {
        void onProgress(int percentage);

        void onCalculateRouteFinished(T result, E error);
    }

    void calculateRoute(RoutePlan plan, Listener<T, E> listener);
}
