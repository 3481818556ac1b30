/*
 * A filter that also supplies the SELECT clause for aggregation queries.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

public interface RecordAggregation extends RecordFilter {
    @NonNull
    String getSelectStatement();
}
