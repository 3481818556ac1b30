/*
 * Immutable, serializable description of the client app that is sent when a client is registered.
 * ClientIdRequest maps the push platform to platform, the brand to client_brand, and the name,
 * version and id to appName, appVersion and appId. The brand and platform values are limited by
 * the nested string-definition annotations, which let lint check that only their listed constants
 * are passed. The constructor itself only assigns and checks nothing at run time.
 */
package de.ixmevex.mbb;

import android.support.annotation.NonNull;
import android.support.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppInformation implements Serializable {

    /**
     * Fixed serialization id; Java serialization uses it to match stored instances to this class,
     * so it must stay the same for previously serialized objects to load.
     */
    private static final long serialVersionUID = -8168591558066374972L;

    @NonNull
    private final String name;
    @NonNull
    private final String version;
    @NonNull
    private final String id;
    @Brand
    @NonNull
    private final String brand;
    @AppPlatform
    @NonNull
    private final String appPlatform;
    /**
     * Unlike brand and appPlatform, this field carries no annotation of its own, but the
     * constructor parameter and the getter are marked with PushPlatform.
     */
    @NonNull
    private final String pushPlatform;

    public AppInformation(
            @NonNull String name,
            @NonNull String version,
            @NonNull String id,
            @Brand @NonNull String brand,
            @AppPlatform @NonNull String appPlatform,
            @PushPlatform @NonNull String pushPlatform
    ) {
        this.name = name;
        this.version = version;
        this.id = id;
        this.brand = brand;
        this.appPlatform = appPlatform;
        this.pushPlatform = pushPlatform;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Brand
    @NonNull
    public String getBrand() {
        return brand;
    }

    @AppPlatform
    @NonNull
    public String getAppPlatform() {
        return appPlatform;
    }

    @PushPlatform
    @NonNull public String getPushPlatform() {
        return pushPlatform;
    }

    /**
     * Allowed brand strings; the constant values, not their names, are what get sent as
     * client_brand.
     */
    @StringDef({
            AppInformation.Brand.SKODA,
            AppInformation.Brand.SEAT,
            AppInformation.Brand.VW,
            AppInformation.Brand.AUDI,
            AppInformation.Brand.PORSCHE,
            AppInformation.Brand.LAMBORGHINI,
            AppInformation.Brand.VWN,
            AppInformation.Brand.BENTLEY
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Brand {
        public static final String SKODA = "Skoda";
        public static final String SEAT = "Seat";
        public static final String VW = "VW";
        public static final String AUDI = "Audi";
        public static final String PORSCHE = "Porsche";
        public static final String LAMBORGHINI = "Lamborghini";
        public static final String VWN = "VWN";
        public static final String BENTLEY = "Bentley";
    }

    /**
     * Push service values; APPLE and GOOGLE have the same strings as in AppPlatform, while BAIDU
     * exists only here.
     */
    @StringDef({
            AppInformation.PushPlatform.APPLE,
            AppInformation.PushPlatform.BAIDU,
            AppInformation.PushPlatform.GOOGLE
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface PushPlatform {
        public static final String APPLE = "apple";
        public static final String BAIDU = "baidu";
        public static final String GOOGLE = "google";
    }

    @StringDef({
            AppInformation.AppPlatform.APPLE,
            AppInformation.AppPlatform.GOOGLE
    })
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AppPlatform {
        public static final String APPLE = "apple";
        public static final String GOOGLE = "google";
    }
}
