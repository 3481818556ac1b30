/*
 * Builds views during layout inflation and swaps their text, title and hint for strings from the
 * localized store. Each tag goes first to the AppCompat delegate, and if that yields nothing, the
 * class is loaded by reflection through a shared constructor cache. After a view exists, any text,
 * title or hint attribute whose raw value starts with "@" has its digits parsed as a resource id.
 * The string found for that id is pushed into the view through its matching setter. Views built
 * here also get a lazily resolved android:onClick handler.
 */
package de.evrirel.onetouch.cms;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.LayoutInflaterFactory;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

public class LocalizedStringLayoutInflaterFactory implements LayoutInflaterFactory {

  /**
   * Matches the two-argument constructor that every inflatable view is looked up by.
   */
  private static final Class<?>[] sConstructorSignature = new Class[]{Context.class, AttributeSet.class};

  private static final int[] sOnClickAttrs = new int[]{android.R.attr.onClick};

  /**
   * Shared by all instances and keyed by the tag name as written, without the package prefix tried
   * for it.
   */
  private static final Map<String, Constructor<? extends View>> sConstructorMap =
      new ArrayMap<>();

  private static final String[] sClassPrefixList = {
      "android.widget.",
      "android.view.",
      "android.webkit.",
  };
  /**
   * Translated/updated attributes of possible Cms TextView.
   * Keep in sync with any elements of layout xml.
   */
  private static final String[] attributeNames = {"text", "title", "hint"};
  /**
   * Android XML namespace of the resource attributes.
   */
  private static final String androidns = "http://schemas.android.com/apk/res/android";

  private static final String ANDROID_ID_PREFIX = "@";

  @NonNull
  private final Object[] mConstructorArgs = new Object[2];

  @NonNull
  private final AppCompatDelegate appCompatDelegate;

  @NonNull
  private final Context applicationContext;

  public LocalizedStringLayoutInflaterFactory(@NonNull Context applicationContext,
                                              @NonNull AppCompatDelegate appCompatDelegate) {
    this.appCompatDelegate = appCompatDelegate;
    this.applicationContext = applicationContext;
  }

  @Override
  public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
    // The context is wrapped before it reaches the delegate, so views built there get the wrapper
    // rather than the caller's context.
    View view = appCompatDelegate.createView(parent, name, new ContextWrapper(context), attrs);
    if (view == null) {
      view = createView(name, context, attrs);
    }

    // Runs for delegate-built and reflection-built views alike; a null view is skipped inside.
    replaceCmsTexts(attrs, view);

