package com.here.automotive.sdk.mobile.route;

/**
 * Enum representing the various modes of transport.
 */
public enum TransportationMode {
    /**
     * Any segment after the origin must carry one of these for RouteBuilder.build() to succeed.
     */
    PEDESTRIAN, CAR, PUBLIC_TRANSPORT
}
