/*
 * Inflates every layout resource in R.layout into a FrameLayout, then measures and lays it out at
 * 1080x1920. The binding it gets is compared with what DataBinderMapper predicts, with the
 * mapper's constructor and getLayoutId reached by reflection. Each mismatch, null view field or
 * thrown error goes into one list instead of failing at once, so a single run names every broken
 * layout.
 */
package de.evrirel.onetouch;

import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every layout of the app inflates in the app's theme through DataBindingUtil and lays out; each
 * layout that DataBinderMapper knows by its root tag gets the binding class named after it, with a
 * view for each of the binding's view fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {

    @Test
    public void everyLayoutInflatesToItsBinding() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before create(), so the activity and the inflater taken from it resolve
        // theme attributes through AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.create().get();
        Class<?> mapperClass = Class.forName("android.databinding.DataBinderMapper");
        Constructor<?> constructor = mapperClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object mapper = constructor.newInstance();
        Method layoutIdOfTag = mapperClass.getDeclaredMethod("getLayoutId", String.class);
        layoutIdOfTag.setAccessible(true);

        List<String> failures = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            int layoutId = field.getInt(null);
            // A layout counts as a binding layout when the mapper maps its root tag back to the
            // same layout id, for example layout/activity_main_0.
            boolean known = (int) layoutIdOfTag.invoke(mapper, "layout/" + name + "_0") == layoutId;
            StringBuilder expected = new StringBuilder();
            // Turns the resource name into the expected class prefix: activity_main gives
            // ActivityMain, and appending Binding gives ActivityMainBinding.
            for (String part : name.split("_")) {
                expected.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            try {
                FrameLayout parent = new FrameLayout(activity);
                ViewDataBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), layoutId, parent, true);
                parent.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
                parent.layout(0, 0, 1080, 1920);
                String actual = binding == null ? null : binding.getClass().getSimpleName();
                // A layout the mapper does not know must give no binding at all, and a known one
                // must give exactly the derived class name.
                if (!Objects.equals(known ? expected + "Binding" : null, actual)) {
                    failures.add(name + ": binding " + actual + (known ? ", mapper knows it" : ""));
                }
                // Each public field of a View type or of a nested ViewDataBinding must have been
                // filled by inflation.
                for (Field view : binding == null ? new Field[0] : binding.getClass().getFields()) {
                    if ((View.class.isAssignableFrom(view.getType())
                            || ViewDataBinding.class.isAssignableFrom(view.getType())) && view.get(binding) == null) {
                        failures.add(name + ": no view for " + view.getName());
                    }
                }
            } catch (Throwable e) {
                // Reflective and inflation errors can wrap the real one, so the innermost cause is
                // appended to the message.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + e + (cause != e ? " <- " + cause : ""));
            }
        }
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
