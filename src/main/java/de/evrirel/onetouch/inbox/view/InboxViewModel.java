package de.evrirel.onetouch.inbox.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.evrirel.onetouch.inbox.InboxManager;
import de.evrirel.onetouch.inbox.InboxMessage;
import de.evrirel.onetouch.inbox.InboxMessageType;
import de.evrirel.onetouch.refresh.DefaultOnEntryRefreshViewModel;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.observing.NotifyObserverDelegate;

/**
 * The inbox: its message view models from the {@link InboxManager}, split into today, yesterday
 * and older; observers hear of every change of the inbox and of its messages (one read).
 */
public class InboxViewModel extends DefaultOnEntryRefreshViewModel<InboxViewModel.Observer> {

    private static final long DAY_MILLIS = DateUtils.DAY_IN_MILLIS;

    public interface Observer {
        void inboxViewModelChanged(@NonNull InboxViewModel inboxViewModel);
    }

    @NonNull
    private final InboxManagerObserver inboxManagerObserver = new InboxManagerObserver();
    @NonNull
    private List<InboxMessageViewModel> todayInboxMessageViewModels = Collections.emptyList();
    @NonNull
    private List<InboxMessageViewModel> yesterdayInboxMessageViewModels = Collections.emptyList();
    @NonNull
    private List<InboxMessageViewModel> olderInboxMessageViewModels = Collections.emptyList();

    public InboxViewModel() {
        // Listening starts at creation, not at viewCreated, so the sections and the unread count
        // are kept up to date before any inbox screen exists.
        InboxManager.getInstance().addObserver(inboxManagerObserver, true);
    }

    @Override
    public void viewCreated() {
        super.viewCreated();
        // A screen made again (its last one destroyed) hears the inbox again.
        InboxManager.getInstance().addObserver(inboxManagerObserver, true);
    }

    @Override
    public void viewDestroyed() {
        InboxManager.getInstance().removeObserver(inboxManagerObserver);
        super.viewDestroyed();
    }

    @Override
    protected void performRefresh(@NonNull Refreshable.RefreshTrigger refreshTrigger,
                                  @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback) {
        InboxManager.getInstance().refresh(refreshTrigger, refreshRequestCallback);
    }

    @Override
    public void clearState() {
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        observer.inboxViewModelChanged(this);
    }

    /**
     * Sorts the messages into today, yesterday and older by the start of the local day.
     */
    private synchronized void update(@NonNull InboxManager inboxManager) {
        final List<InboxMessageViewModel> today = new ArrayList<>();
        final List<InboxMessageViewModel> yesterday = new ArrayList<>();
        final List<InboxMessageViewModel> older = new ArrayList<>();
        // Only messages of type MOBILE_KEY are listed; a null list from the manager leaves all
        // three sections empty.
        final List<InboxMessageViewModel> all = inboxManager.getInboxMessageViewModels(InboxMessageType.MOBILE_KEY);
        final List<InboxMessage> messages = inboxManager.getInboxMessages(InboxMessageType.MOBILE_KEY);
        if (messages != null) {
            for (InboxMessage inboxMessage : messages) {
                // Notify is off, as an immediate callback would run update again from inside
                // update.
                inboxMessage.addObserver(inboxManagerObserver, false);
            }
        }
        if (all != null) {
            // Calendar.getInstance uses the default time zone, so days are local days. Example:
            // with today starting at 00:00, a message from 23:59 two days ago is older, one from
            // 00:00 yesterday is yesterday, and one stamped later than now is still today.
            final java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
            calendar.set(java.util.Calendar.MINUTE, 0);
            calendar.set(java.util.Calendar.SECOND, 0);
            calendar.set(java.util.Calendar.MILLISECOND, 0);
            final long startOfToday = calendar.getTimeInMillis();
            for (InboxMessageViewModel messageViewModel : all) {
                final long created = messageViewModel.getDateCreated().getTime();
                if (created >= startOfToday) {
                    today.add(messageViewModel);
                } else if (created >= startOfToday - DAY_MILLIS) {
                    yesterday.add(messageViewModel);
                } else {
                    older.add(messageViewModel);
                }
            }
        }
        // The lists are built apart and then swapped in, so the getters never hand out a
        // half-filled section.
        todayInboxMessageViewModels = today;
        yesterdayInboxMessageViewModels = yesterday;
        olderInboxMessageViewModels = older;
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.inboxViewModelChanged(InboxViewModel.this);
            }
        });
    }

    /**
     * The number of unread messages.
     */
    public synchronized int getUnreadCount() {
        int unread = 0;
        // Read state is asked from each message at call time, so the count follows a read even
        // before the sections are rebuilt.
        for (List<InboxMessageViewModel> section : java.util.Arrays.asList(todayInboxMessageViewModels,
                yesterdayInboxMessageViewModels, olderInboxMessageViewModels)) {
            for (InboxMessageViewModel messageViewModel : section) {
                if (!messageViewModel.isRead()) {
                    unread++;
                }
            }
        }
        return unread;
    }

    @NonNull
    public synchronized List<InboxMessageViewModel> getTodayInboxMessageViewModels() {
        return todayInboxMessageViewModels;
    }

    @NonNull
    public synchronized List<InboxMessageViewModel> getYesterdayInboxMessageViewModels() {
        return yesterdayInboxMessageViewModels;
    }

    @NonNull
    public synchronized List<InboxMessageViewModel> getOlderInboxMessageViewModels() {
        return olderInboxMessageViewModels;
    }

    /**
     * Hears the inbox and each of its messages: reading a message tells only the message's own
     * observers, and the unread count follows it.
     */
    private class InboxManagerObserver implements InboxManager.Observer, InboxMessage.Observer {
        @Override
        public void inboxManagerChanged(@NonNull InboxManager inboxManager) {
            update(inboxManager);
        }

        @Override
        public void inboxMessageChanged(@NonNull InboxMessage inboxMessage) {
            // A change of any single message rebuilds all sections and tells this view model's
            // observers, which is how a read reaches the badge.
            update(InboxManager.getInstance());
        }
    }
}
