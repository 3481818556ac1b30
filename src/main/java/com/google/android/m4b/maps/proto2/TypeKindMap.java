package com.google.android.m4b.maps.proto2;

import com.google.protobuf.Internal;

final class TypeKindMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int value) {
    return Type2.TypeData.TypeKind.forNumber(value);
  }
}
