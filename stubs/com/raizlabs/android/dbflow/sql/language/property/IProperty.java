// Stands in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served: a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty<P extends IProperty> {
    NameAlias getNameAlias();

    String getQuery();

    P withTable();

    P withTable(NameAlias tableNameAlias);
}
