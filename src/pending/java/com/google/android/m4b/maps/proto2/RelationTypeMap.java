/*
 * Lets the protobuf runtime look up RelationType values; it defers to forNumber, so unknown
 * numbers map to null.
 */
package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class RelationTypeMap implements Internal.EnumLiteMap {
        RelationTypeMap() {
        }

        @Override
        public final Internal.EnumLite findValueByNumber(int number) {
            return PlaceRelations.PlaceRelation.RelationType.forNumber(number);
        }
    }
