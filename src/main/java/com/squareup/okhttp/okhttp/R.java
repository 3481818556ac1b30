package com.squareup.okhttp.okhttp;

public final class R { }