    return view;
  }

  private View createView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
    View view = createViewFromTag(context, name, attrs);
    if (view != null) {
      // Resolves android:onClick for views not created by AppCompatDelegate
      checkOnClickListener(view, attrs);
    }

    return view;
  }

  /**
   * Instantiates a view by its tag name, trying the framework package prefixes for unqualified names.
   */
  private View createViewFromTag(@NonNull Context context, @NonNull String name, @NonNull AttributeSet attrs) {
    if (name.equals("view")) {
      // A generic "view" tag names its real class in the unqualified "class" attribute.
      name = attrs.getAttributeValue(null, "class");
    }

    View view = null;
    try {
      mConstructorArgs[0] = context;
      mConstructorArgs[1] = attrs;

      // Names without a dot are tried as android.widget., android.view. and android.webkit. in
      // that order, stopping at the first prefix that yields a view.
      if (-1 == name.indexOf('.')) {
        for (String sClassPrefixList: sClassPrefixList) {
          view = createView(context, name, sClassPrefixList);
          if (view != null) {
            break;
          }
        }
      } else {
        view = createView(context, name, null);
      }
    } catch (ClassNotFoundException e) {
      // ignore
    } finally {
      // Don't retain references on context.
      mConstructorArgs[0] = null;
      mConstructorArgs[1] = null;
    }
    return view;
  }

  /**
   * @param view        not-null, view to be checked for possible assignment of onClickListener.
   * @param attributeSet containing keys of parameters to be looked for.
   */
  private void checkOnClickListener(@NonNull View view, @NonNull AttributeSet attributeSet) {
    Context context = view.getContext();

    if (!(context instanceof ContextWrapper) ||
        !ViewCompat.hasOnClickListeners(view)) {
      return;
    }

    // Reads android:onClick through the view's context; the array must be recycled after use,
    // which happens once the listener is set.
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, sOnClickAttrs);
    String methodName = typedArray.getString(0);
    if (methodName != null) {
      view.setOnClickListener(new DeclaredOnClickListener(view, methodName));
    }
    typedArray.recycle();
  }

  private View createView(@NonNull Context context, @NonNull String name, @Nullable String prefix)
      throws ClassNotFoundException, InflateException {
    // A cached constructor skips class loading; the cache key has no prefix, so a bare name
    // resolved once reuses that class afterwards.
    Constructor<? extends View> constructor = sConstructorMap.get(name);

    try {
      if (null == constructor) {
        Class<? extends View> clazz = context.getClassLoader().loadClass(
            prefix != null ? (prefix + name) : name).asSubclass(View.class);

        constructor = clazz.getConstructor(sConstructorSignature);
        sConstructorMap.put(name, constructor);
      }
      // Called on every construction, cached or not.
      constructor.setAccessible(true);
      return constructor.newInstance(mConstructorArgs);
    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
      // Reflective failures give null so the caller falls back or returns no view; a missing class
      // still propagates as ClassNotFoundException.
      return null;
    }
  }

  private void replaceCmsTexts(@NonNull AttributeSet attributeSet, @Nullable View view) {
    if (view != null) {
      for (String attributeName : attributeNames) {
        replaceAttribute(attributeName, attributeSet, view);
      }
    }
  }

  private void replaceAttribute(@NonNull String attribute, @NonNull AttributeSet attributeSet, @NonNull View view) {
    try {
      // Reads the raw XML value, so a compiled reference such as "@123" arrives as text rather
      // than as a resolved string.
      String text = attributeSet.getAttributeValue(androidns, attribute);
      if (text != null && text.startsWith(ANDROID_ID_PREFIX)) {
        String firstLetterUppercased = uppercaseFirstLetter(attribute);
        String methodSetter = "set" + firstLetterUppercased;
        // For "hint" this looks up setHint(CharSequence); a view without that public setter throws
        // NoSuchMethodException and is left unchanged.
        Method setterMethod = view.getClass().getMethod(methodSetter, CharSequence.class);
        String stringForId = getStringForId(text);
        // When the store has no entry, the view keeps the value it was inflated with.
        if (stringForId != null) {
          setterMethod.invoke(view, stringForId);
        }
      }
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      // cannot / should not log.
    }
  }

  /**
   * Transform string value of resource to real string.
   *
   * @param parsedString containing resource identifier.
   * @return null if the string parsing cannot be performed, transformed string value otherwise.
   */
  private String getStringForId(@NonNull String parsedString) {
    String result = null;
    try {
      // Drops the leading "@", so "@123" parses to 123 while a value such as "@string/x" fails to
      // parse and yields null.
      String idAsString = parsedString.substring(1, parsedString.length());
      int id = Integer.parseInt(idAsString);
      result = getStringForId(id);
    } catch (NumberFormatException nfe) {
      // illegal string identifier. Most probably a direct String.
    }

    return result;
  }

  private String uppercaseFirstLetter(@NonNull String content) {
    Locale locale = Locale.getDefault();
    // Only the first character changes case, so "title" becomes "Title"; the result depends on the
    // device's default locale.
    return content.substring(0, 1).toUpperCase(locale) + content.substring(1);
  }

  @Nullable
  private String getStringForId(int stringId, @Nullable Object... parameter) {
    return LocalizedStringProvider.getStringForId(applicationContext, stringId, parameter);
  }

  /**
   * Defers finding the android:onClick method until the first click, then reuses the method and
   * the context it was found on.
   */
  private static class DeclaredOnClickListener implements View.OnClickListener {

    @NonNull
    private final View mHostView;

    @NonNull
    private final String mMethodName;

    @Nullable
    private Method mResolvedMethod;

    @Nullable
    private Context mResolvedContext;

    DeclaredOnClickListener(@NonNull View hostView, @NonNull String methodName) {
      mHostView = hostView;
      mMethodName = methodName;
    }

    @Override
    public void onClick(@NonNull View v) {
      // Resolution either sets the method or throws, so the invoke below never sees a null method.
      if (mResolvedMethod == null) {
        resolveMethod(mHostView.getContext());
      }
      try {
        mResolvedMethod.invoke(mResolvedContext, v);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(
            "Could not execute non-public method for android:onClick", e);
      } catch (InvocationTargetException e) {
        throw new IllegalStateException("Could not execute method for android:onClick", e);
      }
    }

    private void resolveMethod(@Nullable Context context) {
      while (context != null) {
        try {
          // Restricted contexts are skipped and the search moves on to their base context.
          if (!context.isRestricted()) {
            // Only public methods taking exactly one View parameter match, including inherited
            // ones.
            mResolvedMethod = context.getClass().getMethod(mMethodName, View.class);
            mResolvedContext = context;
            return;
          }
        } catch (NoSuchMethodException e) {
          // Failed to find method, keep searching up the hierarchy.
        }

        if (context instanceof ContextWrapper) {
          context = ((ContextWrapper) context).getBaseContext();
        } else {
          // Can't search up the hierarchy, null out and fail.
          context = null;
        }
      }

      final int id = mHostView.getId();
      // The view's resource entry name is added to the error text only when the view has an id.
      final String idText = id == View.NO_ID ? "" : " with id '"
          + mHostView.getContext().getResources().getResourceEntryName(id) + "'";
      throw new IllegalStateException("Could not find method " + mMethodName
          + "(View) in a parent or ancestor Context for android:onClick "
          + "attribute defined on view " + mHostView.getClass() + idText);
    }
  }
}
