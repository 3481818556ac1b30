/*
 * Shows the inbox of an InboxViewModel as one list in today, yesterday and older sections, and
 * opens a details screen when a message is tapped. The fragment observes the view model from
 * onCreate to onDestroy and rebuilds the adapter's rows on the UI thread after each change. A
 * footer hint about the missing contacts permission is shown or hidden in onResume and after the
 * permission request, which onActivityCreated starts when the permission is missing. The adapter
 * flattens section titles and view models into one list and records the title positions to choose
 * each row's type.
 */
package de.evrirel.onetouch.inbox.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.UiThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.ListItemMessageInboxBinding;
import de.evrirel.onetouch.inbox.view.details.InboxMessageDetailsFragment;
import de.evrirel.onetouch.refresh.OnEntryRefreshFragment;
import de.evrirel.onetouch.util.PermissionManager;
import de.evrirel.onetouch.util.SystemSettingsUtility;
import de.ixmevex.audiui.databinding.ListItemSectionAllGraydarkBackgroundBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Basisfragment für die Inbox.
 */
public class InboxFragment extends OnEntryRefreshFragment<InboxViewModel> {

    /**
     * Registered with PermissionManager only while a contacts request is pending; it removes
     * itself when the result arrives.
     */
    @NonNull
    private final ReadContactsPermissionRequestObserver permissionRequestObserver = new ReadContactsPermissionRequestObserver();

    @Nullable
    private InboxListAdapter inboxListAdapter;

    @Nullable
    private View contactsDeactivatedHintLayout;

    private final InboxViewModelObserver inboxViewModelObserver = new InboxViewModelObserver();

    @NonNull
    public static InboxFragment newInstance(@NonNull final InboxViewModel viewModel) {
        InboxFragment viewModelFragment = new InboxFragment();
        // The view model must be set here because onCreate and the adapter constructor read it
        // through getViewModel.
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the observer lives as long as the fragment,
        // across view recreation.
        getViewModel().addObserver(inboxViewModelObserver);
    }

    @NonNull
    @Override
    public View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View viewModelFragment = inflater.inflate(R.layout.fragment_inbox, container, false);

        final ListView inboxListView = viewModelFragment.findViewById(R.id.listView_inbox);
        // The list shows the empty-message text view whenever the adapter has no rows.
        setListEmptyView(viewModelFragment, inboxListView);
        addListFooter(inflater, inboxListView);

        // The adapter builds its sections in its constructor, so the first layout already shows
        // the current messages.
        inboxListAdapter = new InboxListAdapter();
        inboxListView.setAdapter(inboxListAdapter);

        return viewModelFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean hasReadContactsPermission = PermissionManager.hasReadContactsPermission();
        if (!hasReadContactsPermission) {
            // The request is made only when the permission is missing; its result is handled in
            // ReadContactsPermissionRequestObserver.
            requestReadContactsPermission();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on each resume, so a permission granted in system settings hides the hint on
        // return.
        setContactsDeactivatedHintLayoutVisible(!PermissionManager.hasReadContactsPermission());
    }

    @Override
    public void onDestroy() {
        getViewModel().removeObserver(inboxViewModelObserver);
        super.onDestroy();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.mobilekey_inbox_toolbar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return true;
    }

