/*
 * Caches the views of one inflated notification item so the adapter can bind a
 * NotificationViewModel without repeated lookups. The title is expected in every layout. The
 * message, the function link button and the close container may be absent, depending on which
 * layout was inflated, so callers must check them for null.
 */
package de.evrirel.onetouch.inappnotification.notificationtypes.generic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.evrirel.onetouch.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private TextView title;

    @Nullable
    private TextView message;

    @Nullable
    private TextView functionLinkButton;

    @Nullable
    private View closeButtonContainer;

    /**
     * Looks up all four views once; findViewById returns null for any id that the inflated layout
     * lacks.
     */
    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.textView_notification_item_title);
        message = itemView.findViewById(R.id.textView_notification_item_message);
        functionLinkButton = itemView.findViewById(R.id.textView_notification_item_function_link_button);
        closeButtonContainer = itemView.findViewById(R.id.linearLayout_notification_item_close_button_container);
    }

    @NonNull
    public TextView getTitle() {
        return title;
    }

    @Nullable
    public TextView getMessage() {
        return message;
    }

    @Nullable
    public TextView getFunctionLinkButton() {
        return functionLinkButton;
    }

    @Nullable
    public View getCloseButton() {
        return closeButtonContainer;
    }

}
