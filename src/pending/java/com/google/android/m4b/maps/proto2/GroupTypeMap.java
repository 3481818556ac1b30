/*
 * Resolves wire numbers to GroupType constants by delegating to forNumber, so numbers other than 1
 * and 2 yield null.
 */
package com.google.android.m4b.maps.proto2;

final class GroupTypeMap implements com.google.protobuf.Internal.EnumLiteMap<GroupRequestProto.GroupRequest.GroupType> {
  @Override
  public final GroupRequestProto.GroupRequest.GroupType findValueByNumber(int number)
  {
    return GroupRequestProto.GroupRequest.GroupType.forNumber(number);
  }
}
