/*
 * Runs the modal screen for adding a vehicle. It binds an AddVehicleViewModel to the layout,
 * cleans VIN input through a chain of input filters, and submits when Enter is pressed in the
 * captcha field. It also turns the view model's observer callbacks into UI changes: captcha
 * loading state, the captcha image, the progress screen and dismissal. The observer is registered
 * when the content view is built and removed in onDestroyView. Callbacks that touch the captcha
 * views post their work to the main looper, so the view model may call them from any thread.
 * Instances are meant to come from newInstance, which supplies the view model and the dismissal
 * mode.
 */
package de.evrirel.onetouch.vehicle;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentAddVehicleBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.audiconnector.Captcha;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddVehicleFragment extends ToolBarViewModelFragment<AddVehicleViewModel> {
    @NonNull
    private final AddVehicleViewModelObserver addVehicleViewModelObserver = new AddVehicleViewModelObserver();

    /**
     * The four captcha views stay null until onCreateContentView assigns them. Each posted UI
     * update checks the views it uses for null first, so a callback that runs while they are null
     * changes nothing.
     */
    @Nullable
    private ImageView captchaImageView;

    @Nullable
    private TextView loadCaptchaTextView;

    @Nullable
    private ProgressBar loadCaptchaProgressBar;

    @Nullable
    private ImageView reloadCaptchaImageView;

    /**
     * Chooses what dismissScreen does. When true it pops one back-stack entry; when false it
     * clears the back stack. It is set only through newInstance.
     */
    private boolean popBackStackInsteadOfClearOnDismiss;

    /**
     * The view model must be set here, before the fragment builds its view, because
     * onCreateContentView and the observer registration both read it through getViewModel.
     */
    @NonNull
    public static AddVehicleFragment newInstance(@NonNull AddVehicleViewModel addVehicleViewModel, boolean popBackStackInsteadOfClearOnDismiss) {
        AddVehicleFragment addVehicleFragment = new AddVehicleFragment();

        addVehicleFragment.setViewModel(addVehicleViewModel);
        addVehicleFragment.setPopBackStackInsteadOfClearOnDismiss(popBackStackInsteadOfClearOnDismiss);

        return addVehicleFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAddVehicleBinding fragmentAddVehicleBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_vehicle, container, false);

        fragmentAddVehicleBinding.setAddVehicleViewModel(getViewModel());

        fragmentAddVehicleBinding.imageViewAddVehicleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                String popupMessage = getString(R.string.vehicle_add_vehicle_popover_info_label_text);

                PopupNotification popupNotification = new PopupNotification.Builder()
                        .pointing(view)
                        .message(popupMessage)
                        .withBackgroundColor(R.color.black)
                        .withTextColor(R.color.white)
                        .withTextSize(R.dimen.font_size_medium_15sp)
                        .withTextPadding(R.dimen.popover_notification_text_padding)
                        .autoDismissOnTouchOutside(true)
                        .build();

                showPopover(popupNotification);
            }
        });

        // Android runs these filters in array order, and each one gets the previous filter's
        // output. For example, a typed "q" becomes "Q" through AllCaps, passes the length and
        // character checks, and ends up as "0".
        EditText vinEditText = fragmentAddVehicleBinding.textInputLayoutAddVehicleVin.getEditText();
        if (vinEditText != null) {
            InputFilter[] inputFilters = vinEditText.getFilters();

            List<InputFilter> inputFilterList = new ArrayList<>();
            // Existing filters are kept and the new ones are appended after them, so filters set
            // by the layout still run first.
            inputFilterList.addAll(Arrays.asList(inputFilters));
            inputFilterList.add(new InputFilter.AllCaps());
            // LengthFilter trims any insertion that would push the total text past 17 characters.
            inputFilterList.add(new TestVinFilter(vinEditText, new InputFilter.LengthFilter(17)));
            inputFilterList.add(new TestVinFilter(vinEditText, new RemoveInvalidCharactersFilter()));
            inputFilterList.add(new TestVinFilter(vinEditText, new ReplaceSimilarCharactersFilter()));

            vinEditText.setFilters(inputFilterList.toArray(new InputFilter[0]));
        }

        EditText captchaEditText = fragmentAddVehicleBinding.textInputLayoutAddVehicleCaptcha.getEditText();
        // Enter submits only while the view model allows adding a vehicle. Both branches return
        // false, so the key event is never consumed and default handling still runs.
        captchaEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                        && getViewModel().getIsAddVehicleAllowed().get()) {
                    getViewModel().addVehiclePressed();
                    return false;
                } else {
                    return false;
                }
            }
        });

        this.captchaImageView = fragmentAddVehicleBinding.imageViewAddVehicleCaptcha;
        this.loadCaptchaProgressBar = fragmentAddVehicleBinding.progressBarLoadCaptcha;
        this.loadCaptchaTextView = fragmentAddVehicleBinding.textViewLoadingCaptcha;
        this.reloadCaptchaImageView = fragmentAddVehicleBinding.imageViewAddVehicleReloadCaptcha;

        registerAddVehicleViewModelObserver();

        return fragmentAddVehicleBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        unregisterAddVehicleViewModelObserver();
        super.onDestroyView();
    }

    /**
     * Must be balanced by unregisterAddVehicleViewModelObserver in onDestroyView. Otherwise the
     * view model would keep calling into a fragment whose view is gone.
     */
    private void registerAddVehicleViewModelObserver() {
        getViewModel().addObserver(this.addVehicleViewModelObserver, true);
    }

    private void unregisterAddVehicleViewModelObserver() {
        getViewModel().removeObserver(this.addVehicleViewModelObserver);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getViewModel().getTitle();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Bridges view-model callbacks to the fragment's views and navigation. The captcha callbacks
     * post to the main looper; the progress and dismiss callbacks act directly on the calling
     * thread.
     */
    private class AddVehicleViewModelObserver implements AddVehicleViewModel.Observer {
        @Override
        public void displayLoadCaptchaIndicator() {
            // A new main-looper Handler is made for each call, so visibility changes happen on the
            // UI thread whatever thread the view model uses.
            android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (AddVehicleFragment.this.loadCaptchaTextView != null
                            && AddVehicleFragment.this.loadCaptchaProgressBar != null
                            && AddVehicleFragment.this.captchaImageView != null
                            && AddVehicleFragment.this.reloadCaptchaImageView != null) {
                        AddVehicleFragment.this.loadCaptchaProgressBar.setVisibility(View.VISIBLE);
                        AddVehicleFragment.this.loadCaptchaTextView.setVisibility(View.VISIBLE);
                        AddVehicleFragment.this.reloadCaptchaImageView.setVisibility(View.GONE);
                        AddVehicleFragment.this.captchaImageView.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void hideLoadCaptchaIndicator() {
            android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    if (AddVehicleFragment.this.loadCaptchaTextView != null
                            && AddVehicleFragment.this.loadCaptchaProgressBar != null
                            && AddVehicleFragment.this.reloadCaptchaImageView != null) {
                        AddVehicleFragment.this.loadCaptchaProgressBar.setVisibility(View.GONE);
                        AddVehicleFragment.this.loadCaptchaTextView.setVisibility(View.GONE);
                        AddVehicleFragment.this.reloadCaptchaImageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void displayCaptcha(@NonNull Captcha captcha) {
            drawCaptcha(captcha);
        }

        @Override
        public void showProgress(@NonNull String message) {
            // Hides the soft keyboard before the progress screen covers the form.
            KeyboardUtil.hideKeyboard(AddVehicleFragment.this);
            showProgressScreen(message);
        }

        @Override
        public void hideProgress() {
            hideProgressScreen(false);
        }

        @Override
        public void dismissScreen() {
            if (popBackStackInsteadOfClearOnDismiss) {
                popBackStack();
            } else {
                clearBackStack();
            }
        }
    }

    private void setPopBackStackInsteadOfClearOnDismiss(boolean popBackStackInsteadOfClearOnDismiss) {
        this.popBackStackInsteadOfClearOnDismiss = popBackStackInsteadOfClearOnDismiss;
    }

    @Override
    public boolean onHandleBackPress() {
        // Back always pops a single entry, whatever popBackStackInsteadOfClearOnDismiss says; only
        // view-model dismissal looks at that flag.
        popBackStack();
        return true;
    }

    /**
     * Decodes the bitmap on the calling thread and applies it on the main thread. BitmapFactory
     * returns null for bytes it cannot decode, and setImageBitmap(null) leaves the image view
     * empty while it is still made visible.
     */
    private void drawCaptcha(@NonNull Captcha captcha) {
        byte[] imageData = captcha.getImageData();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        android.os.Handler mainThread = new android.os.Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (AddVehicleFragment.this.loadCaptchaTextView != null
                        && AddVehicleFragment.this.captchaImageView != null
                        && AddVehicleFragment.this.loadCaptchaProgressBar != null
                        && AddVehicleFragment.this.reloadCaptchaImageView != null) {
                    AddVehicleFragment.this.loadCaptchaProgressBar.setVisibility(View.GONE);
                    AddVehicleFragment.this.loadCaptchaTextView.setVisibility(View.GONE);
                    AddVehicleFragment.this.captchaImageView.setVisibility(View.VISIBLE);
                    AddVehicleFragment.this.reloadCaptchaImageView.setVisibility(View.VISIBLE);
                    AddVehicleFragment.this.captchaImageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Rejects an insertion as a whole if it contains anything other than ASCII letters and digits.
     * Pasting "AB-12" inserts nothing at all, not "AB12".
     */
    private static class RemoveInvalidCharactersFilter implements InputFilter {

        @Override
        @Nullable
        public final CharSequence filter(@NonNull CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
            // For a deletion the inserted range is empty, so the pattern fails and "" is returned.
            // That replaces the deleted range with nothing, so deleting still works.
            char[] chars = new char[end - start];
            TextUtils.getChars(source, start, end, chars, 0);

            String sourceString = new String(chars);
            CharSequence result = null;

            Pattern pattern = Pattern.compile("[a-zA-Z0-9]+");
            Matcher m = pattern.matcher(sourceString);
            if (!m.matches()) {
                result = "";

            }
            // A null result tells Android to accept the source unchanged.
            return result;
        }
    }

    private static class ReplaceSimilarCharactersFilter implements InputFilter {
        @Override
        @Nullable
        public final CharSequence filter(@NonNull CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
            char[] chars = new char[end - start];
            TextUtils.getChars(source, start, end, chars, 0);

            String sourceString = new String(chars);

            sourceString = sourceString.replaceAll("I", "1");
            sourceString = sourceString.replaceAll("i", "1");

            sourceString = sourceString.replaceAll("Q", "0");
            sourceString = sourceString.replaceAll("O", "0");
            sourceString = sourceString.replaceAll("o", "0");

            // Each replacement swaps one character for one, so the text keeps its length. That
            // lets spans be copied from the source at the same offsets, starting at 0 in the new
            // string.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sourceString);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                return sp;
            } else {
                return sourceString;
            }
        }
    }

    /**
     * Wraps another filter and skips it while the field's current text, before this edit, starts
     * with "B". In that case null is returned and the insertion goes through as typed. AllCaps is
     * not wrapped, so upper-casing still applies.
     */
    private static class TestVinFilter implements InputFilter {
        @NonNull
        private final EditText editText;

        @NonNull
        private final InputFilter inputFilter;

        private TestVinFilter(@NonNull EditText editText, @NonNull InputFilter inputFilter) {
            this.inputFilter = inputFilter;
            this.editText = editText;
        }

        @Nullable
        @Override
        public CharSequence filter(@NonNull CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
            // Reads the EditText itself rather than dest, but both hold the text as it was before
            // the pending change.
            String currentVinString = editText.getText().toString();
            if (currentVinString.startsWith("B")) {
                return null;
            }
            return inputFilter.filter(source, start, end, dest, dstart, dend);
        }
    }
}
