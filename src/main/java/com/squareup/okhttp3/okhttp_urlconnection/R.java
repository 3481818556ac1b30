package com.squareup.okhttp3.okhttp_urlconnection;

public final class R { }
