// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: trigger removal.
package com.raizlabs.android.dbflow.sql;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class SqlUtils {
    private SqlUtils() {
    }

    public static void dropTrigger(Class<?> table, String triggerName) {
        FlowManager.getDatabaseForTable(table).getWritableDatabase()
                .execSQL("DROP TRIGGER IF EXISTS " + QueryBuilder.quoteIfNeeded(triggerName));
    }
}
