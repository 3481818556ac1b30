/*
 * Presents a device contact as a CONTACT point of interest at a supplied coordinate and address,
 * titled by getReadableTitle. Details and photo both report success synchronously: details carry
 * the first phone number, email and website plus the street list, and the photo comes from the
 * contact's thumbnail bytes.
 */
package de.evrirel.onetouch.navigation.poiviewmodel

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import de.evrirel.onetouch.R
import de.evrirel.onetouch.navigation.NavigationContext
import de.ixmevex.asynckit.AsyncCallback
import de.ixmevex.contacts.AndroidContact
import de.ixmevex.geokit.Coordinate
import de.ixmevex.geokit.ResolvedAddress
import de.ixmevex.utility.util.StringUtil

class ContactPOIViewModel(
        private val contact: AndroidContact,
        geoCoordinate: Coordinate,
        address: ResolvedAddress,
        navigationContext: NavigationContext): POIViewModel(POIViewModel.Kind.CONTACT,
        createUniqueId(contact, geoCoordinate), POIProvider.EXTERNAL, contact.getReadableTitle(),
        geoCoordinate, address, navigationContext) {

    companion object {
        /**
         * The contact id text is followed by the coordinate's hashCode, so one contact at two
         * coordinates gets two ids; id 42 with hash 17 gives "4217".
         */
        fun createUniqueId(contact: AndroidContact, geoCoordinate: Coordinate): String
            = StringUtil.concatStrings("${contact.id}${geoCoordinate.hashCode()}")

    }

    override fun performLoadDetails(requestCallback: AsyncCallback<Details, Throwable>) {
        requestCallback.onSuccess(ContactDetails(contact))
    }

    override fun performLoadPhoto(requestCallback: AsyncCallback<Photo, Throwable>) {
        val photo = contact.thumbnailPhotoData?.let {
            // The whole byte array is decoded; BitmapFactory returns null for bytes it cannot
            // decode.
            it -> val bmp = BitmapFactory.decodeByteArray(it, 0, it.count())
            val d = BitmapDrawable(applicationContext.resources, bmp)
            Photo(d, null)
        }
        // A contact without thumbnail data yields success with a null photo, not a failure.
        requestCallback.onSuccess(photo)
    }

    override fun getMarkerIconRes(): Int = R.drawable.icon_all_poi_contact_black_large_48dp

    override fun getPoiIconRes(): Int = R.drawable.icon_all_user_profile_black_24dp

    class ContactDetails(private val androidContact: AndroidContact):
            POIViewModel.Details(androidContact.getPhoneNumber(),
                    androidContact.getEmailAddress(),
                    androidContact.getWebsite()) {

        /**
         * Null streets are dropped, and a contact with no address list gives an empty collection.
         */
        val locations: Collection<String>
            get() = androidContact.addresses?.mapNotNull { it.street } ?: emptyList()
    }
}
