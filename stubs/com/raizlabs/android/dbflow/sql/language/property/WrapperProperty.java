// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a column whose model type (here an enum) is stored as another type.
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {
    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
