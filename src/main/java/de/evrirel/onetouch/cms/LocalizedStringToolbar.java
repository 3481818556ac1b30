/*
 * Toolbar whose menu inflation goes through LocalizedStringMenuInflater instead of the default
 * toolbar inflater.
 */
package de.evrirel.onetouch.cms;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

public class LocalizedStringToolbar extends Toolbar {

  public LocalizedStringToolbar(@NonNull Context context) {
    super(context);
  }

  public LocalizedStringToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public LocalizedStringToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void inflateMenu(@IdRes int resId) {
    // Inflates into the existing menu with a fresh inflater built on the toolbar's context each
    // call.
    new LocalizedStringMenuInflater(getContext()).inflate(resId, getMenu());
  }
}
