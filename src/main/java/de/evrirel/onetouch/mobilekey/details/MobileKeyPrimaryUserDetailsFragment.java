/*
 * Shows the primary user's own mobile key permission and the permissions granted to other users in
 * one RecyclerView, and lets the user select a row to return or revoke it, or to rename a granted
 * permission's alias. The inner adapter flattens everything into one list: a header String, the
 * own permission, a null own-footer slot, then a second header, the granted permissions and a null
 * other-footer slot, with either section left out when it is empty. Selection, alias editing and
 * the toolbar ActionMode are tied together through the view models' actionModeEnabled, selected
 * and editModeEnabled flags. Observers are registered in onCreate and removed in onDestroy.
 * Observable booleans for revoking and alias updates drive the progress screen. When a full data
 * refresh leaves both sections empty, the fragment pops itself off the back stack.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentDetailsMobileKeyPrimaryUserBinding;
import de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding;
import de.evrirel.onetouch.databinding.LayoutFooterListTelephoneRightsDeactivatedBinding;
import de.evrirel.onetouch.databinding.ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding;
import de.evrirel.onetouch.databinding.ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding;
import de.evrirel.onetouch.inbox.view.InboxFragment;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.refresh.OnEntryRefreshFragment;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;
import de.ixmevex.audiui.databinding.ListItemSectionAllWhiteBackgroundBinding;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.MenuItemUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as observer of both the screen view model (granted list changes) and each permission view
 * model (per-row changes); both callbacks may arrive on any thread and hop to the UI thread before
 * touching the adapter.
 */
