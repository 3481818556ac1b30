package com.squareup.picasso.picasso;

public final class R {
}
