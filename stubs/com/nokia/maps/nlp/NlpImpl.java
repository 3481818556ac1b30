// Stands in for the internals of the HERE map SDK (com.nokia.maps), which is not served: a plain stand-in for the
// speech and NLP engine. It keeps its settings, speaks, hears and understands nothing and reports no result.
package com.nokia.maps.nlp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.nlp.CollectionProvider;
import com.here.android.mpa.nlp.Error;
import com.here.android.mpa.nlp.Nlp;
import com.here.android.mpa.nlp.Place;
import com.here.android.mpa.nlp.SpeechToTextProvider;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.search.Address;
import com.here.android.mpa.search.CategoryFilter;
import com.here.android.mpa.search.PlaceLink;
import com.nokia.maps.m;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NlpImpl {
    /** Initialisation state of the engine. */
    public enum a {
        ENotInitialized,
        EInitialized
    }

    private static m<Nlp, NlpImpl> accessor;
    private static volatile a state = a.ENotInitialized;

    private boolean locationTracking = true;
    private boolean metricSystem = true;
    private boolean onlineDeduction = true;
    private boolean repeatAfterMe;
    private boolean talkBack;
    private int speechVolume = 10;

    /** Registers the accessor through which an Nlp's engine is read. */
    public static void a(m<Nlp, NlpImpl> nlpAccessor) {
        accessor = nlpAccessor;
    }

    /** A new engine; the listener hears on the main thread that it is ready. */
    public static NlpImpl a(Context context, Map map, MapGesture mapGesture, CollectionProvider collectionProvider,
                            SpeechToTextProvider speechToTextProvider, final Nlp.OnInitializationListener listener) {
        state = a.EInitialized;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Error.NONE);
                }
            });
        }
        return new NlpImpl();
    }

    /** The engine's state. */
    public static a a() {
        return state;
    }

    /** Places along the route: none are known. */
    public List<Place> a(Route route) {
        return Collections.emptyList();
    }

    public void a(boolean enabled) {
        locationTracking = enabled;
    }

    public boolean e() {
        return locationTracking;
    }

    public void b(boolean enabled) {
        metricSystem = enabled;
    }

    public boolean f() {
        return metricSystem;
    }

    public void c(boolean enabled) {
        onlineDeduction = enabled;
    }

    public boolean g() {
        return onlineDeduction;
    }

    public void d(boolean enabled) {
        repeatAfterMe = enabled;
    }

    public boolean h() {
        return repeatAfterMe;
    }

    public void e(boolean enabled) {
        talkBack = enabled;
    }

    public boolean i() {
        return talkBack;
    }

    public void b(int level) {
        speechVolume = level;
    }

    public int j() {
        return speechVolume;
    }

    /** Understands nothing: no input is processed. */
    public boolean a(ArrayList<String> userInputs, float[] confidences) {
        return false;
    }

    // Nothing is drawn, spoken, heard or reported, so the calls below do nothing.
    public void c() {
    }

    public void d() {
    }

    public void a(Context context) {
    }

    public void a(int routePlaceIndex) {
    }

    public void a(PlaceLink placeLink) {
    }

    public void a(String name, GeoCoordinate coordinate) {
    }

    public void a(Map map) {
    }

    public void a(MapGesture mapGesture) {
    }

    public void b(Route route) {
    }

    public void a(Route route, List<Pair<String, String>> maneuverIds) {
    }

    public void a(CategoryFilter category, ArrayList<PlaceLink> placeLinks) {
    }

    public void a(GeoCoordinate geoCoordinate, Address address) {
    }

    public void a(String searchText, ArrayList<PlaceLink> placeLinks) {
    }

    public void a(String text) {
    }

    public void k() {
    }

    public void l() {
    }

    public void a(Nlp.ListenerBase listener) {
    }

    public void b(Nlp.ListenerBase listener) {
    }
}
