/*
 * Kotlin extension shortcuts forward a drawable, HERE place or resolved address to the matching
 * HereMapUtil conversion, and JvmName fixes the Java facade class as HereMapUtilKt.
 */
@file:JvmName("HereMapUtilKt")

package de.evrirel.onetouch.navigation.here

import android.graphics.drawable.Drawable
import com.here.android.mpa.common.Image
import com.here.automotive.sdk.mobile.place.Address
import com.here.automotive.sdk.mobile.place.Place
import de.ixmevex.geokit.ResolvedAddress

fun Drawable.toHereMarkerImage(): Image = HereMapUtil.createMarkerImage(this)

fun Place.getResolvedAddress(): ResolvedAddress = HereMapUtil.resolvedAddressFromPlace(this)

fun ResolvedAddress.getHereAddress() : Address = HereMapUtil.addressFromResolvedAddress(this)
