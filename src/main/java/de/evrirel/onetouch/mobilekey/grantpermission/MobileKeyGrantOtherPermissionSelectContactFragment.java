/*
 * Shows the contacts held by MobileKeyGrantOtherPermissionSelectContactViewModel as a list grouped
 * under initial-letter headers, with a search field above it, and closes itself once the user taps
 * a contact. onCreateContentView wires the search field, the "contacts deactivated" hint and the
 * list, and registers an observer on the view model. Each search edit and each
 * selectContactViewModelUpdated notification rebuilds the adapter's rows from
 * viewModel.filterContacts. A tap calls viewModel.selectContact, whose onContactSelected
 * notification pops the back stack. The READ_CONTACTS permission is requested once the activity
 * exists and checked again on every resume, and the hint is visible exactly while it is missing.
 */
package de.evrirel.onetouch.mobilekey.grantpermission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMobileKeyGrantPermissionOtherSelectContactBinding;
import de.evrirel.onetouch.databinding.ListItemContactMobileKeyGrantPermissionOtherBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;
import de.ixmevex.audiui.databinding.ListItemSectionAllGraydarkBackgroundBinding;
import de.ixmevex.quartettuikit.util.TextViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MobileKeyGrantOtherPermissionSelectContactFragment extends ToolBarViewModelFragment<MobileKeyGrantOtherPermissionSelectContactViewModel> {

    /**
     * Last text from the search field, with null meaning no filter; updateItemList passes it to
     * filterContacts on every rebuild.
     */
    @Nullable
    private String nameOrEmailAddressFilter;
    /**
     * Stays null until setupListView runs, so every callback that rebuilds the list checks it
     * first.
     */
    @Nullable
    private ContactAdapter contactAdapter;

    /**
     * Held in a field so that onDestroy can remove the very instance that registerObserver added.
     */
    @NonNull
    private MobileKeyGrantOtherPermissionSelectContactViewModel.Observer viewModelObserver = new MobileKeyGrantOtherPermissionSelectContactViewModelObserver();

    /**
     * Held in a field so the result callback can unregister this exact instance from the
     * PermissionManager singleton.
     */
    @NonNull
    private PermissionManager.PermissionRequestObserver permissionRequestObserver = new PermissionRequestObserver();

    /**
     * The view model is attached before the fragment is shown, because onCreateContentView binds
     * it and registers on it straight away.
     */
    @NonNull
    public static MobileKeyGrantOtherPermissionSelectContactFragment newInstance(
            @NonNull MobileKeyGrantOtherPermissionSelectContactViewModel viewModel) {
        MobileKeyGrantOtherPermissionSelectContactFragment viewModelFragment = new MobileKeyGrantOtherPermissionSelectContactFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Nullable
    private EditText searchText;

    @Nullable
    private View contactsDeactivatedHintLayout;

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_grant_permission_other_select_contact_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the unattached
        // root is returned to the caller.
        FragmentMobileKeyGrantPermissionOtherSelectContactBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_mobile_key_grant_permission_other_select_contact, container,
                        false);
        binding.setMobileKeyGrantOtherPermissionSelectContactViewModel(viewModel);

        setupSearchContactTextView(binding);

        setupContactsDeactivatedLayout(binding);

        setupListView(binding);

        // Paired with unregisterObserver in onDestroy.
        registerObserver();

        viewModel.filterContacts(null);

        return binding.getRoot();
    }

    @Override
    protected void onNavigationIconClicked() {
        // The keyboard opened by the search field is hidden before the fragment navigates back.
        KeyboardUtil.hideKeyboard(searchText, 1);

        super.onNavigationIconClicked();
    }

    private void setupSearchContactTextView(@NonNull FragmentMobileKeyGrantPermissionOtherSelectContactBinding binding) {
        searchText = binding.editTextMobileKeyGrantPermissionOtherSelectFilter;
        searchText.addTextChangedListener(new FilterTextWatcher());
        TextViewUtil.setLeftDrawableCompoundTinted(searchText, R.drawable.icon_all_search_black_24dp,
                R.color.grayDarker);
    }

    private void setupContactsDeactivatedLayout(
            @NonNull FragmentMobileKeyGrantPermissionOtherSelectContactBinding binding) {
        contactsDeactivatedHintLayout = binding
                .layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated.linearLayoutContactsRightsDeactivatedContainer;
        // Tapping the hint opens the application's system settings, where a denied contacts
        // permission can be granted again.
        contactsDeactivatedHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                SystemSettingsUtility.openApplicationSettings(view.getContext());
            }
        });
    }

    private void setupListView(@NonNull FragmentMobileKeyGrantPermissionOtherSelectContactBinding binding) {
        // The adapter's LayoutInflater is built from the view model's application context, not
        // from the fragment's activity.
        Context context = viewModel.getApplicationContext();
        contactAdapter = new ContactAdapter(context);

        ListView contactListView = binding.listViewMobileKeyGrantPermissionOtherSelectContact;
        contactListView.setAdapter(contactAdapter);
        // The empty text view is shown whenever the adapter count is 0, for example before
        // contacts have loaded or when the filter matches nothing.
        contactListView.setEmptyView(binding.textViewMobileKeyGrantPermissionOtherSelectContactEmpty);
    }

    private void registerObserver() {
        viewModel.addObserver(viewModelObserver);
    }

    private void unregisterObserver() {
        viewModel.removeObserver(viewModelObserver);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Asks only when the permission is missing; whether it is missing is re-evaluated in
        // onResume and in the request result.
        if (!PermissionManager.hasReadContactsPermission()) {
            requestReadContactsPermission();
        }
    }

    private void requestReadContactsPermission() {
        Activity activity = getActivity();
        // Nothing is requested unless the fragment is added and hosted by MainActivity; in that
        // case the hint set in onResume remains the only feedback.
        if (isAdded() && activity instanceof MainActivity) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The observer is registered before the request so that the result callback cannot
            // arrive unobserved.
            permissionManager.addPermissionRequestObserver(permissionRequestObserver);
            permissionManager.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, because the user may come back from the application settings
        // having changed the permission.
        setContactsDeactivatedHintLayoutVisible(!PermissionManager.hasReadContactsPermission());

        // Starts loading contacts if the permission is now present and none are loaded, or clears
        // them if it was revoked.
        viewModel.updateContactsRight();
    }

    @Override
    public void onDestroy() {
        unregisterObserver();

        super.onDestroy();
    }

    /**
     * Flattens the filtered contacts into a single list in which String section headers are
     * interleaved with MobileKeyContact rows, and reports the headers to the ListView through
     * SectionIndexer.
     */
    private class ContactAdapter extends BaseAdapter implements SectionIndexer {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;

        /**
         * Each entry is either a header String or a MobileKeyContact, and getItemViewType decides
         * which cast getView applies.
         */
        @NonNull
        private final List<Object> itemsList;

        /**
         * Positions of the header entries inside itemsList, kept parallel to sections, so index i
         * of both lists refers to the same header.
         */
        @NonNull
        private final List<Integer> sectionIndexes;

        @NonNull
        private final List<String> sections;

        @NonNull
        private final LayoutInflater layoutInflater;

        private ContactAdapter(Context context) {
            itemsList = new ArrayList<>();
            sectionIndexes = new ArrayList<>();
            sections = new ArrayList<>();
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return itemsList.size();
        }

        @NonNull
        @Override
        public Object getItem(int position) {
            return itemsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids change whenever updateItemList rebuilds the
            // list.
            return position;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view;

            switch (getItemViewType(position)) {
                case TYPE_HEADER:
                    view = getHeaderView(position, convertView, parent);
                    break;
                case TYPE_ITEM:
                default:
                    view = getItemView(position, convertView, parent);
                    break;
            }

            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // A position is a header exactly when it is stored in sectionIndexes; this is a linear
            // search made on every call.
            return sectionIndexes.contains(position) ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of view types, so that the ListView hands each getView a
            // convertView of the same type and the DataBindingUtil.getBinding calls get the
            // matching binding class.
            return 2;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // sectionIndex must lie between 0 and sections.size() - 1, because it is used directly
            // as a list index.
            return sectionIndexes.get(sectionIndex);
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }

        @NonNull
        @Override
        public Object[] getSections() {
            return sections.toArray(new String[0]);
        }

        /**
         * Rebuilds all three lists from scratch. Example: contacts Alex, Anna, Ben in that order
         * give items ["A", Alex, Anna, "B", Ben], sectionIndexes [0, 3] and sections ["A", "B"].
         */
        private void updateItemList() {
            itemsList.clear();
            sectionIndexes.clear();
            sections.clear();

            String lastSection = "";
            for (MobileKeyContact contact : viewModel.filterContacts(nameOrEmailAddressFilter)) {
                // The header key is the first character of the display text, upper-cased in the
                // default locale, so "anna" and "Alex" both fall under "A".
                String sectionForContact = contact.getNameOrEmailAddress().substring(0, 1).toUpperCase(Locale
                        .getDefault());
                // A header is added only when the initial differs from the previous contact's, so
                // if two contacts sharing an initial are separated by another contact, that letter
                // gets a second header.
                if (!sectionForContact.equals(lastSection)) {
                    sectionIndexes.add(itemsList.size());
                    sections.add(sectionForContact);
                    itemsList.add(sectionForContact);

                    lastSection = sectionForContact;
                }

                itemsList.add(contact);
            }

            // Without this call the ListView would keep showing the rows from before the rebuild.
            notifyDataSetChanged();
        }

        @NonNull
        private View getHeaderView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ListItemSectionAllGraydarkBackgroundBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_section_all_graydark_background,
                        parent, false);
            } else {
                // The recycled view comes from the header view type, so the binding found on it is
                // a header binding.
                binding = DataBindingUtil.getBinding(convertView);
            }

            // Header entries in itemsList are the section Strings themselves.
            binding.setTitle((String) getItem(position));

            return binding.getRoot();
        }

        @NonNull
        private View getItemView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
            ListItemContactMobileKeyGrantPermissionOtherBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil
                        .inflate(layoutInflater,
                                R.layout.list_item_contact_mobile_key_grant_permission_other, parent, false);
            } else {
                binding = DataBindingUtil.getBinding(convertView);
            }

            final MobileKeyContact contact = (MobileKeyContact) getItem(position);
            binding.setContact(contact);

            // The divider is hidden before a header and after the last row. With headers at [0, 3]
            // and a count of 5, row 2 has no divider (3 is a header), row 4 has none (5 > 4) and
            // row 1 has one.
            int nextPosition = position + 1;
            binding.setIsDividerVisible(
                    !sectionIndexes.contains(nextPosition) && nextPosition <= getCount() - 1);

            // The listener is replaced on every bind, so a recycled row always selects the contact
            // it currently shows.
            binding.linearLayoutContactListItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    viewModel.selectContact(contact);
                }
            });

            return binding.getRoot();
        }
    }

    private class FilterTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(@Nullable CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(@Nullable CharSequence sequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(@Nullable Editable text) {
            // Only afterTextChanged acts: it stores the text as the filter and rebuilds the list
            // with it.
            if (text == null) {
                nameOrEmailAddressFilter = null;
            } else {
                nameOrEmailAddressFilter = text.toString();
            }

            // Text changes that arrive before setupListView has created the adapter only store the
            // filter.
            if (contactAdapter != null) {
                contactAdapter.updateItemList();
            }
        }
    }

    private class MobileKeyGrantOtherPermissionSelectContactViewModelObserver implements
            MobileKeyGrantOtherPermissionSelectContactViewModel.Observer {

        @Override
        public void selectContactViewModelUpdated(
                @NonNull MobileKeyGrantOtherPermissionSelectContactViewModel viewModel) {
            // Fired after the view model's asynchronous contact load finishes, so the freshly
            // loaded contacts are filtered and displayed.
            if (contactAdapter != null) {
                contactAdapter.updateItemList();
            }
        }

        @Override
        public void onContactSelected(@NonNull MobileKeyContact contact) {
            // The chosen contact stays in the view model, where getSelectedContact returns it
            // after the fragment is gone.
            popBackStack();
        }
    }

    /**
     * runOnUiThread runs the change at once when called on the UI thread and posts it otherwise,
     * so both onResume and the permission callback can call this.
     */
    @UiThread
    private void setContactsDeactivatedHintLayoutVisible(final boolean isVisible) {
        Activity activity = getActivity();
        // When the fragment is detached the request is dropped and no view is touched.
        if (isAdded() && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactsDeactivatedHintLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    private class PermissionRequestObserver implements PermissionManager.PermissionRequestObserver {

        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            // Removes itself first, so each request delivers its result to this fragment only
            // once.
            PermissionManager.getInstance().removePermissionRequestObserver(permissionRequestObserver);

            // The hint is updated only for a single READ_CONTACTS result, whose grant state is at
            // the same index 0 in grantResults.
            if (permissions.length == 1 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
                setContactsDeactivatedHintLayoutVisible(grantResults[0] != PackageManager.PERMISSION_GRANTED);
            }

            // Runs for every result, so a grant starts loading contacts and a denial clears them.
            viewModel.updateContactsRight();
        }
    }
}
