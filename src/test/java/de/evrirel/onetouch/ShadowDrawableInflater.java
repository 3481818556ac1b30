package de.evrirel.onetouch;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The drawable inflater as a device has it (registered for every test in robolectric.properties).
 * Resources made with Resources(AssetManager, DisplayMetrics, Configuration), as the app's
 * LocalizedStringResources are, inflate drawables through the system class loader; on a device
 * that loader holds the framework, under Robolectric it is the JVM's loader, whose android-all
 * classes are not the ones the app runs with (a ProgressBar then fails: "Class is not a Drawable").
 * Here every inflater loads the classes that drawable XML names through Robolectric's loader.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    /**
     * This is the inflater being constructed, filled in by Robolectric.
     */
    @RealObject
    private DrawableInflater realInflater;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        // The class loader passed in is not used. The inflater gets the loader of DrawableInflater
        // itself, so classes named in drawable XML are the ones the app runs with.
        Shadow.invokeConstructor(DrawableInflater.class, realInflater,
                ClassParameter.from(Resources.class, res),
                ClassParameter.from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}
