/*
 * Backs the notification list. Models are kept newest first, and each one is mapped by its
 * subclass to a view type, a layout and a holder. Binding makes the title, message, function link
 * and close button reflect the model. Items leave through removeNotification, whether a timer, the
 * close button or a swipe (reported by the recycler view via onItemDismiss) triggers it. Before
 * each removal, the adapter flags the item animator, which reads those flags during the move
 * animation that notifyItemRemoved starts. A function-link click instead routes removal through
 * InAppNotificationManager.
 */
package de.evrirel.onetouch.inappnotification.recyclerview;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationCloseListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationSwipeListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewHolder;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewHolder;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewHolder;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationType;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewHolder;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerViewSwipeItemTouchHelper {

    @NonNull
    private final List<NotificationViewModel> notificationViewModels = new ArrayList<>();
    @NonNull
    private final NotificationRecyclerViewItemAnimator animator;
    @Nullable
    private final EventHandler eventHandler;

    public NotificationRecyclerViewAdapter(@NonNull NotificationRecyclerViewItemAnimator animator, @Nullable EventHandler eventHandler) {
        this.animator = animator;
        this.eventHandler = eventHandler;
    }

    public void addNotification(@NonNull NotificationViewModel notificationViewModel, boolean addIfExisting) {
        // contains uses equals, so when addIfExisting is false, a model equal to one already shown
        // is ignored, and so is its auto-dismiss timer.
        if (addIfExisting || !notificationViewModels.contains(notificationViewModel)) {
            // Inserting at 0 shifts every existing item down by one, e.g. the model at 0 moves to
            // 1.
            notificationViewModels.add(0, notificationViewModel);
            // The new element will be at the first position.
            notifyItemInserted(0);

            int dismissAfterMilliseconds = notificationViewModel.getDismissAfterMilliseconds();
            // Only a positive delay schedules removal; 0, the default, keeps the item until it is
            // closed or swiped.
            if (dismissAfterMilliseconds > 0) {
                removeNotificationAfterMilliseconds(notificationViewModel, dismissAfterMilliseconds);
            }
        }
    }

    public void removeNotification(@NonNull NotificationViewModel notificationViewModel) {
        // indexOf finds the first equal model; -1 means the model is already gone, e.g. it was
        // closed before its timer fired.
        int positionOfItem = notificationViewModels.indexOf(notificationViewModel);
        // The flags must be set before notifyItemRemoved so that the animator's animateMove sees
        // them; removing the top item also sets animatingRemove.
        if (positionOfItem == 0) {
            animator.setAnimatingFirstItemRemove();
        } else {
            animator.setAnimatingRemove();
        }
        if (positionOfItem != -1) {
            // remove(Object) drops the same first equal element that indexOf located, so the
            // notified position matches the removed item.
            notificationViewModels.remove(notificationViewModel);
            notifyItemRemoved(positionOfItem);
        }
    }

    private void removeNotificationAfterMilliseconds(@NonNull final NotificationViewModel notificationViewModel, int dismissAfterMilliseconds) {
        // The no-argument Handler posts to the Looper of the calling thread. addNotification must
        // therefore run on a thread that has a Looper, normally the main thread, and the removal
        // then runs there too.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after the delay. If the model has already been removed, indexOf returns -1
                // and the list stays unchanged.
                removeNotification(notificationViewModel);
            }
        }, dismissAfterMilliseconds);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (parent != null) {
            Context context = parent.getContext();
            switch (itemType) {
                case NotificationType.FEEDBACK: {
                    View viewItem = LayoutInflater.from(context).inflate(R.layout.fragment_notification_item_feedback, parent, false);
                    viewHolder = new FeedbackNotificationViewHolder(viewItem);
                    break;
                }
                case NotificationType.INFORMATION: {
                    View viewItem = LayoutInflater.from(context).inflate(R.layout.fragment_notification_item_information, parent, false);
                    viewHolder = new InformationNotificationViewHolder(viewItem);
                    break;
                }
                case NotificationType.ERROR: {
                    View viewItem = LayoutInflater.from(context).inflate(R.layout.fragment_notification_item_error, parent, false);
                    viewHolder = new ErrorNotificationViewHolder(viewItem);
                    break;
                }
                default: {
                    break;
                }
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            int currentPosition = holder.getAdapterPosition();
            NotificationViewModel notificationItemViewModel = notificationViewModels.get(currentPosition);
            if (notificationItemViewModel != null) {
                // The cast requires every holder created in onCreateViewHolder to be a
                // NotificationViewHolder.
                NotificationViewHolder notificationItemHolder = (NotificationViewHolder) holder;
                int itemType = getItemViewType(currentPosition);
                switch (itemType) {
                    // Feedback items show only a title; information and error items share the full
                    // binding.
                    case NotificationType.FEEDBACK:
                        setupFeedbackNotificationBinding(notificationItemViewModel, notificationItemHolder);
                        break;
                    case NotificationType.INFORMATION:
                    case NotificationType.ERROR:
                        setupDefaultNotificationBinding(notificationItemViewModel, notificationItemHolder);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void setupFeedbackNotificationBinding(@NonNull NotificationViewModel notificationItemViewModel, @NonNull NotificationViewHolder notificationItemHolder) {
        String notificationTitle = notificationItemViewModel.getTitle();
        notificationItemHolder.getTitle().setText(notificationTitle);
    }

    /**
     * Fills in the title and, if the layout has one, the message, then configures the link and
     * close button. Those two steps set the view state for both the present and the absent case,
     * because holders are recycled between models.
     */
    private void setupDefaultNotificationBinding(@NonNull final NotificationViewModel notificationItemViewModel, @NonNull NotificationViewHolder notificationItemHolder) {
        String notificationTitle = notificationItemViewModel.getTitle();
        notificationItemHolder.getTitle().setText(notificationTitle);

        TextView notificationMessageView = notificationItemHolder.getMessage();
        if (notificationMessageView != null) {
            String notificationMessage = notificationItemViewModel.getMessage();
            notificationMessageView.setText(notificationMessage);
        }

        setupFunctionLinkButton(notificationItemViewModel, notificationItemHolder);
        setupCloseButton(notificationItemViewModel, notificationItemHolder);
    }

    private void setupCloseButton(@NonNull final NotificationViewModel notificationItemViewModel, @NonNull NotificationViewHolder notificationItemHolder) {
        final View closeButton = notificationItemHolder.getCloseButton();
        if (closeButton != null) {
            if (notificationItemViewModel.isClosable()) {
                closeButton.setVisibility(View.VISIBLE);
                // The listener is captured at bind time, so a listener set on the model afterwards
                // is used only once the item is bound again.
                final OnNotificationCloseListener onCloseListener = notificationItemViewModel.getOnCloseListener();
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        // Removal runs before onClosed, so the listener sees a list without this
                        // item.
                        removeNotification(notificationItemViewModel);
                        if (onCloseListener != null) {
                            onCloseListener.onClosed();
                        }
                    }
                });
            } else {
                // Hidden for non-closable items; the closable branch makes it visible again,
                // since holders are recycled between closable and non-closable items.
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    private void setupFunctionLinkButton(@NonNull final NotificationViewModel notificationItemViewModel, @NonNull NotificationViewHolder notificationItemHolder) {
        TextView functionLinkButton = notificationItemHolder.getFunctionLinkButton();
        if (functionLinkButton != null) {
            FunctionLink functionLink = notificationItemViewModel.getFunctionLink();
            if(functionLink != null) {
                // Shown explicitly because a recycled holder may have been hidden earlier by a
                // model without a link.
                functionLinkButton.setVisibility(View.VISIBLE);
                String functionLinkLabel = functionLink.getLabel();
                final OnNotificationFunctionLinkClickListener functionLinkClickListener = functionLink.getOnClickListener();
                functionLinkButton.setText(functionLinkLabel);
                functionLinkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        // The adapter's event handler is passed on as it is, which may be null.
                        functionLinkClickListener.onClicked(eventHandler);
                        if (notificationItemViewModel.getFunctionLinkAutoDismiss()) {
                            // Removal goes through the manager singleton rather than this
                            // adapter's removeNotification, and it happens after the link listener
                            // has run.
                            InAppNotificationManager.getInstance().removeNotification(notificationItemViewModel);
                        }
                    }
                });
            } else {
                functionLinkButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from NotificationRecyclerView's swipe callback once a swipe passes the distance or
     * velocity threshold.
     */
    @Override
    public void onItemDismiss(int position) {
        NotificationViewModel notificationItemViewModel = notificationViewModels.get(position);
        if (notificationItemViewModel != null) {
            OnNotificationSwipeListener onSwipeListener = notificationItemViewModel.getOnSwipeListener();
            // Swipeability is checked again here, so a model made non-swipeable after the flags
            // were computed stays in the list.
            if (notificationItemViewModel.isSwipeable()) {
                // Removal runs before onSwiped, as it does for the close button.
                removeNotification(notificationItemViewModel);
                if (onSwipeListener != null) {
                    onSwipeListener.onSwiped();
                }
            }
        }
    }

    @Nullable
    NotificationViewModel getItem(int position) {
        NotificationViewModel notificationViewModel = null;
        if (position != RecyclerView.NO_POSITION) {
            notificationViewModel = notificationViewModels.get(position);
        }
        return notificationViewModel;
    }

    @Override
    public int getItemViewType(int position) {
        int itemType = -1;
        NotificationViewModel notificationItemViewModel = notificationViewModels.get(position);

        // The checks run in this order, so a model that is an instance of more than one of these
        // classes gets the first match; any other subclass yields -1.
        if (notificationItemViewModel instanceof FeedbackNotificationViewModel) {
            itemType = NotificationType.FEEDBACK;
        } else if (notificationItemViewModel instanceof ErrorNotificationViewModel) {
            itemType = NotificationType.ERROR;
        } else if (notificationItemViewModel instanceof InformationNotificationViewModel) {
            itemType = NotificationType.INFORMATION;
        }

        return itemType;
    }

    @Override
    public int getItemCount() {
        return notificationViewModels.size();
    }

}
