/*
 * Tests ContactsClient against a fake contacts ContentProvider registered under
 * ContactsContract.AUTHORITY. The fake keeps one row per contact field in an in-memory SQLite
 * table. The client must merge rows that share a contact_id into one AndroidContact. The test
 * checks the merged fields, the order of contacts, lookup by e-mail address, the contacts that
 * have e-mail and the starred ones.
 */
package de.ixmevex.contacts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsClientTest {

  /** The device's contacts as data rows in SQLite: Anna with phone and e-mail, starred Bob with a company. */
  public static class FakeContactsProvider extends ContentProvider {
    /**
     * Created in onCreate as an in-memory database, so every test starts from the five rows
     * inserted there.
     */
    private SQLiteDatabase db;

    /**
     * Each call adds one field of one contact. data1 holds the value and data2 the type column,
     * and data3 to data15 stay null.
     */
    private void row(long contactId, String mimetype, int starred, String data1, String data2) {
      ContentValues values = new ContentValues();
      values.put("contact_id", contactId);
      values.put("mimetype", mimetype);
      values.put("starred", starred);
      values.put("data1", data1);
      values.put("data2", data2);
      db.insert("data", null, values);
    }

    @Override
    public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      StringBuilder columns = new StringBuilder("contact_id INTEGER, mimetype TEXT, starred INTEGER");
      for (int i = 1; i <= 15; i++) {
        // data1 to data14 are TEXT and data15 is BLOB, so any projection that names a data column
        // finds it.
        columns.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
      }
      db.execSQL("CREATE TABLE data (" + columns + ")");
      // Bob's rows go in first but carry the higher id, so Anna coming first in the result does
      // not follow insertion order. starred is set on every row of a contact.
      row(2, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, 1, "Bob", null);
      row(2, CommonDataKinds.Organization.CONTENT_ITEM_TYPE, 1, "Example GmbH", null);
      row(1, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, 0, "Anna", null);
      row(1, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, 0, "+49 841 1", "2");
      row(1, CommonDataKinds.Email.CONTENT_ITEM_TYPE, 0, "anna@example.com", "1");
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      // This branch must come before the one below, because the lookup path also starts with
      // "/data/emails". The last path segment is the address, which must equal data1 of an e-mail
      // row.
      if (uri.getPath().startsWith("/data/emails/lookup/")) {
        return db.query("data", projection, "mimetype = ? AND data1 = ?",
            new String[] {CommonDataKinds.Email.CONTENT_ITEM_TYPE, uri.getLastPathSegment()}, null, null, null);
      }
      if (uri.getPath().startsWith("/data/emails")) {
        return db.query("data", projection, "mimetype = ?", new String[] {CommonDataKinds.Email.CONTENT_ITEM_TYPE}, null, null, null);
      }
      // Any other URI runs the caller's selection and sort order straight against the table.
      return db.query("data", projection, selection, args, null, null, sortOrder);
    }

    /**
     * The provider is read-only; type, insert, delete and update do nothing.
     */
    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /**
   * Keeps the contacts' iteration order, so list comparisons also check ordering.
   */
  private static List<String> names(Iterable<AndroidContact> contacts) {
    List<String> names = new ArrayList<>();
    for (AndroidContact contact : contacts) {
      names.add(contact.getName());
    }
    return names;
  }

  @Test
  public void dataRowsAreMergedIntoContacts() {
    // The provider must be registered before the client queries it.
    Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    ContactsClient client = new ContactsClient(RuntimeEnvironment.getApplication());

    List<AndroidContact> all = new ArrayList<>(client.getContacts());
    assertEquals(Arrays.asList("Anna", "Bob"), names(all));
    AndroidContact anna = all.get(0);
    // The phone number comes back exactly as stored, spaces included.
    assertEquals("+49 841 1", anna.getPhoneNumbers().iterator().next().getNumber());
    assertEquals(1, anna.getEmailAddresses().size());
    assertEquals("Example GmbH", all.get(1).getCompany());

    assertEquals(Collections.singletonList("Anna"), names(client.getContactsByEmailAddress("anna@example.com")));
    // An unknown address gives an empty collection, not null.
    assertEquals(0, client.getContactsByEmailAddress("nobody@example.com").size());
    // Only Anna has an e-mail row.
    assertEquals(Collections.singletonList("Anna"), names(client.getContactsWithEmailAddresses()));
    // Only Bob's rows have starred set to 1.
    assertEquals(Collections.singletonList("Bob"), names(client.getStarredContacts()));
  }
}
