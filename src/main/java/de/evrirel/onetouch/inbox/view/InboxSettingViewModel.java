package de.evrirel.onetouch.inbox.view;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.profile.generic.item.SettingViewModel;

/**
 * The inbox entry of the settings; its badge counts the unread messages.
 */
public class InboxSettingViewModel extends SettingViewModel<InboxViewModel> {

    @NonNull
    private final InboxViewModelObserver inboxViewModelObserver = new InboxViewModelObserver();

    public InboxSettingViewModel() {
        super(R.string.mobilekey_inbox_toolbar_title, new InboxViewModel());
        // With notify set the badge gets the current unread count at once; afterwards every inbox
        // change, a read message included, sets it again.
        getDetailsViewModel().addObserver(inboxViewModelObserver, true);
    }

    private class InboxViewModelObserver implements InboxViewModel.Observer {
        @Override
        public void inboxViewModelChanged(@NonNull InboxViewModel inboxViewModel) {
            getInformationCounterBadgeViewModel().setInformationCount(inboxViewModel.getUnreadCount());
        }
    }
}