public class MobileKeyPrimaryUserDetailsFragment extends OnEntryRefreshFragment<MobileKeyPrimaryUserDetailsViewModel>
        implements MobileKeyPrimaryUserDetailsViewModel.Observer,
        MobileKeyPermissionViewModel.Observer {

    /**
     * Assigned only through newInstance and bound into the layout next to the fragment's own view
     * model, so the fragment has to be created through newInstance for this to be set before
     * onCreateContentView.
     */
    @NonNull
    private MobileKeyVehicleViewModel mobileKeyVehicleViewModel;

    /**
     * Assigned in setupPermissionListRecyclerView during view creation; selectItem reads it
     * without a null check, which holds because the adapter only exists after this field is set.
     */
    @Nullable
    private RecyclerView permissionListView;

    /**
     * Null until the content view is created; observer callbacks registered in onCreate can fire
     * earlier, which is why every use outside the adapter checks for null.
     */
    @Nullable
    private PermissionListAdapter permissionListAdapter;

    /**
     * Holds the mode started by updateToolBarActionMode; onDestroyActionMode sets it back to null,
     * so closeToolBarActionMode does nothing when no mode is running.
     */
    @Nullable
    private ActionMode toolBarActionMode;

    /**
     * The same callback instance is reused for every ActionMode, so the cached menu items it holds
     * always belong to the most recently created mode.
     */
    @NonNull
    private final ToolBarActionModeCallback toolBarActionModeCallback = new ToolBarActionModeCallback();

    /**
     * Kept as a single instance so that removePermissionRequestObserver receives exactly the
     * object that was added.
     */
    @NonNull
    private final ReadContactsPermissionRequestObserver permissionRequestObserver = new ReadContactsPermissionRequestObserver();

    /**
     * A single instance is required because unregisterObservers must pass the same object to
     * removeOnPropertyChangedCallback.
     */
    @NonNull
    private final RevokingPermissionsCallback revokingPermissionsCallback = new RevokingPermissionsCallback();

    /**
     * Registered on the adapter in setupPermissionListRecyclerView; it pops the fragment when a
     * full refresh leaves the list empty.
     */
    @NonNull
    private final PermissionAdapterDataObserver permissionAdapterDataObserver = new PermissionAdapterDataObserver();

    /**
     * Injects both view models by setter before the fragment is attached, so the view models are
     * already present when onCreate and onCreateContentView use them.
     */
    @NonNull
    public static MobileKeyPrimaryUserDetailsFragment newInstance(@NonNull final MobileKeyPrimaryUserDetailsViewModel viewModel, @NonNull final MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        MobileKeyPrimaryUserDetailsFragment viewModelFragment = new MobileKeyPrimaryUserDetailsFragment();
        viewModelFragment.setViewModel(viewModel);
        viewModelFragment.setMobileKeyVehicleViewModel(mobileKeyVehicleViewModel);
        return viewModelFragment;
    }

    private void setMobileKeyVehicleViewModel(@NonNull final MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        this.mobileKeyVehicleViewModel = mobileKeyVehicleViewModel;
    }

    /**
     * Observers are registered here, before any view exists. Callbacks that reach the fragment
     * before onCreateContentView therefore find permissionListAdapter null and skip their work.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerObservers();
    }

    /**
     * Inflates the data-binding layout, gives it both view models, and wires the permission list
     * before returning the root view to the base class.
     */
    @Override
    @NonNull
    public View onCreateContentView(@NonNull final LayoutInflater layoutInflater,
                                    @Nullable final ViewGroup viewGroup,
                                    @Nullable final Bundle savedInstanceState) {
        FragmentDetailsMobileKeyPrimaryUserBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.fragment_details_mobile_key_primary_user, viewGroup, false);
        binding.setMobileKeyPrimaryUserDetailsViewModel(viewModel);
        binding.setMobileKeyVehicleViewModel(mobileKeyVehicleViewModel);

        setupPermissionListRecyclerView(binding.recyclerViewMobileKeyPrimaryUserDetailsPermissions);
        return binding.getRoot();
    }

    /**
     * Only the edit item of this menu is handled; ToolBarOnMenuItemClickListener turns a tap on it
     * into an ActionMode toggle.
     */
    @Override
    protected void onToolbarCreated(@NonNull final Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_toolbar_edit);
        toolbar.setOnMenuItemClickListener(new ToolBarOnMenuItemClickListener());
    }

    /**
     * Sets up the list with a vertical LinearLayoutManager and a fresh adapter. The adapter
     * constructor already builds the rows and calls notifyDataSetChanged, and the data observer is
     * registered only after that, so the first build can never pop the back stack.
     */
    private void setupPermissionListRecyclerView(@NonNull final RecyclerView permissionListView) {
        this.permissionListView = permissionListView;
        Context context = permissionListView.getContext();
        this.permissionListView.setLayoutManager(new LinearLayoutManager(context));
        this.permissionListAdapter = new PermissionListAdapter();
        this.permissionListView.setAdapter(permissionListAdapter);
        this.permissionListAdapter.registerAdapterDataObserver(permissionAdapterDataObserver);
    }

    /**
     * Asks for READ_CONTACTS once the activity exists, and only when the permission is not yet
     * held; requestReadContactsPermission does nothing unless the host is a MainActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Check contacts permission status.
        if (!PermissionManager.hasReadContactsPermission()) {
            requestReadContactsPermission();
        }
    }

    /**
     * Recomputes both footer flags on every resume. The own footer needs an own permission plus
     * shouldTelephoneRightsFooter; the other footer needs at least one granted permission plus
     * shouldShowContactsRightsFooter. Each update method notifies the adapter only when its flag
     * actually changes. After that, required rights and the NFC status are refreshed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (permissionListAdapter != null) {
            permissionListAdapter.updateOwnFooterViewVisibility(hasOwnPermission() && getViewModel().shouldTelephoneRightsFooter());
            permissionListAdapter.updateOtherFooterViewVisibility(!getViewModel().getGrantedPermissionViewModels().isEmpty() && getViewModel().shouldShowContactsRightsFooter());
        }

        viewModel.updateRequiredRights();

        viewModel.getPrimaryUserPermissionViewModel().updateNfcStatus();
    }

    /**
     * Observers are removed before super.onDestroy so that no view model can call back into a
     * fragment that is being torn down.
     */
    @Override
    public void onDestroy() {
        unregisterObservers();

        super.onDestroy();
    }

    /**
     * Registers the screen view model, the own permission view model and the revoking flag. The
     * per-row observers are added separately by the adapter whenever it receives a granted list.
     */
    private void registerObservers() {
        getViewModel().addObserver(this, false);
        getViewModel().getPrimaryUserPermissionViewModel().addObserver(this);

        getViewModel().getRevokingPermissions().addOnPropertyChangedCallback(revokingPermissionsCallback);
    }

    /**
     * Removes observers in roughly the reverse order of registration, and also removes the per-row
     * observers the adapter attached to each granted permission view model.
     */
    private void unregisterObservers() {
        if (permissionListAdapter != null) {
            permissionListAdapter.removeObserverGrantedPermissions();
        }

        getViewModel().getRevokingPermissions().removeOnPropertyChangedCallback(revokingPermissionsCallback);

        getViewModel().getPrimaryUserPermissionViewModel().removeObserver(this);

        getViewModel().removeObserver(this);
    }

    /**
     * The adapter null check runs on the caller's thread, but the replacement itself is posted to
     * the UI thread. setGrantedPermissionViewModels copies the list into the adapter's own list,
     * moves the per-row observers over and triggers a full refresh.
     */
    @Override
    @AnyThread
    public void onGrantedMobileKeyPermissionViewModelsUpdated(@NonNull final List<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedMobileKeyPrimaryUserGrantedPermissionViewModels) {
        if (permissionListAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    permissionListAdapter.setGrantedPermissionViewModels(grantedMobileKeyPrimaryUserGrantedPermissionViewModels);
                }
            });
        }
    }

    /**
     * A permission whose getMobileKeyPermission is null makes the adapter rebuild its row list; in
     * every case the adapter then does a full notifyDataSetChanged. That full refresh reaches
     * PermissionAdapterDataObserver, which pops the fragment if the rebuilt list has no rows left.
     */
    @Override
    @AnyThread
    public void mobileKeyPermissionViewModelChanged(@NonNull final MobileKeyPermissionViewModel viewModel) {
        if (permissionListAdapter != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (viewModel.getMobileKeyPermission() == null) {
                        permissionListAdapter.updateItemList();
                    }
                    permissionListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_primary_user_details_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }

    /**
     * The observer is added before requestPermissions is called so that the result callback is
     * already in place when the result comes back. It is added only when the fragment is attached
     * to a MainActivity.
     */
    private void requestReadContactsPermission() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof MainActivity && isAdded()) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            permissionManager.addPermissionRequestObserver(permissionRequestObserver);
            permissionManager.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Handles only results for exactly one permission that is READ_CONTACTS. Any other result is
     * ignored and leaves this observer registered, waiting for a matching one.
     */
    private class ReadContactsPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {

        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            if (permissions.length == 1 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {

                // A grant is reported to the view model first. Both the granted and the denied
                // branch then set the other-footer flag to true, and what that footer actually
                // shows is left to its layout binding.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    L.d("The requested permission READ_CONTACTS was granted by user!");
                    getViewModel().readContactsRightGranted();
                    if (permissionListAdapter != null) {
                        permissionListAdapter.updateOtherFooterViewVisibility(true);
                    }
                } else {
                    L.d("The requested permission READ_CONTACTS was NOT granted by user!");
                    if (permissionListAdapter != null) {
                        permissionListAdapter.updateOtherFooterViewVisibility(true);
                    }
                }
                // The observer removes itself after handling a matching result, so one request
                // yields at most one handled answer.
                PermissionManager.getInstance().removePermissionRequestObserver(permissionRequestObserver);
            }
        }
    }

    /**
     * Only the edit-mode item starts or stops action mode, yet true is returned for every item, so
     * the toolbar treats every menu click as handled.
     */
    private class ToolBarOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(@NonNull final MenuItem item) {
            if (item.getItemId() == R.id.menuItem_toolbar_list_edit_mode) {
                updateToolBarActionMode();
            }
            return true;
        }
    }

    /**
     * Reads the current flag from the own permission view model, writes its inverse through the
     * screen view model, and then reads the own flag again, so the new state must already be
     * visible there. Example: the flag is false, it is set to true, and an ActionMode is started.
     * When the mode ends, onDestroyActionMode calls this again: true becomes false, all rows are
     * deselected and the keyboard is hidden.
     */
    private void updateToolBarActionMode() {
        MobileKeyOwnPermissionViewModel primaryUserPermissionViewModel = getViewModel().getPrimaryUserPermissionViewModel();

        boolean actionModeIsEnabled = primaryUserPermissionViewModel.getActionModeEnabled().get();
        getViewModel().setActionModeEnabled(!actionModeIsEnabled);

        if (primaryUserPermissionViewModel.getActionModeEnabled().get()) {
            toolBarActionMode = startActionMode(toolBarActionModeCallback);
        } else {
            if (permissionListAdapter != null) {
                permissionListAdapter.deselectAllItems();
            }
            KeyboardUtil.hideKeyboard(this);
        }
    }

    /**
     * Calling finish lets the system invoke onDestroyActionMode, which switches the action mode
     * flag off and clears toolBarActionMode.
     */
    @UiThread
    private void closeToolBarActionMode() {
        if (toolBarActionMode != null) {
            toolBarActionMode.finish();
        }
    }

    private class ToolBarActionModeCallback implements ActionMode.Callback {

        /**
         * Cached in onCreateActionMode so that later selection changes can enable and tint these
         * items without the menu being passed in. Both stay null until the first ActionMode is
         * created.
         */
        @Nullable
        private MenuItem editAliasMenuItem;

        @Nullable
        private MenuItem deleteMenuItem;

        @Override
        public boolean onCreateActionMode(@NonNull final ActionMode mode, @NonNull final Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_toolbar_list_edit_action_mode, menu);
            editAliasMenuItem = menu.findItem(R.id.menuItem_toolbar_list_edit_item);
            deleteMenuItem = menu.findItem(R.id.menuItem_toolbar_list_delete_item);

            // Select-all is hidden because selection here is single: each new selection clears
            // every other row first.
            menu.findItem(R.id.menuItem_toolbar_list_select_all).setVisible(false);
            return true;
        }

        /**
         * Sets the edit and delete items to match the current selection whenever the mode's menu
         * is prepared.
         */
        @Override
        public boolean onPrepareActionMode(@NonNull final ActionMode mode, @NonNull final Menu menu) {
            updateEnabledStateOfEditAliasAndDeleteMenuItem();
            return true;
        }

        /**
         * Edit flips alias editing on the selected granted row. Delete opens the return or revoke
         * confirmation. Every item is reported as handled.
         */
        @Override
        public boolean onActionItemClicked(final ActionMode mode, @NonNull final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menuItem_toolbar_list_edit_item:
                    toggleEditAliasMode();
                    break;

                case R.id.menuItem_toolbar_list_delete_item:
                    showRevokeOrReturnPermissionsDialog();
                    break;

                default:
                    break;
            }
            return true;
        }

        /**
         * This runs however the mode ends, whether through finish or the system back action.
         * Calling updateToolBarActionMode here turns the flag back off and deselects every row,
         * and the reference is then dropped so closeToolBarActionMode knows no mode is active.
         */
        @Override
        public void onDestroyActionMode(final ActionMode mode) {
            updateToolBarActionMode();
            toolBarActionMode = null;
        }

        /**
         * Delete is enabled when exactly one permission is selected, including the own one. Edit
         * is enabled only when exactly one granted permission is selected. Example: with only the
         * own row selected, getSelectedPermission(false) returns it and delete turns white, while
         * getSelectedPermission(true) returns null and edit is greyed out. Disabled items are
         * tinted grayMedium.
         */
        private void updateEnabledStateOfEditAliasAndDeleteMenuItem() {
            if (permissionListAdapter != null) {
                if (deleteMenuItem != null) {
                    MobileKeyPermissionViewModel selectedGrantedPermission = permissionListAdapter.getSelectedPermission(false);
                    deleteMenuItem.setEnabled(selectedGrantedPermission != null);
                    int colorRes = deleteMenuItem.isEnabled() ? R.color.white : R.color.grayMedium;
                    MenuItemUtil.tintMenuItemIcon(getViewModel().getApplicationContext(), deleteMenuItem, colorRes);
                }

                if (editAliasMenuItem != null) {
                    MobileKeyPermissionViewModel selectedGrantedPermission = permissionListAdapter.getSelectedPermission(true);
                    editAliasMenuItem.setEnabled(selectedGrantedPermission != null);
                    int colorRes = editAliasMenuItem.isEnabled() ? R.color.white : R.color.grayMedium;
                    MenuItemUtil.tintMenuItemIcon(getViewModel().getApplicationContext(), editAliasMenuItem, colorRes);
                }
            }
        }

        /**
         * Looks up the single selection with own permissions included, but the instanceof check
         * means only a granted permission's edit mode is toggled; a selected own permission is
         * left unchanged.
         */
        private void toggleEditAliasMode() {
            if (permissionListAdapter != null) {
                MobileKeyPermissionViewModel permissionViewModel = permissionListAdapter.getSelectedPermission(false);

                if (permissionViewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel) {
                    MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel = (MobileKeyPrimaryUserGrantedPermissionViewModel) permissionViewModel;
                    grantedPermissionViewModel.setEditModeEnabled(!grantedPermissionViewModel.getEditModeEnabled().get());
                }
            }
        }
    }

    /**
     * The wording depends on isReturningPermission, while the cancel label is the same in both
     * cases. Both buttons close the action mode, and closing it deselects all rows, so the
     * selection is cleared whichever button is pressed. Only the positive button calls
     * revokeAllSelectedPermissions, and it does so before the mode is closed, while the selection
     * still exists.
     */
    private void showRevokeOrReturnPermissionsDialog() {
        AlertDialogViewModel.Builder builder = new AlertDialogViewModel.Builder();
        if (isReturningPermission()) {
            builder.title(getString(R.string.mobilekey_user_details_return_permission_dialog_title))
                    .message(getString(R.string.mobilekey_user_details_return_permission_dialog_message))
                    .positiveButtonTitle(getString(R.string.mobilekey_user_details_return_permission_dialog_button_ok_text));
        } else {
            builder.title(getString(R.string.mobilekey_primary_user_details_revoke_permission_dialog_title))
                    .message(getString(R.string.mobilekey_primary_user_details_revoke_permission_dialog_message))
                    .positiveButtonTitle(getString(R.string.mobilekey_primary_user_details_revoke_permission_dialog_button_ok_text));
        }
        builder.negativeButtonTitle(getString(R.string.mobilekey_primary_user_details_revoke_permission_dialog_button_cancel_text))
                .positiveButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        getViewModel().revokeAllSelectedPermissions();
                        closeToolBarActionMode();
                    }
                })
                .negativeButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        closeToolBarActionMode();
                    }
                });
        AlertDialogViewModel alertDialogViewModel = builder.build();
        DialogManager.getInstance().showDialog(alertDialogViewModel);
    }

    /**
     * True only when exactly one row is selected and that row is the own permission. Example: the
     * own row selected alone gives the return texts; a single granted row, or several rows, give
     * the revoke texts.
     */
    private boolean isReturningPermission() {
        return permissionListAdapter != null && permissionListAdapter.getSelectedPermissions().size() == 1 && permissionListAdapter.getSelectedPermissions().iterator().next() instanceof MobileKeyOwnPermissionViewModel;
    }

    /**
     * Shows a progress screen while the revoking flag is true, choosing the return or revoke text
     * from the selection as it stands at that moment; any other change hides the progress screen.
     */
    private class RevokingPermissionsCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
            if (sender instanceof ObservableBoolean && ((ObservableBoolean) sender).get()) {
                if (isReturningPermission()) {
                    showProgressScreen(getString(R.string.mobilekey_user_details_returning_permission));
                } else {
                    showProgressScreen(getString(R.string.mobilekey_primary_user_details_revoking_permission));
                }
            } else {
                hideProgressScreen(false);
            }
        }
    }

    /**
     * Reacts only to full-refresh notifications, not to single-item ones. updateItemList produces
     * either zero rows or at least three (header, item and footer), so a count of 2 or less means
     * both sections are empty. Example: own permission only gives 3 rows and the screen stays; no
     * permissions at all gives 0 rows and the fragment pops, provided it is still added and its
     * activity is not finishing.
     */
    private class PermissionAdapterDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            Activity activity = getActivity();
            if (permissionListAdapter.getItemCount() <= 2 && isAdded() && activity != null && !activity.isFinishing()) {
                popBackStack();
            }
        }
    }

    /**
     * Converts the flat itemsList into five row types. Position constants assume the own section
     * comes first: 0 is its header, 1 the own permission, 2 the own footer and 3 the header of the
     * granted section.
     */
    private class PermissionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type codes returned by getItemViewType and handled in onCreateViewHolder and
         * onBindViewHolder.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_OWN_PERMISSION = 1;
        private static final int TYPE_OWN_FOOTER = 2;
        private static final int TYPE_OTHER_GRANTED_PERMISSION = 3;
        private static final int TYPE_OTHER_FOOTER = 4;

        /**
         * These fixed indices are only meaningful when the own section is present; getItemViewType
         * and the divider logic check that before relying on them.
         */
        private static final int INDEX_OWN_PERMISSION = 1;
        private static final int INDEX_FOOTER_OWN_PERMISSION = 2;
        private static final int INDEX_HEADER_OTHER_PERMISSIONS = 3;

        /**
         * Holds header Strings, the own permission view model, granted permission view models, and
         * null entries that stand for the two footer rows.
         */
        @NonNull
        private final List<Object> itemsList = new CopyOnWriteArrayList<>();

        /**
         * Positions in itemsList that hold section header Strings; getItemViewType tests these
         * positions before any other rule.
         */
        @NonNull
        private final List<Integer> sectionHeaderIndex = new ArrayList<>();

        /**
         * The adapter's own copy of the granted permissions. The fragment and the alias callback
         * observe every entry in this list, so it must be cleared only after those observers have
         * been removed.
         */
        @NonNull
        private final List<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedPermissionViewModels = new ArrayList<>();

        /**
         * One shared callback for all rows, so removeObserverGrantedPermissions can detach it from
         * every row it was added to.
         */
        @NonNull
        private final UpdatingAliasCallback updatingAliasCallback = new UpdatingAliasCallback();

        /**
         * The footer flags are read when the footer rows are bound and changed only through the
         * update methods, which rebind the affected footer when a flag changes.
         */
        private boolean isOwnFooterVisible;
        private boolean isOtherFooterVisible;

        /**
         * Builds from a copy of the view model's current granted list. Because this runs before
         * the data observer is registered, the initial notifyDataSetChanged cannot pop the
         * fragment.
         */
        private PermissionListAdapter() {
            setGrantedPermissionViewModels(new ArrayList<>(getViewModel().getGrantedPermissionViewModels()));
        }

        /**
         * Order matters here: observers must be removed while the old entries are still in the
         * list, then the list is replaced, observers are added to the new entries, and the rows
         * are rebuilt before a full refresh is signalled.
         */
        private void setGrantedPermissionViewModels(@NonNull final List<MobileKeyPrimaryUserGrantedPermissionViewModel> grantedPermissionViewModels) {
            removeObserverGrantedPermissions();

            this.grantedPermissionViewModels.clear();
            this.grantedPermissionViewModels.addAll(grantedPermissionViewModels);

            addObserverGrantedPermissions();

            updateItemList();
            notifyDataSetChanged();
        }

        /**
         * getItemViewType returns only the five declared types, so every type it produces leads to
         * one of these holders.
         */
        @Nullable
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            switch (viewType) {
                case TYPE_HEADER:
                    View headerItemView = inflater.inflate(R.layout.list_item_section_all_white_background, parent, false);
                    viewHolder = new HeaderViewHolder(headerItemView);
                    break;

                case TYPE_OWN_PERMISSION:
                    View ownPermissionItemView = inflater.inflate(R.layout.list_item_own_granted_permission_mobile_key_primary_user_details, parent, false);
                    viewHolder = new OwnPermissionViewHolder(ownPermissionItemView);
                    break;

                case TYPE_OTHER_GRANTED_PERMISSION:
                    View otherPermissionItemView = inflater.inflate(R.layout.list_item_other_granted_permission_mobile_key_primary_user_details, parent, false);
                    viewHolder = new OtherPermissionViewHolder(otherPermissionItemView);
                    break;

                case TYPE_OWN_FOOTER:
                    View telephoneFootItemView = inflater.inflate(R.layout.layout_footer_list_telephone_rights_deactivated, parent, false);
                    viewHolder = new OwnFooterViewHolder(telephoneFootItemView);
                    break;

                case TYPE_OTHER_FOOTER:
                    View contactsFootItemView = inflater.inflate(R.layout.layout_footer_list_contact_rights_deactivated, parent, false);
                    viewHolder = new OtherFooterViewHolder(contactsFootItemView);
                    break;
            }

            return viewHolder;
        }

        /**
         * Example with the own permission and two granted ones: ["assigned" header, own, null,
         * "granted" header, g1, g2, null] with headers at positions [0, 3] and 7 rows. Without the
         * own permission it becomes ["granted" header, g1, g2, null] with headers at [0] and 4
         * rows. With neither, the list is empty.
         */
        private void updateItemList() {
            itemsList.clear();
            sectionHeaderIndex.clear();

            if (hasOwnPermission()) {
                sectionHeaderIndex.add(itemsList.size());
                itemsList.add(getViewModel().getApplicationContext().getString(R.string.mobilekey_details_assigned_permission_section_title));
                itemsList.add(getViewModel().getPrimaryUserPermissionViewModel());
                // A null entry reserves position 2 for the own footer row.
                itemsList.add(null);
            }

            if (!grantedPermissionViewModels.isEmpty()) {
                sectionHeaderIndex.add(itemsList.size());
                itemsList.add(getViewModel().getApplicationContext().getString(R.string.mobilekey_primary_user_details_granted_permissions_title));
                itemsList.addAll(grantedPermissionViewModels);
                // The null entry for the other footer is always the last item whenever granted
                // permissions exist.
                itemsList.add(null);
            }
        }

        /**
         * Dispatches on the row type. Headers read their String from itemsList, permission rows
         * bind their view model, and footers apply the adapter's current visibility flag.
         */
        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            int itemType = getItemViewType(position);

            switch (itemType) {
                case TYPE_HEADER:
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                    headerViewHolder.setHeaderText(position);
                    break;

                case TYPE_OWN_PERMISSION:
                    OwnPermissionViewHolder ownPermissionViewHolder = (OwnPermissionViewHolder) holder;
                    ownPermissionViewHolder.bindData(holder, position);
                    break;

                case TYPE_OTHER_GRANTED_PERMISSION:
                    OtherPermissionViewHolder otherPermissionViewHolder = (OtherPermissionViewHolder) holder;
                    otherPermissionViewHolder.bindData(holder, position);
                    break;
                case TYPE_OWN_FOOTER:
                    OwnFooterViewHolder ownFooterViewHolder = (OwnFooterViewHolder) holder;
                    ownFooterViewHolder.setFooterViewVisibility(isOwnFooterVisible);
                    break;
                case TYPE_OTHER_FOOTER:
                    OtherFooterViewHolder otherFooterViewHolder = (OtherFooterViewHolder) holder;
                    otherFooterViewHolder.setFooterViewVisibility(isOtherFooterVisible);
                    break;
                default:
                    break;
            }
        }

        /**
         * Uses the position as the item id, so a row's id changes whenever rows above it are added
         * or removed.
         */
        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return itemsList.size();
        }

        /**
         * Rules are tested in order. Example with own permission only (3 rows): position 2 passes
         * the own-footer test before it could be treated as the last row, so it becomes
         * TYPE_OWN_FOOTER. Example without own permission (4 rows): position 1 holds g1, so it is
         * not the own permission; 1 and 2 become granted rows and 3, the last row, becomes
         * TYPE_OTHER_FOOTER.
         */
        @Override
        public int getItemViewType(final int position) {
            int itemViewType;

            if (sectionHeaderIndex.contains(position)) {
                itemViewType = TYPE_HEADER;
            } else if (isOwnPermissionPosition(position)) {
                itemViewType = TYPE_OWN_PERMISSION;
            } else if (position == INDEX_FOOTER_OWN_PERMISSION && isOwnPermissionPosition(position - 1)) {
                itemViewType = TYPE_OWN_FOOTER;
            } else if (position == itemsList.size() - 1) {
                itemViewType = TYPE_OTHER_FOOTER;
            } else {
                itemViewType = TYPE_OTHER_GRANTED_PERMISSION;
            }

            return itemViewType;
        }

        /**
         * True only at index 1 and only when the item there is the own permission view model. The
         * size check keeps get within range on short lists.
         */
        private boolean isOwnPermissionPosition(final int position) {
            return position == INDEX_OWN_PERMISSION && itemsList.size() > position && itemsList.get(position) instanceof MobileKeyOwnPermissionViewModel;
        }

        /**
         * Each granted row reports changes to the fragment's mobileKeyPermissionViewModelChanged
         * and drives the alias progress screen through updatingAliasCallback.
         */
        private void addObserverGrantedPermissions() {
            for (MobileKeyPermissionViewModel permissionViewModel : grantedPermissionViewModels) {
                permissionViewModel.addObserver(MobileKeyPrimaryUserDetailsFragment.this);

                if (permissionViewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel) {
                    ((MobileKeyPrimaryUserGrantedPermissionViewModel) permissionViewModel).getUpdatingAlias().addOnPropertyChangedCallback(updatingAliasCallback);
                }
            }
        }

        /**
         * Mirrors addObserverGrantedPermissions for the same list contents, so the two calls must
         * be made while the list holds the same entries.
         */
        private void removeObserverGrantedPermissions() {
            for (MobileKeyPermissionViewModel permissionViewModel : grantedPermissionViewModels) {
                permissionViewModel.removeObserver(MobileKeyPrimaryUserDetailsFragment.this);

                if (permissionViewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel) {
                    ((MobileKeyPrimaryUserGrantedPermissionViewModel) permissionViewModel).getUpdatingAlias().removeOnPropertyChangedCallback(updatingAliasCallback);
                }
            }
        }

        /**
         * Scans every permission row, the own one included. The LinkedHashSet keeps display order,
         * so iterator().next() returns the selected row that appears highest in the list.
         */
        @NonNull
        private Set<MobileKeyPermissionViewModel> getSelectedPermissions() {
            Set<MobileKeyPermissionViewModel> selectedPermissions = new LinkedHashSet<>();

            for (Object item : itemsList) {
                if (item instanceof MobileKeyPermissionViewModel) {
                    MobileKeyPermissionViewModel permissionViewModel = (MobileKeyPermissionViewModel) item;
                    if (permissionViewModel.getSelected().get()) {
                        selectedPermissions.add(permissionViewModel);
                    }
                }
            }

            return selectedPermissions;
        }

        /**
         * Returns the selected permission only when exactly one is selected, and null for none or
         * several. With ignoreOwnPermission true, an own permission selected alone also yields
         * null, so only a granted permission can be returned.
         */
        @Nullable
        private MobileKeyPermissionViewModel getSelectedPermission(final boolean ignoreOwnPermission) {
            MobileKeyPermissionViewModel selectedGrantedPermission = null;

            Set<MobileKeyPermissionViewModel> selectedPermissions = getSelectedPermissions();
            if (!selectedPermissions.isEmpty() && selectedPermissions.size() == 1) {

                MobileKeyPermissionViewModel mobileKeyPermissionViewModel = selectedPermissions.iterator().next();
                if (ignoreOwnPermission && mobileKeyPermissionViewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel) {
                    selectedGrantedPermission = mobileKeyPermissionViewModel;
                } else if (!ignoreOwnPermission) {
                    selectedGrantedPermission = mobileKeyPermissionViewModel;
                }
            }

            return selectedGrantedPermission;
        }

        /**
         * A row becomes selected only while action mode is on and the row is selectable. The view
         * model's selected flag is always written; the view only when a bound view holder exists
         * for the position.
         */
        private void selectItem(@NonNull final MobileKeyPermissionViewModel permissionViewModel, final boolean shouldBeSelected) {
            // The action mode flag is read from the permission view model itself, so a row can be
            // selected only once updateToolBarActionMode has switched the mode on.
            final boolean actionModeEnabled = permissionViewModel.getActionModeEnabled().get();
            int itemPosition = itemsList.indexOf(permissionViewModel);
            final RecyclerView.ViewHolder viewHolder = permissionListView.findViewHolderForAdapterPosition(itemPosition);

            final boolean isSelected;
            if (shouldBeSelected && actionModeEnabled && permissionViewModel.getSelectable().get()) {
                isSelected = true;
            } else {
                isSelected = false;
            }

            if (viewHolder != null) {
                View itemView = viewHolder.itemView;
                itemView.setSelected(isSelected);
            }
            permissionViewModel.setSelected(isSelected);

            // Deselecting a granted row ends its alias editing. If the row was selected instead
            // and more than one row ends up selected, alias editing is switched off on every
            // granted row.
            if (!isSelected && permissionViewModel instanceof MobileKeyPrimaryUserGrantedPermissionViewModel) {
                ((MobileKeyPrimaryUserGrantedPermissionViewModel) permissionViewModel).setEditModeEnabled(false);
            } else if (getSelectedPermissions().size() > 1) {
                for (MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel : grantedPermissionViewModels) {
                    grantedPermissionViewModel.setEditModeEnabled(false);
                }
            }

            // Refreshes the edit and delete items after every change. Before an ActionMode has
            // created its menu, both cached items are null and nothing is changed.
            toolBarActionModeCallback.updateEnabledStateOfEditAliasAndDeleteMenuItem();
        }

        /**
         * Keeps selection single. Example: A is selected and B is tapped, so every row is
         * deselected and then B is selected. Tapping B again deselects only B and leaves every
         * other row as it is.
         */
        private void toggleItemSelection(@NonNull final MobileKeyPermissionViewModel permissionViewModel) {
            boolean permissionIsSelected = permissionViewModel.getSelected().get();
            boolean shouldBeSelected = !permissionIsSelected;

            if (shouldBeSelected) {
                deselectAllItems();
            }

            selectItem(permissionViewModel, shouldBeSelected);
        }

        /**
         * Goes through selectItem for each row so that views, edit modes and menu states are
         * updated together with the selected flags.
         */
        private void deselectAllItems() {
            for (Object item : itemsList) {
                if (item instanceof MobileKeyPermissionViewModel) {
                    MobileKeyPermissionViewModel permissionViewModel = (MobileKeyPermissionViewModel) item;
                    selectItem(permissionViewModel, false);
                }
            }
        }

        private class HeaderViewHolder extends RecyclerView.ViewHolder {

            @NonNull
            private final ListItemSectionAllWhiteBackgroundBinding binding;

            private HeaderViewHolder(@NonNull final View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
            }

            /**
             * The item at a header position is always one of the Strings that updateItemList added
             * at that position.
             */
            private void setHeaderText(final int position) {
                if (!itemsList.isEmpty()) {
                    binding.setTitle((String) itemsList.get(position));
                }
            }
        }

        private class OwnPermissionViewHolder extends RecyclerView.ViewHolder {

            @NonNull
            private final ListItemOwnGrantedPermissionMobileKeyPrimaryUserDetailsBinding binding;

            private OwnPermissionViewHolder(@NonNull final View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
            }

            /**
             * Listeners are recreated on every bind so that they refer to the view model currently
             * bound to this holder. A tap opens the inbox when the own permission has additional
             * information and action mode is off; otherwise the tap toggles selection, which
             * selectItem accepts only while action mode is on. executePendingBindings applies the
             * binding at once rather than on the next frame.
             */
            private void bindData(@NonNull final RecyclerView.ViewHolder holder, final int position) {
                if (!itemsList.isEmpty()) {
                    final MobileKeyOwnPermissionViewModel permissionViewModel = (MobileKeyOwnPermissionViewModel) itemsList.get(position);
                    binding.setMobileKeyOwnPermissionViewModel(permissionViewModel);

                    boolean permissionIsSelected = permissionViewModel.getSelected().get();
                    holder.itemView.setSelected(permissionIsSelected);

                    View.OnLongClickListener enableActionModeOnLongClickListener = new EnableActionModeOnLongClickListener(permissionViewModel);
                    binding.linearLayoutMobileKeyDetailsListItemContainer.setOnLongClickListener(enableActionModeOnLongClickListener);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View view) {
                            if (permissionViewModel.hasAdditionalInformation().get() && !permissionViewModel.getActionModeEnabled().get()) {
                                InboxViewModel inboxViewModel = new InboxViewModel();
                                showFragment(InboxFragment.newInstance(inboxViewModel));
                            } else {
                                toggleItemSelection(permissionViewModel);
                            }
                        }
                    };
                    binding.checkBoxMobileKeyDetailsListItem.setOnClickListener(onClickListener);
                    binding.linearLayoutMobileKeyDetailsListItemContainer.setOnClickListener(onClickListener);

                    binding.executePendingBindings();
                }
            }
        }

        private class OtherPermissionViewHolder extends RecyclerView.ViewHolder {

            @NonNull
            private final ListItemOtherGrantedPermissionMobileKeyPrimaryUserDetailsBinding binding;

            /**
             * The row this holder was bound to last time, kept so that its editModeCallback can be
             * detached when the holder is rebound to another row.
             */
            @Nullable
            private MobileKeyPrimaryUserGrantedPermissionViewModel boundPermissionViewModel;

            @Nullable
            private Observable.OnPropertyChangedCallback editModeCallback;

            private OtherPermissionViewHolder(@NonNull final View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
            }

            private void bindData(@NonNull final RecyclerView.ViewHolder holder, final int position) {
                // The last item is the other-footer slot, so only positions before it hold granted
                // view models.
                int itemListSizeWithoutFooter = itemsList.size() - 1;
                if (position < itemListSizeWithoutFooter) {
                    final MobileKeyPrimaryUserGrantedPermissionViewModel permissionViewModel = (MobileKeyPrimaryUserGrantedPermissionViewModel) itemsList.get(position);
                    binding.setMobileKeyPrimaryUserGrantedPermissionViewModel(permissionViewModel);

                    // Draws a top divider only on the first granted row. Example: without the own
                    // section that row is at position 1; with it, the header is at 3 and the first
                    // granted row is at 4.
                    boolean isTopDividerVisible = !hasOwnPermission() && position == INDEX_OWN_PERMISSION ||
                            hasOwnPermission() && position == INDEX_HEADER_OTHER_PERMISSIONS + 1;
                    binding.setIsTopDividerVisible(isTopDividerVisible);

                    // Every granted row except the last one shows a bottom divider. Example with 7
                    // rows: itemListSizeWithoutFooter is 6, so position 4 shows one and position 5
                    // does not.
                    boolean isListItemDividerVisible = position < itemListSizeWithoutFooter - 1;
                    binding.setIsListItemDividerVisible(isListItemDividerVisible);

                    boolean permissionIsSelected = permissionViewModel.getSelected().get();
                    holder.itemView.setSelected(permissionIsSelected);

                    // The long-press listener is put on both the container and the permission info
                    // area, so either one can start action mode and select the row.
                    View.OnLongClickListener enableActionModeOnLongClickListener = new EnableActionModeOnLongClickListener(permissionViewModel);
                    binding.linearLayoutMobileKeyPrimaryUserDetailsListItemContainer.setOnLongClickListener(enableActionModeOnLongClickListener);
                    binding.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo.setOnLongClickListener(enableActionModeOnLongClickListener);

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View view) {
                            toggleItemSelection(permissionViewModel);
                        }
                    };
                    binding.checkBoxMobileKeyPrimaryUserDetailsListItem.setOnClickListener(onClickListener);
                    binding.linearLayoutMobileKeyPrimaryUserDetailsListItemContainer.setOnClickListener(onClickListener);
                    binding.linearLayoutMobileKeyPrimaryUserDetailsListItemPermissionInfo.setOnClickListener(onClickListener);

                    final EditText aliasEditText = binding.editTextMobileKeyPrimaryUserDetailsListItemPermissionAliasEdit.getEditText();
                    // The callback of the previous bind is removed before a new one is added, so
                    // each holder keeps at most one callback.
                    if (boundPermissionViewModel != null && editModeCallback != null) {
                        boundPermissionViewModel.getEditModeEnabled().removeOnPropertyChangedCallback(editModeCallback);
                    }
                    // The new callback holds this bind's EditText, so focus and keyboard follow
                    // the row's edit mode flag.
                    editModeCallback = new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                            updateEditMode(aliasEditText, permissionViewModel);
                        }
                    };
                    boundPermissionViewModel = permissionViewModel;
                    permissionViewModel.getEditModeEnabled().addOnPropertyChangedCallback(editModeCallback);

                    // A new editor listener is set on every bind so that the alias entered is sent
                    // to the view model bound at that time.
                    aliasEditText.setOnEditorActionListener(new AliasOnEditorActionListener(permissionViewModel));

                    binding.executePendingBindings();
                }
            }
        }

        private class AliasOnEditorActionListener implements TextView.OnEditorActionListener {

            @NonNull
            private final MobileKeyPrimaryUserGrantedPermissionViewModel viewModel;

            private AliasOnEditorActionListener(@NonNull final MobileKeyPrimaryUserGrantedPermissionViewModel viewModel) {
                this.viewModel = viewModel;
            }

            @Override
            public boolean onEditorAction(@NonNull final TextView textView, final int actionId, @Nullable final KeyEvent event) {
                boolean actionConsumed = false;

                // The KeyEvent is null when the action comes from the soft keyboard's action
                // button, which is why the Done action id is also accepted.
                boolean userPressedEnter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                boolean editTextIsDone = actionId == EditorInfo.IME_ACTION_DONE;

                // On Enter or Done the row leaves edit mode first and then sends the text, or an
                // empty String when the text is null, as the new alias.
                if (userPressedEnter || editTextIsDone) {
                    viewModel.setEditModeEnabled(false);

                    CharSequence newAlias = textView.getText();
                    String s = newAlias != null ? newAlias.toString() : "";
                    viewModel.updatePermissionAlias(s);

                    // A further callback is added after updatePermissionAlias returns and finishes
                    // the action mode once the updating flag becomes false. The close is posted to
                    // the UI thread because closeToolBarActionMode is marked @UiThread.
                    viewModel.getUpdatingAlias().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                        @Override
                        public void onPropertyChanged(final Observable observable, final int propertyId) {
                            if (observable instanceof ObservableBoolean && !((ObservableBoolean) observable).get()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeToolBarActionMode();
                                    }
                                });
                            }
                        }
                    });

                    // Only Enter or Done is reported as consumed; every other editor action keeps
                    // its default handling.
                    actionConsumed = true;
                }

                return actionConsumed;
            }
        }

        private class OwnFooterViewHolder extends RecyclerView.ViewHolder {

            @NonNull
            private LayoutFooterListTelephoneRightsDeactivatedBinding binding;

            private OwnFooterViewHolder(@NonNull final View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
                setFooterView();
            }

            /**
             * Tapping the footer opens the app's system settings page.
             */
            private void setFooterView() {
                binding.linearLayoutTelephoneRightsDeactivatedContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final View view) {
                        SystemSettingsUtility.openApplicationSettings(view.getContext());
                    }
                });
            }

            /**
             * The hidden footer is collapsed to zero width and height as well as set to GONE;
             * because its layout params are RecyclerView params, the row slot itself shrinks and
             * does not leave an empty gap. Showing it restores wrap_content height and
             * match_parent width.
             */
            private void setFooterViewVisibility(final boolean isVisible) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) binding.linearLayoutTelephoneRightsDeactivatedContainer.getLayoutParams();
                if (isVisible) {
                    param.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    param.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    binding.linearLayoutTelephoneRightsDeactivatedContainer.setVisibility(View.VISIBLE);
                } else {
                    param.height = 0;
                    param.width = 0;
                    binding.linearLayoutTelephoneRightsDeactivatedContainer.setVisibility(View.GONE);
                }

                binding.linearLayoutTelephoneRightsDeactivatedContainer.setLayoutParams(param);
            }
        }

        private class OtherFooterViewHolder extends RecyclerView.ViewHolder {

            @NonNull
            private LayoutFooterListContactRightsDeactivatedBinding binding;

            private OtherFooterViewHolder(@NonNull final View view) {
                super(view);
                binding = DataBindingUtil.bind(view);
                setFooterView();
            }

            private void setFooterView() {
                binding.linearLayoutContactsRightsDeactivatedContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull final View view) {
                        SystemSettingsUtility.openApplicationSettings(view.getContext());
                    }
                });
            }

            /**
             * Unlike the own footer, this footer only changes its visibility and keeps its layout
             * size.
             */
            private void setFooterViewVisibility(final boolean isVisible) {
                binding.linearLayoutContactsRightsDeactivatedContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Starts action mode if it is off, then selects or deselects the row depending on its
         * current view state. The mode must be switched on first because selectItem selects a row
         * only while action mode is enabled. Returning true consumes the long press, so the click
         * listener on the same view does not also fire.
         */
        private class EnableActionModeOnLongClickListener implements View.OnLongClickListener {

            private final MobileKeyPermissionViewModel permissionViewModel;

            private EnableActionModeOnLongClickListener(@NonNull final MobileKeyPermissionViewModel permissionViewModel) {
                this.permissionViewModel = permissionViewModel;
            }

            @Override
            public boolean onLongClick(@NonNull final View view) {
                if (!permissionViewModel.getActionModeEnabled().get()) {
                    updateToolBarActionMode();
                }

                boolean setItemSelected = !view.isSelected();
                if (setItemSelected) {
                    deselectAllItems();
                }

                selectItem(permissionViewModel, setItemSelected);

                return true;
            }
        }

        /**
         * Does nothing unless action mode is on. Turning edit mode on focuses the alias field and
         * shows the keyboard, and also switches off edit mode on every other granted row, so at
         * most one alias is edited at a time. Turning it off clears focus and hides the keyboard.
         */
        private void updateEditMode(@Nullable final EditText editText, @NonNull final MobileKeyPrimaryUserGrantedPermissionViewModel currentPermissionViewModel) {
            boolean toolBarActionModeEnabled = currentPermissionViewModel.getActionModeEnabled().get();

            if (toolBarActionModeEnabled) {
                boolean isEditModeEnabled = currentPermissionViewModel.getEditModeEnabled().get();

                if (editText != null) {
                    if (isEditModeEnabled) {
                        editText.requestFocus();
                        KeyboardUtil.showKeyboard(editText);
                    } else {
                        editText.clearFocus();
                        KeyboardUtil.hideKeyboard(editText);
                    }
                }

                if (isEditModeEnabled) {
                    for (MobileKeyPrimaryUserGrantedPermissionViewModel grantedPermissionViewModel : grantedPermissionViewModels) {
                        if (!currentPermissionViewModel.equals(grantedPermissionViewModel)) {
                            grantedPermissionViewModel.setEditModeEnabled(false);
                        }
                    }
                }
            }
        }

        /**
         * Position 2 is the own footer only when the own section is present. The adapter is
         * notified only when the flag actually changes, which avoids a rebind on every resume.
         */
        private void updateOwnFooterViewVisibility(final boolean isVisible) {
            boolean visibilityChanged = isOwnFooterVisible != isVisible;
            if (visibilityChanged) {
                isOwnFooterVisible = isVisible;
                notifyItemChanged(INDEX_FOOTER_OWN_PERMISSION);
            }
        }

        /**
         * The other footer is always the last row, so that is the position notified when its flag
         * changes.
         */
        private void updateOtherFooterViewVisibility(final boolean isVisible) {
            boolean visibilityChanged = isOtherFooterVisible != isVisible;
            if (visibilityChanged) {
                isOtherFooterVisible = isVisible;
                notifyItemChanged(itemsList.size() - 1);
            }
        }

        /**
         * Shows the alias-update progress screen while the flag is true and hides it on any other
         * change; it is shared by every granted row.
         */
        private class UpdatingAliasCallback extends Observable.OnPropertyChangedCallback {
            @Override
            public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
                if (sender instanceof ObservableBoolean && ((ObservableBoolean) sender).get()) {
                    showProgressScreen(getString(R.string.mobilekey_primary_user_details_updating_alias));
                } else {
                    hideProgressScreen(false);
                }
            }
        }
    }

    /**
     * Decides whether updateItemList adds the own section, and so whether the fixed position
     * constants apply.
     */
    private boolean hasOwnPermission() {
        return getViewModel().getPrimaryUserPermissionViewModel().getOwnPermission() != null;
    }
}
