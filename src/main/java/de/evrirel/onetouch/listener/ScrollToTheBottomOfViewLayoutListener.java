/*
 * On every global layout pass, such as when the keyboard opens, this scrolls a ScrollView. If the
 * focus view has focus, it scrolls to just below a target view plus extra offset heights;
 * otherwise it scrolls back to the top.
 */
package de.evrirel.onetouch.listener;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ScrollToTheBottomOfViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final View focusView;
	@NonNull
	private final View view;
	@NonNull
	private View[] offsetViews;

	public ScrollToTheBottomOfViewLayoutListener(@NonNull ScrollView scrollView, @NonNull View focusView, @NonNull View view, @NonNull View... offsetViews) {
		this.scrollView = scrollView;
		this.focusView = focusView;
		this.view = view;
		this.offsetViews = offsetViews;
	}

	@Override
	public void onGlobalLayout() {
		if(getFocusView().hasFocus()){
			// The target y is the view's bottom plus its bottom padding plus each offset view's
			// height: bottom 800, padding 16 and offsets of 48 and 56 give 920.
			int scrollYPosition = view.getBottom() + view.getPaddingBottom();
			for (View offsetView : offsetViews) {
				scrollYPosition += offsetView.getHeight();
			}
			scrollView.smoothScrollTo(0, scrollYPosition);
		} else {
			// Without focus the scroll returns to the top.
			scrollView.smoothScrollTo(0, 0);
		}
	}

	@NonNull
	public View getFocusView() {
		return focusView;
	}
}
