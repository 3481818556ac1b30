// Stands in for the HERE map SDK (com.here.android.mpa), which is not served (a map renderer, router and place search): a plain stand-in.
package com.here.android.mpa.routing;

import com.here.android.mpa.urbanmobility.ErrorCode;

import java.util.List;

public class UMCalculateResult {
    private final List<UMRouteResult> results;
    private final ErrorCode error;

    public UMCalculateResult(List<UMRouteResult> results, ErrorCode error) {
        this.results = results;
        this.error = error;
    }

    public List<UMRouteResult> getResults() {
        return results;
    }

    public ErrorCode getError() {
        return error;
    }
}
