/*
 * Reads the device address book through the platform contacts provider and turns its per-field
 * data rows into AndroidContact objects. Each public query picks which data rows to fetch and
 * hands the cursor to getAndroidContactsFromCursor, which groups the rows by contact ID and fills
 * each contact from every row's MIME type. The email-based queries take two steps: a first query
 * collects contact IDs, then a second query on the Data table loads every row of those contacts.
 * Every query closes its cursors in a finally block, because the shared conversion method never
 * closes them.
 */
package de.ixmevex.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.databaseutility.DbUtil;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides access to the contacts.
 */
public class ContactsClient {

  /**
   * Taken once from the context in the constructor and reused by every query.
   */
  @NonNull
  private final ContentResolver contentResolver;

  /**
   * Creates a new instance of this class.
   *
   * @param context the current context
   */
  public ContactsClient(@NonNull final Context context) {
    contentResolver = context.getContentResolver();
  }

  /**
   * Get all address book contacts
   *
   * @return all address book contacts
   */
  @NonNull
  public Collection<AndroidContact> getContacts() {
    // Stays null if the query throws, so the finally block may receive null.
    Cursor cursor = null;
    try {
      // A null projection and selection return every column of every data row, so each contact is
      // built from its full set of fields.
      cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, null, null, null);
      return getAndroidContactsFromCursor(cursor);
    } finally {
      // Runs after the conversion has read the cursor, so the returned contacts no longer depend
      // on it.
      IOUtils.closeSilently(cursor);
    }
  }

  /**
   * Get a list of all contacts who have an email address.
   *
   * @return a list of all contacts who have an email address
   */
  @NonNull
  public Collection<AndroidContact> getContactsWithEmailAddresses() {
    Cursor cursor = null;
    Cursor contactCursor = null;
    try {
      // Only the contact ID is needed here; a contact with several email rows contributes its ID
      // once per row.
      cursor = contentResolver.query(CommonDataKinds.Email.CONTENT_URI,
          new String[] { CommonDataKinds.Email.CONTACT_ID }, null, null, null);

      if (cursor != null) {
        // Pre-sized to the row count, since every row adds exactly one ID.
        final List<String> ids = new ArrayList<>(cursor.getCount());
        final int idColumnIndex = cursor.getColumnIndex(CommonDataKinds.Email.CONTACT_ID);
        while (cursor.moveToNext()) {
          // Duplicate IDs from contacts with several emails stay in the list; an IN clause still
          // matches each contact only once.
          ids.add(cursor.getString(idColumnIndex));
        }
        L.v("getContactsWithEmailAddresses(): Found %d matching entries.", ids.size());

        if (!ids.isEmpty()) {
          // The list is known to be non-empty here, which the IN builder requires.
          final String whereInSelection = DbUtil.createWhereInSelection(ContactsContract.Data.CONTACT_ID, ids);
          // The second query returns all data rows of the matched contacts, so the results also
          // carry phones, addresses and other fields, not only emails.
          contactCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, whereInSelection, null, null);
          return getAndroidContactsFromCursor(contactCursor);
        } else {
          L.v("getContactsWithEmailAddresses(): Found no matching entry.");
          // An empty but non-null collection keeps the NonNull contract.
          return new ArrayList<>();
        }
      } else {
        L.v("getContactsWithEmailAddresses(): Found no matching entry.");
        return new ArrayList<>();
      }
    } finally {
      // The second cursor is closed first; it stays null when the second query was skipped.
      IOUtils.closeSilently(contactCursor);
      IOUtils.closeSilently(cursor);
    }
  }

  /**
   * Returns a list of contacts, based on email address.
   *
   * @param emailAddress the email address
   * @return a list of matching contacts.
   */
  @NonNull
  public Collection<AndroidContact> getContactsByEmailAddress(@NonNull final String emailAddress) {
    L.v("getContactsByEmailAddress(): emailAddress = %s", emailAddress);

    Cursor cursor = null;
    Cursor contactCursor = null;
    try {
      // Uri.encode escapes the address so that characters such as "/" or "?" stay inside one path
      // segment of the lookup URI.
      final Uri emailLookUpCursor = Uri.withAppendedPath(CommonDataKinds.Email.CONTENT_LOOKUP_URI,
          Uri.encode(emailAddress));
      // The lookup URI itself filters by the address, so no selection is passed.
      cursor = contentResolver.query(emailLookUpCursor, new String[] { CommonDataKinds.Email.CONTACT_ID }, null, null,
          null);

      if (cursor != null) {
        final List<String> ids = new ArrayList<>(cursor.getCount());
        final int idColumnIndex = cursor.getColumnIndex(CommonDataKinds.Email.CONTACT_ID);
        while (cursor.moveToNext()) {
          ids.add(cursor.getString(idColumnIndex));
        }
        L.v("getContactsByEmailAddress(): Found %d matching entries.", ids.size());

        // The lookup can match several contacts that share one address, and each of them is
        // returned.
        if (!ids.isEmpty()) {
          final String whereInSelection = DbUtil.createWhereInSelection(ContactsContract.Data.CONTACT_ID, ids);
          contactCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, whereInSelection, null, null);
          return getAndroidContactsFromCursor(contactCursor);
        } else {
          L.v("getContactsByEmailAddress(): Found no matching entry.");
          return new ArrayList<>();
        }
      } else {
        L.v("getContactsByEmailAddress(): Found no matching entry.");
        return new ArrayList<>();
      }
    } finally {
      IOUtils.closeSilently(contactCursor);
      IOUtils.closeSilently(cursor);
    }
  }

  /**
   * Get the starred contacts.
   *
   * @return the starred contacts
   */
  @NonNull
  public Collection<AndroidContact> getStarredContacts() {
    // The value is bound as an argument rather than concatenated into the selection string.
    final String where = ContactsContract.Contacts.STARRED + "=?";
    final String[] whereArgs = { "1" };
    Cursor cursor = null;
    try {
      cursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, whereArgs, null);
      return getAndroidContactsFromCursor(cursor);
    } finally {
      IOUtils.closeSilently(cursor);
    }
  }

  /**
   * Create a list of AndroidContacts out of a cursor. Attention, the cursor is not closed in this method.
   *
   * @param cursor Cursor of contacts headers, emails, phones, website etc.
   * @return a list of AndroidContacts
   */
  @NonNull
  private Collection<AndroidContact> getAndroidContactsFromCursor(@Nullable final Cursor cursor) {
    // Keyed by contact ID so that the many data rows of one contact merge into a single object.
    final Map<Long, AndroidContact> androidContactMap = new HashMap<>();

    if (cursor != null) {

      // Column indexes are resolved once before the loop instead of once per row.
      final int idColumnIndex = cursor.getColumnIndex(CommonDataKinds.StructuredName.CONTACT_ID);
      final int mimetypeColumnIndex = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
      final int nameColumnIndex = cursor.getColumnIndex(CommonDataKinds.StructuredName.DISPLAY_NAME);
      final int thumbNailDataColumnIndex = cursor.getColumnIndex(CommonDataKinds.Photo.PHOTO);
      final int displayPhotoFileIdColumnIndex = cursor.getColumnIndex(CommonDataKinds.Photo.PHOTO_FILE_ID);
      final int companyColumnIndex = cursor.getColumnIndex(CommonDataKinds.Organization.COMPANY);

      while (cursor.moveToNext()) {
        // Example: rows (7, name), (7, phone), (9, email) give two contacts, 7 holding a name and
        // a phone and 9 holding an email.
        final long id = cursor.getLong(idColumnIndex);
        // The first row seen for an ID creates the contact; later rows reuse it.
        if (!androidContactMap.containsKey(id)) {
          final AndroidContact androidContact = new AndroidContact(id);
          androidContactMap.put(id, androidContact);
        }
        final AndroidContact currentContact = androidContactMap.get(id);
        final String mimetype = cursor.getString(mimetypeColumnIndex);
        // Each row's MIME type decides which field of the contact the row fills; unknown types are
        // skipped by the default branch.
        switch (mimetype) {
          case CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE:
            String name = cursor.getString(nameColumnIndex);
            // A missing display name becomes an empty string so the contact never gets a null
            // name.
            if (name == null) {
              name = "";
            }
            currentContact.setName(name);
            break;
          case CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
            final AndroidContact.Phone phone = AndroidContact.Phone.fromCursor(cursor);
            if (phone != null) {
              // Each list is created only when the contact's first entry of that kind arrives;
              // contacts without such rows keep null.
              if (currentContact.getPhoneNumbers() == null) {
                currentContact.setPhoneNumbers(new ArrayList<>());
              }
              currentContact.getPhoneNumbers().add(phone);
            }
            break;
          case CommonDataKinds.Email.CONTENT_ITEM_TYPE:
            final AndroidContact.Email email = AndroidContact.Email.fromCursor(cursor);
            if (email != null) {
              if (currentContact.getEmailAddresses() == null) {
                currentContact.setEmailAddresses(new ArrayList<>());
              }
              currentContact.getEmailAddresses().add(email);
            }
            break;
          case CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE:
            final AndroidContact.Address address = AndroidContact.Address.fromCursor(cursor);
            if (address != null) {
              if (currentContact.getAddresses() == null) {
                currentContact.setAddresses(new ArrayList<>());
              }
              currentContact.getAddresses().add(address);
            }
            break;
          case CommonDataKinds.Photo.CONTENT_ITEM_TYPE:
            // The thumbnail bytes and the display photo file ID both come from the same photo row.
            currentContact.setThumbnailPhotoData(cursor.getBlob(thumbNailDataColumnIndex));
            currentContact.setDisplayPhotoFileId(cursor.getLong(displayPhotoFileIdColumnIndex));
            break;
          case CommonDataKinds.Organization.CONTENT_ITEM_TYPE:
            // A later organization row replaces an earlier one, as do name and photo rows.
            currentContact.setCompany(cursor.getString(companyColumnIndex));
            break;
          case CommonDataKinds.Website.CONTENT_ITEM_TYPE:
            final AndroidContact.Website website = AndroidContact.Website.fromCursor(cursor);
            if (website != null) {
              if (currentContact.getWebsites() == null) {
                currentContact.setWebsites(new ArrayList<>());
              }
              currentContact.getWebsites().add(website);
            }
            break;
          default:
            break;
        }

      }
    }

    // The map's values are copied into a list because HashMap order is undefined and the result
    // has to be sorted.
    final List<AndroidContact> androidContacts = new ArrayList<>();
    androidContacts.addAll(androidContactMap.values());
    // Sorting relies on AndroidContact's own natural ordering.
    Collections.sort(androidContacts);
    L.v("getAndroidContactsFromCursor(): Found %d contacts.", androidContacts.size());
    return androidContacts;
  }

}
