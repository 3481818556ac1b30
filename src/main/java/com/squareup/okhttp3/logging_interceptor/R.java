package com.squareup.okhttp3.logging_interceptor;

public final class R { }
