package com.squareup.okio.okio;

public final class R {
}
