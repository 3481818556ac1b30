/*
 * Identifies an API, optionally with its options, so it can serve as a map key. Keys built with of
 * compare by API and options. Keys built with ofSingle are equal only to themselves.
 */
package com.google.android.m4b.maps.connection;

import com.google.android.m4b.maps.api.Api;
import com.google.android.m4b.maps.api.ApiOptions;
import com.google.android.m4b.maps.util.ObjectUtils;

import java.util.Arrays;

public final class ApiKey<O extends ApiOptions> {

  private final boolean singleApi;
  private final Api<O> api;
  private final O options;
  private final int hash;
  
  
  private ApiKey(Api<O> api, O options) {
    this.singleApi = false;
    this.api = api;
    this.options = options;
    // Hashing the pair matches equals, so two keys built from the same API with equal options
    // share a hash and a map entry.
    hash = Arrays.hashCode(new Object[] { this.api, this.options });
  }
  
  private ApiKey(Api<O> api) {
    this.singleApi = true;
    this.api = api;
    this.options = null;
    // An identity hash fits equals, which rejects any other key whenever either side is single.
    hash = System.identityHashCode(this);
  }
  
  public static <O extends ApiOptions> ApiKey<O> of(Api<O> api, O options) {
    return new ApiKey<O>(api, options);
  }
  
  public static <O extends ApiOptions> ApiKey<O> ofSingle(Api<O> api) {
    return new ApiKey<O>(api);
  }
  
  public final String getApiName() {
    return api.getName();
  }
  
  
  @Override
  public final int hashCode() {
    return hash;
  }
  
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ApiKey)) {
      return false;
    }
    ApiKey<?> other = (ApiKey<?>) o;
    if (singleApi || other.singleApi) {
      return false;
    }
    return ObjectUtils.equal(api, other.api) && ObjectUtils.equal(options, other.options);
  }
}
