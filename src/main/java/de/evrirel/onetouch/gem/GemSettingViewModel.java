/*
 * Base view model for one row of the settings list, holding the observable title, current value,
 * checked, enabled, processing, input and input-hint fields that the row layouts bind to.
 * Subclasses state which kind of row they are (progress, input or checkbox), react to clicks and
 * toggles, may supply a details view model, and persist themselves when the screen saves. The
 * title is resolved from a string resource once, at construction; the other fields start empty,
 * unchecked, enabled and not processing. The setters for current setting and checked are
 * package-private, and the other setters are protected.
 */
package de.evrirel.onetouch.gem;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class GemSettingViewModel<T extends GemSettingDetailsViewModel<? extends GemDetailSetting>, Observer> extends DefaultObservableViewModel<Observer> {
	@NonNull
	private final ObservableString title;
	@NonNull
	private final ObservableString currentSetting;
	@NonNull
	private final ObservableBoolean checked;
	@NonNull
	private final ObservableBoolean enabled;
	@NonNull
	private final ObservableBoolean processing;

	@NonNull
	private final ObservableString input;
	@NonNull
	private final ObservableString inputHint;

	/**
	 * Package-private, so only subclasses in this package can call it; the title string is looked
	 * up here, once.
	 */
	GemSettingViewModel(@StringRes int titleResId) {
		super();
		title = new ObservableString();
		currentSetting = new ObservableString();
		checked = new ObservableBoolean(false);
		enabled = new ObservableBoolean(true);
		processing = new ObservableBoolean(false);

		input = new ObservableString();
		inputHint = new ObservableString();

		title.set(getString(titleResId));
	}

	public abstract boolean isProgressSetting();

	public abstract boolean isInputSetting();

	public final boolean hasDetailsViewModel() {
		// Derived from getDetailsViewModel, so a subclass decides by returning null or not, and
		// final keeps the two answers from disagreeing.
		return getDetailsViewModel() != null;
	}

	public abstract boolean isCheckBoxSetting();

	public abstract void onClick(@NonNull ViewModelFragment fragment, @Nullable OneTouchShowFragmentListener showFragmentListener);

	public abstract void onCheck(boolean isChecked);

	@Nullable
	public abstract T getDetailsViewModel();

	public abstract void persistSetting();

	/**
	 * There is nothing to set up by default.
	 */
	@Override
	public void viewAttached() {
	}

	/**
	 * There is nothing to release by default.
	 */
	@Override
	public void viewDetached() {
	}

	/**
	 * The default lets saving go ahead; a subclass returning false blocks the save of every
	 * setting on the screen.
	 */
	public boolean persistingAllowed() {
		return true;
	}

	@NonNull
	public ObservableString getTitle() {
		return title;
	}

	@NonNull
	public ObservableString getCurrentSetting() {
		return currentSetting;
	}

	void setCurrentSetting(@Nullable String currentSettingString) {
		currentSetting.set(currentSettingString);
	}

	@NonNull
	public ObservableBoolean getChecked() {
		return checked;
	}

	void setChecked(boolean checkedBoolean) {
		checked.set(checkedBoolean);
	}

	@NonNull
	public ObservableBoolean getEnabled() {
		return enabled;
	}

	protected void setEnabled(boolean enabledBoolean) {
		enabled.set(enabledBoolean);
	}

	@NonNull
	public ObservableBoolean getProcessing() {
		return processing;
	}

	protected void setProcessing(boolean processingBoolean) {
		processing.set(processingBoolean);
	}

	@NonNull
	public ObservableString getInput() {
		return input;
	}

	protected void setInput(@Nullable String inputString) {
		input.set(inputString);
	}

	@NonNull
	public ObservableString getInputHint() {
		return inputHint;
	}

	protected void setInputHint(@Nullable String inputHintString) {
		inputHint.set(inputHintString);
	}
}
