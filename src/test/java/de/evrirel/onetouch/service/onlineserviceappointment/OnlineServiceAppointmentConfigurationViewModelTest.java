package de.evrirel.onetouch.service.onlineserviceappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.ixmevex.audidealersearch.Dealer;
import de.ixmevex.mbb.serviceappointment.Configuration;
import de.ixmevex.mbb.serviceappointment.ContactInfo;
import de.ixmevex.mbb.serviceappointment.EmailContact;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceAppointmentConfigurationViewModelTest {

    private static Dealer dealer(String services) throws Exception {
        return new Dealer(new JSONObject("{\"kvpsid\":\"DEU01234\",\"name\":\"Audi Zentrum\",\"countryCode\":\"DEU\",\"services\":" + services + "}"));
    }

    /**
     * Online appointments are set up with the customer's name, the contact of the chosen channel,
     * a dealer that offers them and the accepted disclaimer; the contact of the other channel is
     * not asked for.
     */
    @Test
    public void contactDataIsCheckedForTheChosenChannelAndDealer() throws Exception {
        OnlineServiceAppointmentConfigurationViewModel form = new OnlineServiceAppointmentConfigurationViewModel(
                dealer("[\"service\"]"), null, false);
        form.getFirstName().set("Max");
        form.getLastName().set("Muster");
        form.getCommunicationChannel().set(ObservableCommunicationChannel.CommunicationChannel.EMAIL.getUserFacingString());
        form.getEmailAddress().set("max@");
        form.getPhoneNumber().set("not a number");

        assertFalse(form.validate());
        assertTrue(form.getEmailAddress().hasError());
        assertFalse(form.getPhoneNumber().hasError());
        assertFalse(form.getServicePartnerIsValid().get());

        form.getDealer().setBaseObject(dealer("[\"service\",\"otv\"]"));
        form.getEmailAddress().set("max@example.org");
        form.getDisclaimerAgreed().set(true);
        assertTrue(form.validate());
        Configuration configuration = form.toModelValue();
        assertNotNull(configuration);
        assertEquals("Max", configuration.getCustomer().getFirstName());
        assertEquals(ContactInfo.Channel.EMAIL, configuration.getCustomer().getContactInfo().getChannel());
        assertEquals("max@example.org", ((EmailContact) configuration.getCustomer().getContactInfo()).getEmail());
        assertEquals("DEU01234", configuration.getServicePartner().getId());

        form.getCommunicationChannel().set(ObservableCommunicationChannel.CommunicationChannel.PHONE.getUserFacingString());
        assertFalse(form.validate());
        assertTrue(form.getPhoneNumber().hasError());
        form.getPhoneNumber().set(null);
        assertNull(form.toModelValue());
    }
}
