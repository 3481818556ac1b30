package com.squareup.okhttp3.okhttp;

public final class R { }
