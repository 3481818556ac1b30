package com.here.automotive.sdk.http.scbe;

public final class R {
}
