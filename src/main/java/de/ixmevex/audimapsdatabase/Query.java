/*
 * Describes one query: the csid value to match, a filter, an optional aggregation, an optional row
 * limit and the record class to build. It turns these into SQLite selection text and an argument
 * array whose order matches the placeholders: csid first, then the filter's arguments, then the
 * aggregation's. Rows whose deleted column is 0 are the only ones selected. The caller supplies
 * the csid and deleted column names.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.utility.util.ArrayUtil;

import java.util.List;

public class Query<Filter extends RecordFilter, Aggregation extends RecordAggregation, RecordType extends Record<?, Filter, Aggregation>> {

    @NonNull
    private final String csid;

    @NonNull
    private final Filter filter;

    @NonNull
    private final Class<RecordType> resultClass;

    @Nullable
    private final Aggregation aggregation;

    @Nullable
    private final Integer limit;

    public Query(@NonNull String csid, @NonNull Filter filter, @NonNull Class<RecordType> clazz) {
        this(csid, filter, null, null, clazz);
    }

    public Query(@NonNull String csid, @NonNull Filter filter, @Nullable Integer limit, @NonNull Class<RecordType> clazz) {
        this(csid, filter, null, limit, clazz);
    }

    public Query(@NonNull String csid, @NonNull Filter filter, @Nullable Aggregation aggregation, @NonNull Class<RecordType> clazz) {
        this(csid, filter, aggregation, null, clazz);
    }

    /**
     * Every other constructor delegates here, passing null for an aggregation or limit it does not
     * take.
     */
    public Query(@NonNull String csid, @NonNull Filter filter, @Nullable Aggregation aggregation, @Nullable Integer limit, @NonNull Class<RecordType> clazz) {
        this.csid = csid;
        this.filter = filter;
        this.aggregation = aggregation;
        this.limit = limit;
        this.resultClass = clazz;
    }

    @Nullable
    Aggregation getAggregation() {
        return aggregation;
    }

    @NonNull
    Class<RecordType> getResultClass() {
        return resultClass;
    }

    @NonNull
    String getSelection(@NonNull String csidColumnName, @NonNull String deletedColumnName) {
        String result;
        final String filterSelection, aggregationSelection;

        result = csidColumnName + " = ? AND " + deletedColumnName + " = 0";
        filterSelection = getSelection(filter);
        if (filterSelection != null) {
            result += (" AND " + filterSelection);
        }
        // The aggregation contributes selections of its own through the same helper as the filter.
        aggregationSelection = getSelection(aggregation);
        if (aggregationSelection != null) {
            result += (" AND " + aggregationSelection);
        }
        return result;
    }

    @NonNull
    String[] getSelectionArgs() {
        String[] result;
        final String[] filterSelectionArgs, aggregationSelectionArgs;

        result = new String[]{csid};
        filterSelectionArgs = getSelectionArgs(filter);
        if (filterSelectionArgs != null) {
            result = ArrayUtil.concat(result, filterSelectionArgs);
        }

        aggregationSelectionArgs = getSelectionArgs(aggregation);
        if (aggregationSelectionArgs != null) {
            result = ArrayUtil.concat(result, aggregationSelectionArgs);
        }
        return result;
    }

    @Nullable
    String getLimit() {
        return (limit != null) ? limit.toString() : null;
    }

    @Nullable
    private String getSelection(@Nullable RecordFilter filter) {
        String result;
        final List<RecordFilter.Selection> selections;

        if (filter == null) {
            result = null;
        } else {
            selections = filter.getFilterSelections();
            if ((selections == null) || selections.isEmpty()) {
                result = null;
            } else {
                int i;
                StringBuilder stringBuilder;

                i = 0;
                stringBuilder = new StringBuilder();
                for (RecordFilter.Selection selection : selections) {
                    stringBuilder.append(selection.getSelection());
                    if (i < selections.size() - 1) {
                        stringBuilder.append(" AND ");
                    }
                    i++;
                }
                result = stringBuilder.toString();
            }
        }
        return result;
    }

    @Nullable
    private String[] getSelectionArgs(@Nullable RecordFilter filter) {
        String[] result;
        final List<RecordFilter.Selection> selections;

        if (filter == null) {
            result = null;
        } else {
            selections = filter.getFilterSelections();
            if ((selections == null) || selections.isEmpty()) {
                result = null;
            } else {
                String[] temp;

                result = new String[0];
                for (RecordFilter.Selection selection : selections) {
                    temp = selection.getSelectionArgs();
                    if (temp != null) {
                        result = ArrayUtil.concat(result, temp);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "Query{" +
                "csid='" + csid + '\'' +
                ", filter=" + filter +
                ", aggregation=" + aggregation +
                ", limit=" + limit +
                '}';
    }
}