    @UiThread
    private void setContactsDeactivatedHintLayoutVisible(final boolean isVisible) {
        final Activity activity = getActivity();

        // Skips the update when the fragment is detached; the visibility change is posted to the
        // activity's UI thread so callers from other threads also work.
        if (isAdded() && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactsDeactivatedHintLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    contactsDeactivatedHintLayout.setClickable(isVisible);
                }
            });
        }
    }

    private void setListEmptyView(@NonNull final View viewModelFragment, @NonNull final ListView inboxListView) {
        View emptyView = viewModelFragment.findViewById(R.id.textView_inbox_empty_message);
        inboxListView.setEmptyView(emptyView);
    }

    private void addListFooter(@NonNull final LayoutInflater inflater, @NonNull final ListView inboxListView) {
        final ViewDataBinding footerBinding = DataBindingUtil.inflate(inflater, R.layout.layout_footer_list_contact_rights_deactivated, inboxListView, false);
        final View footerView = footerBinding.getRoot();

        contactsDeactivatedHintLayout = footerView.findViewById(R.id.linearLayout_contacts_rights_deactivated_container);
        contactsDeactivatedHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                // Opens the app's system settings page, where the contacts permission can be
                // granted.
                SystemSettingsUtility.openApplicationSettings(inboxListView.getContext());
            }
        });

        // The footer belongs to the ListView and not to the adapter, so getCount and the divider
        // rule ignore it.
        inboxListView.addFooterView(footerView);
    }

    private void inboxMessageViewModelCLicked(@NonNull final InboxMessageViewModel inboxMessageViewModel) {
        // The message is marked read first, then a details fragment is built from its details view
        // model and shown with this fragment's show-fragment listener.
        inboxMessageViewModel.markAsRead();

        InboxMessageDetailsFragment inboxMessageDetailsFragment = InboxMessageDetailsFragment.newInstance(inboxMessageViewModel.getDetailsViewModel(), inboxMessageViewModel);
        inboxMessageDetailsFragment.setShowFragmentListener(getShowFragmentListener());
        showFragment(inboxMessageDetailsFragment);
    }

    private void requestReadContactsPermission() {
        final Activity activity = getActivity();

        // Nothing is requested and the observer is not registered when the fragment is detached or
        // hosted by an activity other than MainActivity.
        if (isAdded() && activity instanceof MainActivity) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            permissionManager.addPermissionRequestObserver(permissionRequestObserver);
            permissionManager.requestPermissions(activity, Manifest.permission.READ_CONTACTS);
        }
    }

    private class InboxListAdapter extends BaseAdapter {

        /**
         * Row types 0 and 1 stay below the count of 2 from getViewTypeCount, so the list recycles
         * each row only into a row of the same type.
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_MESSAGE = 1;

        @NonNull
        private final Set<Integer> sectionHeaderIndex = new CopyOnWriteArraySet<>();

        @NonNull
        private final GetDateCreatedViewModelComparator dateCreatedViewModelComparator = new GetDateCreatedViewModelComparator();

        @NonNull
        private List<Object> itemsList = new CopyOnWriteArrayList<>();

        @NonNull
        private final LayoutInflater layoutInflater;

        private InboxListAdapter() {
            layoutInflater = LayoutInflater.from(getViewModel().getApplicationContext());
            addSections();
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
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
            int viewType = getItemViewType(position);

            View view;
            if (viewType == TYPE_HEADER) {
                view = getHeaderView(position, convertView, parent);
            } else {
                view = getMessageView(position, convertView, parent);
            }

            return view;
        }

        @Override
        public int getItemViewType(final int position) {
            // The row type comes from the recorded title positions, so a recycled convertView
            // always carries the binding class that getHeaderView or getMessageView casts to.
            return sectionHeaderIndex.contains(position) ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        private void addTodaySection() {
            addSection(R.string.mobilekey_inbox_section_today_title, getViewModel().getTodayInboxMessageViewModels());
        }

        private void addYesterdaySection() {
            addSection(R.string.mobilekey_inbox_section_yesterday_title, getViewModel().getYesterdayInboxMessageViewModels());
        }

        private void addOlderSection() {
            addSection(R.string.mobilekey_inbox_section_older_title, getViewModel().getOlderInboxMessageViewModels());
        }

        /**
         * A null or empty collection adds nothing, so an empty section gets no title. Otherwise
         * the view models are copied, sorted newest first and put after the title, whose position
         * is recorded. Example: today with 2 messages, yesterday empty and older with 1 give the
         * rows title, m, m, title, m, with titles at 0 and 3.
         */
        private void addSection(@StringRes final int sectionTitleResId, @Nullable final Collection<InboxMessageViewModel> inboxMessageViewModelList) {
            if (inboxMessageViewModelList != null && !inboxMessageViewModelList.isEmpty()) {
                ArrayList<InboxMessageViewModel> inboxMessages = new ArrayList<>(inboxMessageViewModelList);
                Collections.sort(inboxMessages, dateCreatedViewModelComparator);

                itemsList.add(getString(sectionTitleResId));
                sectionHeaderIndex.add(itemsList.size() - 1);
                itemsList.addAll(inboxMessages);
            }
        }

        @NonNull
        private View getHeaderView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
            final ListItemSectionAllGraydarkBackgroundBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_section_all_graydark_background, parent, false);
            } else {
                // A recycled convertView comes from a row of the same type, so it already carries
                // a binding of this class.
                binding = (ListItemSectionAllGraydarkBackgroundBinding) DataBindingUtil.getBinding(convertView);
            }

            binding.setTitle((String) getItem(position));

            binding.executePendingBindings();
            return binding.getRoot();
        }

        @NonNull
        private View getMessageView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
            ListItemMessageInboxBinding binding;
            if (convertView == null) {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_message_inbox, parent, false);
            } else {
                binding = (ListItemMessageInboxBinding) DataBindingUtil.getBinding(convertView);
            }

            final InboxMessageViewModel inboxMessageViewModel = (InboxMessageViewModel) getItem(position);
            binding.setInboxMessageViewModel(inboxMessageViewModel);
            // Unread messages get a bold title.
            binding.textViewMessageListItemTitle.setTypeface(null, inboxMessageViewModel.isRead() ? Typeface.NORMAL : Typeface.BOLD);
            int nextPosition = position + 1;
            // A message gets a divider only if a next row exists and is not a title: with rows
            // title, m, m, title, m, the message at 1 gets one, while those at 2 and 4 get none.
            binding.setIsDividerVisible(!sectionHeaderIndex.contains(nextPosition) && nextPosition <= getCount() - 1);

            final View view = binding.getRoot();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull final View view) {
                    inboxMessageViewModelCLicked(inboxMessageViewModel);
                }
            });

            binding.executePendingBindings();
            return view;
        }

        /**
         * Rebuilds from scratch by clearing both the rows and the title positions before adding
         * all three sections again, then tells the list to redraw.
         */
        private void update() {
            itemsList.clear();
            sectionHeaderIndex.clear();

            addSections();

            notifyDataSetChanged();
        }

        private void addSections() {
            addTodaySection();
            addYesterdaySection();
            addOlderSection();
        }

        private class GetDateCreatedViewModelComparator implements Comparator<InboxMessageViewModel> {

            @Override
            public int compare(@NonNull final InboxMessageViewModel o1, @NonNull final InboxMessageViewModel o2) {
                // Compares o2 with o1 so that later dates sort first, for example 12:00 before
                // 10:00. A message without a date sorts after every dated one, and two undated
                // ones count as equal.
                Date dateCreatedOther = o2.getDateCreated();
                Date dateCreated = o1.getDateCreated();

                int compare;
                if (dateCreatedOther != null && dateCreated != null) {
                    compare = dateCreatedOther.compareTo(dateCreated);
                } else if (dateCreatedOther == null && dateCreated != null) {
                    compare = -1;
                } else if (dateCreatedOther != null) {
                    compare = 1;
                } else {
                    compare = 0;
                }

                return compare;
            }
        }
    }

    private class InboxViewModelObserver implements InboxViewModel.Observer {

        @Override
        public void inboxViewModelChanged(@NonNull InboxViewModel inboxViewModel) {
            // The rebuild is posted with runOnUiThread and skipped when the fragment is detached
            // or the adapter does not exist yet.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && inboxListAdapter != null) {
                        inboxListAdapter.update();
                    }
                }
            });
        }
    }

    private class ReadContactsPermissionRequestObserver implements PermissionManager.PermissionRequestObserver {

        @Override
        public void onPermissionRequestResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
            PermissionManager permissionManager = PermissionManager.getInstance();
            // Unregistering first makes the observer handle only one result per request.
            permissionManager.removePermissionRequestObserver(this);

            // Reacts only to a result for exactly the one READ_CONTACTS permission, and shows the
            // hint when that permission was denied.
            if (permissions.length == 1 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
                setContactsDeactivatedHintLayoutVisible(grantResults[0] != PackageManager.PERMISSION_GRANTED);
            }
        }
    }
}
