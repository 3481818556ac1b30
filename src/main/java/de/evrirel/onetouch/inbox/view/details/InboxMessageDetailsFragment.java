/*
 * Shows the details of one inbox message and forwards the user's button taps to a details view
 * model, which answers by asking the fragment, through its observer, to show a fragment or dialog
 * or to change the back stack. Both view models must be set by newInstance before the fragment is
 * created, since onCreate registers the observer and the binding, title and permission checks read
 * the message view model. When the message reports that contact rights are deactivated, the
 * fragment asks for READ_CONTACTS through the shared PermissionManager and refreshes that flag
 * once access is granted, either right away or after the user returns from the app settings.
 */
package de.evrirel.onetouch.inbox.view.details;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDetailsInboxMessageBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.inbox.view.InboxMessageViewModel;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;
import de.ixmevex.audiui.dialog.AlertDialogFragment;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;

public class InboxMessageDetailsFragment extends ToolBarViewModelFragment<InboxMessageDetailsViewModel> {
    @NonNull
    private final ViewModelObserver viewModelObserver = new ViewModelObserver();

    /**
     * Registered with the PermissionManager singleton only while a READ_CONTACTS request is
     * pending; it unregisters itself on the first result it receives.
     */
    private final ReadContactsPermissionRequestObserver permissionRequestObserver = new ReadContactsPermissionRequestObserver();

    /**
     * Nullable only because it is set after construction; onActivityCreated, onResume and
     * getToolBarTitle dereference it without a check, so instances must come from newInstance.
     */
    @Nullable
    private InboxMessageViewModel messageViewModel;

    @NonNull
    public static InboxMessageDetailsFragment newInstance(@NonNull InboxMessageDetailsViewModel viewModel,
                                                          @NonNull InboxMessageViewModel messageViewModel) {
        InboxMessageDetailsFragment viewModelFragment = new InboxMessageDetailsFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setMessageViewModel(messageViewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the removal in onDestroy, so the view model does not keep calling back into
        // a destroyed fragment.
        viewModel.addObserver(viewModelObserver);
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull final LayoutInflater inflater,
                                    @Nullable final ViewGroup container,
                                    @Nullable final Bundle savedInstanceState) {
        FragmentDetailsInboxMessageBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_details_inbox_message, container, false);
        binding.setInboxMessageViewModel(messageViewModel);
        // The layout binds both models: the message supplies content and the contact-rights flag,
        // while the details view model supplies button titles, visibility and enabled state.
        binding.setInboxMessageDetailsViewModel(getViewModel());

        // The deactivated-rights row opens the system app settings; onResume picks up a permission
        // granted there.
        binding.linearLayoutInboxDetailsMessageContactRightsDeactivated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                SystemSettingsUtility.openApplicationSettings(view.getContext());
            }
        });

        binding.buttonInboxDetailsMessagePositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                positiveButtonClicked();
            }
        });

        binding.buttonInboxDetailsMessageNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                negativeButtonClicked();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only when the message reports the rights as deactivated, so no prompt appears when
        // access already exists.
        if (messageViewModel.getContactRightsDeactivated().get()) {
            requestReadContactsPermission();
        }
    }

    private void requestReadContactsPermission() {
        Activity activity = getActivity();
        // A detached fragment or a host other than MainActivity cannot receive the request result,
        // so nothing is registered or asked in that case.
        if (!isAdded() || !(activity instanceof MainActivity)) {
            return;
        }

        PermissionManager permissionManager = PermissionManager.getInstance();
        // The observer is added before the request is sent so that a result delivered right away
        // is not missed.
        permissionManager.addPermissionRequestObserver(permissionRequestObserver);
        permissionManager.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers a grant made outside the in-app prompt, such as in the system settings, while
        // this fragment was not in front.
        if (PermissionManager.hasReadContactsPermission()) {
            messageViewModel.updateContactRightsDeactivated();
        }
    }

    @Override
    public void onDestroy() {
        //noinspection RedundantCast - explicit cast is necessary here for generics.
        getViewModel().removeObserver(viewModelObserver);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        // The toolbar shows the message title as it is at the moment of the call.
        return messageViewModel.getTitle().get();
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    protected void positiveButtonClicked() {
        viewModel.onPositiveButtonClicked();
    }

    protected void negativeButtonClicked() {
        viewModel.onNegativeButtonClicked();
    }

    private void setMessageViewModel(@NonNull InboxMessageViewModel messageViewModel) {
        this.messageViewModel = messageViewModel;
    }

    private class ViewModelObserver implements InboxMessageDetailsViewModel.Observer {
        @Override
        public void showFragment(@NonNull OneTouchViewModelFragment<?> fragment) {
            InboxMessageDetailsFragment.this.showFragment(fragment);
        }

        @Override
        public void showDialog(@NonNull AlertDialogViewModel alertDialogViewModel) {
            InboxMessageDetailsFragment.this.showFragment(AlertDialogFragment.newInstance(alertDialogViewModel));
        }

        @Override
        public void clearBackStack() {
            InboxMessageDetailsFragment.this.clearBackStack();
        }

        @Override
        public void popBackStack() {
            InboxMessageDetailsFragment.this.popBackStack();
        }
    }

    private class ReadContactsPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {
        @Override
        public void onPermissionRequestResult(@NonNull final String[] permissions, @NonNull final int[] grantResults) {
            // Removed before the checks so that a single callback, matching or not, ends this
            // request's registration.
            PermissionManager.getInstance().removePermissionRequestObserver(this);

            // Ignores results for any other request; grantResults[0] is read only when exactly
            // READ_CONTACTS was asked for.
            if (permissions.length != 1 || !Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
                return;
            }

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                messageViewModel.updateContactRightsDeactivated();
            }
        }
    }

}
