/*
 * Lists the tables that carry an etag column, which EtagCopyMigration fills by cloudId.
 */
package com.here.automotive.sdk.mobile.internal.database.migrations.etag;

public interface EtagTableNames {
    String[] TABLE_NAMES = new String[] {
            "place_entity",
            "route_entity",
            "place_tag",
            "route_tag",
            "tag_category"
    };
}
