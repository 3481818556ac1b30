// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: quoting of names.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Wraps a plain name in backticks; names already quoted, and expressions, stay as they are. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.equals("*") && !name.startsWith("`") && !name.contains(".")) {
            return "`" + name + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        return name != null && name.startsWith("`") && name.endsWith("`") ? name.substring(1, name.length() - 1) : name;
    }
}
