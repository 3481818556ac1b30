package com.squareup.retrofit2.retrofit;

public final class R {
}
