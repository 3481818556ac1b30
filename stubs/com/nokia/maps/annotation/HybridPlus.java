// Stands in for the internals of the HERE map SDK (com.nokia.maps), which is not served: marks API of the SDK's hybrid plus edition.
package com.nokia.maps.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface HybridPlus {
}
