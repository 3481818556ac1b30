package de.evrirel.onetouch.inbox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inbox.view.InboxViewModel;
import de.evrirel.onetouch.mobilekey.MobileKeyPermissionManager;
import de.evrirel.onetouch.mobilekey.inbox.MobileKeyInboxMessage;
import de.evrirel.onetouch.mobilekey.inbox.util.MobileKeyInboxUtil;

@RunWith(RobolectricTestRunner.class)
public class MobileKeyInboxTest {

    /**
     * The mobile key messages kept from before come back into the inbox; a message that no longer
     * holds (the SIM is absent, while this device has no secure element at all) is dropped.
     */
    @Test
    public void keptMessagesThatStillHoldAreShownInTheInbox() {
        Application context = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        MobileKeyInboxMessage possiblePermission = MobileKeyInboxUtil.createSpecialInboxMessageForMessageState(
                MobileKeyInboxMessage.MessageState.POSSIBLE_PERMISSION_FOR_DEVICE_FOUND);
        MobileKeyInboxMessage simAbsent = MobileKeyInboxUtil.createSpecialInboxMessageForMessageState(MobileKeyInboxMessage.MessageState.SIM_ABSENT);
        context.getSharedPreferences("mobile_key_permission_manager", Context.MODE_PRIVATE).edit()
                .putString("mobile_key_inbox", "{\"inboxMessages\":[" + gson.toJson(possiblePermission) + "," + gson.toJson(simAbsent) + "]}")
                .commit();

        MobileKeyPermissionManager.getInstance();
        InboxViewModel inbox = new InboxViewModel();

        assertEquals(1, inbox.getTodayInboxMessageViewModels().size());
        assertEquals(context.getString(R.string.mobilekeyinbox_message_key_possible_permission_for_device_found_title),
                inbox.getTodayInboxMessageViewModels().get(0).getTitle().get());
        assertEquals(1, inbox.getUnreadCount());
    }
}
