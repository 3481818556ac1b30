/*
 * Holds one contact read from the Android contacts provider, with its name, company, postal
 * addresses, phone numbers, e-mail addresses, websites and photo data. The setters are
 * package-private, so only code in this package can fill a contact after it is created with just
 * its id. Each nested value type builds itself from a cursor positioned on one provider data row
 * through its static fromCursor method, which returns null for rows without usable content. The
 * thumbnail bytes are held in memory, while the full display photo is read from the provider on
 * request by blocking I/O. Contacts sort by name and then by id; equality compares every stored
 * field.
 */
package de.ixmevex.contacts;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import de.ixmevex.logger.L;
import de.ixmevex.utility.util.IOUtils;
import de.ixmevex.utility.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collection;

/**
 * Every field except id starts as null or 0 and is filled in by the setters. equals and hashCode
 * cover all stored fields, but compareTo looks only at name and id.
 */
public class AndroidContact implements Comparable<AndroidContact> {
    /**
     * This is the provider's contact row id; getDisplayPhotoData appends it to the contacts
     * content URI, and compareTo uses it to break ties between names.
     */
    private final long id;
    @Nullable
    private String name;
    @Nullable
    private Collection<Address> addresses;
    @Nullable
    private Collection<Phone> phoneNumbers;
    @Nullable
    private Collection<Email> emailAddresses;
    /**
     * These are raw image bytes compared by content in equals and hashed with Arrays.hashCode;
     * toString leaves them out.
     */
    @Nullable
    private byte[] thumbnailPhotoData;
    /**
     * This has no getter but still takes part in equals, hashCode and toString;
     * getDisplayPhotoData builds its URI from id, not from this value.
     */
    private long displayPhotoFileId;
    @Nullable
    private Collection<Website> websites;
    @Nullable
    private String company;

    /**
     * Only the id is fixed here; a contact built and never passed to the setters has null for
     * every nullable field and 0 as its display photo file id.
     */
    AndroidContact(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    /**
     * The parameter is marked non-null, but getName can still return null when this setter was
     * never called.
     */
    void setName(@NonNull String name) {
        this.name = name;
    }

    @Nullable
    public Collection<Address> getAddresses() {
        return addresses;
    }

    /**
     * The given collection reference is stored as is, so later changes to it through the caller
     * show up in this contact and in its equals and hashCode results.
     */
    void setAddresses(@Nullable Collection<Address> addresses) {
        this.addresses = addresses;
    }

    @Nullable
    public Collection<Phone> getPhoneNumbers() {
        return phoneNumbers;
    }

    void setPhoneNumbers(@Nullable Collection<Phone> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Nullable
    public Collection<Email> getEmailAddresses() {
        return emailAddresses;
    }

    void setEmailAddresses(@Nullable Collection<Email> emailAddresses) {
        this.emailAddresses = emailAddresses;
    }

    @Nullable
    public Collection<Website> getWebsites() {
        return websites;
    }

    void setWebsites(@Nullable Collection<Website> websites) {
        this.websites = websites;
    }

    @Nullable
    public byte[] getThumbnailPhotoData() {
        return thumbnailPhotoData;
    }

    /**
     * The array reference is stored directly, so the caller and this contact share the same bytes.
     */
    void setThumbnailPhotoData(@Nullable byte[] thumbnailPhotoData) {
        this.thumbnailPhotoData = thumbnailPhotoData;
    }

    void setDisplayPhotoFileId(long displayPhotoFileId) {
        this.displayPhotoFileId = displayPhotoFileId;
    }

    @Nullable
    public String getCompany() {
        return company;
    }

    void setCompany(@Nullable String company) {
        this.company = company;
    }

    /**
     * This method blocks on provider I/O and must run off the main thread. It returns the complete
     * display photo as a byte array, or null when the provider gives no descriptor or the read
     * fails; both cases are logged with the contact id.
     */
    @Nullable
    @WorkerThread
    public byte[] getDisplayPhotoData(@NonNull Context context) {
        // The URI is the contacts content URI with the id appended and then the display photo path
        // segment; for example, id 42 gives the URI for contact 42 followed by that segment.
        Uri displayPhotoUri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id),
                                                   ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
        // These start as null so the finally block and the return see a defined value on every
        // path.
        InputStream inputStream = null;
        byte[] displayPhotoData = null;
        try {
            // The mode "r" opens the photo read-only. When the contact has no display photo, the
            // resolver throws FileNotFoundException, which is an IOException and goes to the catch
            // below.
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(displayPhotoUri, "r");
            if (fileDescriptor != null) {
                inputStream = fileDescriptor.createInputStream();
                // The whole photo is read into memory in one array, so its size is limited only by
                // the stored image.
                displayPhotoData = IOUtils.readAllBytes(inputStream);
            } else {
                L.w("getDisplayPhotoData(): Unable to get display photo for contact with id %d.", id);
            }
        } catch (IOException exception) {
            L.e(exception, "getDisplayPhotoData(): Unable to get display photo for contact with id %d.", id);
        } finally {
            // This runs on success and on failure. inputStream is still null here when no
            // descriptor came back or opening the descriptor threw.
            IOUtils.closeSilently(inputStream);
        }
        return displayPhotoData;
    }

    /**
     * An exact class match is required, so an instance of a subclass never equals an
     * AndroidContact. Nullable fields count as equal when both are null, and the thumbnail arrays
     * are compared element by element.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        boolean equals = false;

        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass()) {
            AndroidContact that = (AndroidContact) o;

            equals = id == that.id &&
                    displayPhotoFileId == that.displayPhotoFileId &&
                    (name != null ? name.equals(that.name) : that.name == null) &&
                    (addresses != null ? addresses.equals(that.addresses) : that.addresses == null) &&
                    (phoneNumbers != null ? phoneNumbers.equals(that.phoneNumbers) : that.phoneNumbers == null) &&
                    (emailAddresses != null ? emailAddresses.equals(that.emailAddresses) : that.emailAddresses == null) &&
                    Arrays.equals(thumbnailPhotoData, that.thumbnailPhotoData) &&
                    (websites != null ? websites.equals(that.websites) : that.websites == null) &&
                    (company != null ? company.equals(that.company) : that.company == null);
        }

        return equals;
    }

    /**
     * This combines the same fields as equals, so equal contacts get equal hash codes. It uses the
     * usual multiply-by-31 chain, with 0 standing for a null field.
     */
    @Override
    public int hashCode() {
        // XOR with the upper 32 bits folds the long into an int. For example, id 4294967297
        // (0x100000001) shifted right by 32 is 1, the XOR gives 0x100000000, and the cast keeps
        // the low 32 bits, which are 0.
        int result = (int)(id ^ (id >>> 32));

        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (addresses != null ? addresses.hashCode() : 0);
        result = 31 * result + (phoneNumbers != null ? phoneNumbers.hashCode() : 0);
        result = 31 * result + (emailAddresses != null ? emailAddresses.hashCode() : 0);
        // Arrays.hashCode returns 0 for a null array and a content-based value otherwise, which
        // matches the Arrays.equals check in equals.
        result = 31 * result + Arrays.hashCode(thumbnailPhotoData);
        result = 31 * result + (int) (displayPhotoFileId ^ (displayPhotoFileId >>> 32));
        result = 31 * result + (websites != null ? websites.hashCode() : 0);
        result = 31 * result + (company != null ? company.hashCode() : 0);

        return result;
    }

    /**
     * The thumbnail bytes are left out, so the string stays short whatever the photo size; the
     * nested collections print through their own toString.
     */
    @Override
    public String toString() {
        return "AndroidContact{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", addresses=" + addresses +
                ", phoneNumbers=" + phoneNumbers +
                ", emailAddresses=" + emailAddresses +
                ", displayPhotoFileId=" + displayPhotoFileId +
                ", websites=" + websites+
                ", company='" + company + '\'' +
                '}';
    }

    /**
     * The order is by name first and by id only when the names tie. Because only these two fields
     * count, the result is 0 exactly when the names tie and the ids are equal, even if other
     * fields differ.
     */
    @Override
    public int compareTo(@NonNull AndroidContact another) {
        int result;

        result = compareNames(another);
        if (result == 0) {
            // This runs only when the names tie. For example, ids 3 and 7 give -1, so the contact
            // with the lower id comes first.
            result = Long.valueOf(getId()).compareTo(another.getId());
        }
        return result;
    }

    /**
     * Blank names, as judged by StringUtil.isBlank, sort after every non-blank name, and two blank
     * names tie. For example, a blank name against "Anna" gives 1, so the nameless contact goes to
     * the end of the list.
     */
    private int compareNames(@NonNull AndroidContact another) {
        int result;

        if (StringUtil.isBlank(getName()) && StringUtil.isBlank(another.getName())) {
            result = 0;
        } else if (StringUtil.isBlank(getName())) {
            result = 1;
        } else if (StringUtil.isBlank(another.getName())) {
            result = -1;
        } else {
            // Both names are known to be non-blank here. The comparison ignores case, so "anna"
            // against "Bob" is negative and "ANNA" against "anna" is 0.
            result = getName().compareToIgnoreCase(another.getName());
        }
        return result;
    }

    /**
     * An immutable postal address. All parts are final and nullable, and the type code comes from
     * the provider row.
     */
    public static class Address {
        /**
         * These constants alias the platform's structured-postal type codes. The annotation marks
         * int fields and parameters that hold such a code, but it does not itself reject other
         * values.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            int CUSTOM = StructuredPostal.TYPE_CUSTOM;
            int HOME   = StructuredPostal.TYPE_HOME;
            int OTHER  = StructuredPostal.TYPE_OTHER;
            int WORK   = StructuredPostal.TYPE_WORK;
        }

        /**
         * When this is CUSTOM, the label field is expected to hold the user-given name for the
         * type.
         */
        @Type
        private final int type;
        @Nullable
        private final String label;
        @Nullable
        private final String formattedAddress;
        @Nullable
        private final String street;
        @Nullable
        private final String postOfficeBoxNumber;
        @Nullable
        private final String neighborhood;
        @Nullable
        private final String city;
        @Nullable
        private final String region;
        @Nullable
        private final String zipCode;
        @Nullable
        private final String country;

        Address(@Type int type, @Nullable String label, @Nullable String formattedAddress, @Nullable String street,
                @Nullable String postOfficeBoxNumber, @Nullable String neighborhood, @Nullable String city,
                @Nullable String region, @Nullable String zipCode, @Nullable String country) {
            this.type = type;
            this.label = label;
            this.formattedAddress = formattedAddress;
            this.street = street;
            this.postOfficeBoxNumber = postOfficeBoxNumber;
            this.neighborhood = neighborhood;
            this.city = city;
            this.region = region;
            this.zipCode = zipCode;
            this.country = country;
        }

        /**
         * The cursor must already be positioned on a structured-postal data row; this method reads
         * that row and does not move the cursor. It returns null when all eight address parts are
         * blank, and the type and label are read only when an address is built.
         */
        @Nullable
        static Address fromCursor(@NonNull Cursor cursor) {
            Address address = null;
            String formattedAddress = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
            String street = cursor.getString(cursor.getColumnIndex(StructuredPostal.STREET));
            String postOfficeBoxNumber = cursor.getString(cursor.getColumnIndex(StructuredPostal.POBOX));
            String neighborhood = cursor.getString(cursor.getColumnIndex(StructuredPostal.NEIGHBORHOOD));
            String city = cursor.getString(cursor.getColumnIndex(StructuredPostal.CITY));
            String region = cursor.getString(cursor.getColumnIndex(StructuredPostal.REGION));
            String zipCode = cursor.getString(cursor.getColumnIndex(StructuredPostal.POSTCODE));
            String country = cursor.getString(cursor.getColumnIndex(StructuredPostal.COUNTRY));
            // A single non-blank part is enough to build an address. For example, a row with only
            // a city value set gives an Address whose other parts are null or blank, while a row
            // with only a type and a label gives null.
            if (!StringUtil.isBlank(formattedAddress) || !StringUtil.isBlank(street) || !StringUtil.isBlank(postOfficeBoxNumber) ||
                    !StringUtil.isBlank(neighborhood) || !StringUtil.isBlank(city) || !StringUtil.isBlank(region) ||
                    !StringUtil.isBlank(zipCode) || !StringUtil.isBlank(country)) {
                // getInt reads the TYPE column as a plain int, so whatever code the provider
                // stored is kept even if it is not one of the Type constants.
                address = new Address(cursor.getInt(cursor.getColumnIndex(StructuredPostal.TYPE)),
                        cursor.getString(cursor.getColumnIndex(StructuredPostal.LABEL)),
                                      formattedAddress, street, postOfficeBoxNumber, neighborhood, city, region, zipCode, country);
            }
            return address;
        }

        @Type
        public int getType() {
            return type;
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        @Nullable
        public String getFormattedAddress() {
            return formattedAddress;
        }

        @Nullable
        public String getStreet() {
            return street;
        }

        @Nullable
        public String getPostOfficeBoxNumber() {
            return postOfficeBoxNumber;
        }

        @Nullable
        public String getNeighborhood() {
            return neighborhood;
        }

        @Nullable
        public String getCity() {
            return city;
        }

        @Nullable
        public String getRegion() {
            return region;
        }

        @Nullable
        public String getZipCode() {
            return zipCode;
        }

        @Nullable
        public String getCountry() {
            return country;
        }

        /**
         * Every field, including type and label, must match for two addresses to be equal; two
         * null values count as equal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean equals = false;

            if (this == o) {
                equals = true;
            } else if (o != null && getClass() == o.getClass()) {
                Address address = (Address) o;

                equals = type == address.type &&
                        (label != null ? label.equals(address.label) : address.label == null) &&
                        (formattedAddress != null ? formattedAddress.equals(address.formattedAddress) : address.formattedAddress == null) &&
                        (street != null ? street.equals(address.street) : address.street == null) &&
                        (postOfficeBoxNumber != null ? postOfficeBoxNumber.equals(address.postOfficeBoxNumber) : address.postOfficeBoxNumber == null) &&
                        (neighborhood != null ? neighborhood.equals(address.neighborhood) : address.neighborhood == null) &&
                        (city != null ? city.equals(address.city) : address.city == null) &&
                        (region != null ? region.equals(address.region) : address.region == null) &&
                        (zipCode != null ? zipCode.equals(address.zipCode) : address.zipCode == null) &&
                        (country != null ? country.equals(address.country) : address.country == null);
            }

            return equals;
        }

        @Override
        public int hashCode() {
            // The hash starts from the raw type code and folds in each string part, using 0 for
            // null, in the same order as the fields.
            int result = type;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            result = 31 * result + (formattedAddress != null ? formattedAddress.hashCode() : 0);
            result = 31 * result + (street != null ? street.hashCode() : 0);
            result = 31 * result + (postOfficeBoxNumber != null ? postOfficeBoxNumber.hashCode() : 0);
            result = 31 * result + (neighborhood != null ? neighborhood.hashCode() : 0);
            result = 31 * result + (city != null ? city.hashCode() : 0);
            result = 31 * result + (region != null ? region.hashCode() : 0);
            result = 31 * result + (zipCode != null ? zipCode.hashCode() : 0);
            result = 31 * result + (country != null ? country.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Address{" +
                    "type=" + type +
                    ", label='" + label + "'" +
                    ", formattedAddress='" + formattedAddress + "'" +
                    ", street='" + street + "'" +
                    ", postOfficeBoxNumber='" + postOfficeBoxNumber + "'" +
                    ", neighborhood='" + neighborhood + "'" +
                    ", city='" + city + "'" +
                    ", region='" + region + "'" +
                    ", zipCode='" + zipCode + "'" +
                    ", country='" + country + "'" +
                    '}';
        }
    }

    /**
     * An immutable phone entry. The number is non-null, and the type, label and normalized form
     * are copied from the provider row.
     */
    public static class Phone {
        /**
         * These constants alias the platform's phone type codes, so a stored type can be compared
         * against them directly.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            int CUSTOM       = ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM;
            int HOME         = ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
            int MOBILE       = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            int WORK         = ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            int FAX_WORK     = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
            int FAX_HOME     = ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME;
            int PAGER        = ContactsContract.CommonDataKinds.Phone.TYPE_PAGER;
            int OTHER        = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
            int CALLBACK     = ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK;
            int CAR          = ContactsContract.CommonDataKinds.Phone.TYPE_CAR;
            int COMPANY_MAIN = ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN;
            int ISDN         = ContactsContract.CommonDataKinds.Phone.TYPE_ISDN;
            int MAIN         = ContactsContract.CommonDataKinds.Phone.TYPE_MAIN;
            int OTHER_FAX    = ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX;
            int RADIO        = ContactsContract.CommonDataKinds.Phone.TYPE_RADIO;
            int TELEX        = ContactsContract.CommonDataKinds.Phone.TYPE_TELEX;
            int TTY_TDD      = ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD;
            int WORK_MOBILE  = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE;
            int WORK_PAGER   = ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER;
            int ASSISTANT    = ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT;
            int MMS          = ContactsContract.CommonDataKinds.Phone.TYPE_MMS;
        }

        /**
         * This is non-null because fromCursor builds a Phone only for a non-blank number.
         */
        @NonNull
        private final String number;
        @Type
        private final int type;
        @Nullable
        private final String label;
        /**
         * This is the provider's normalized form of the number and may be null.
         */
        @Nullable
        private final String normalizedNumber;

        Phone(@NonNull String number, @Type int type, @Nullable String label, @Nullable String normalizedNumber) {
            this.number = number;
            this.type = type;
            this.label = label;
            this.normalizedNumber = normalizedNumber;
        }

        /**
         * The cursor must be positioned on a phone data row. A blank or null number yields null,
         * so callers have to skip null results when gathering phones.
         */
        @Nullable
        static Phone fromCursor(@NonNull Cursor cursor) {
            Phone phone = null;
            String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            if (!StringUtil.isBlank(number)) {
                // Type, label and normalized number are read only after the number passes the
                // blank check.
                phone = new Phone(number,
                                  cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)),
                                  cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL)),
                                  cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)));
            }
            return phone;
        }

        @NonNull
        public String getNumber() {
            return number;
        }

        @Type
        public int getType() {
            return type;
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        @Nullable
        public String getNormalizedNumber() {
            return normalizedNumber;
        }

        /**
         * Two phones are equal only when the number, type, label and normalized number all match;
         * the number needs no null check because it is non-null.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o != null && getClass() == o.getClass()) {
                Phone phone = (Phone) o;
                equals = type == phone.type &&
                        number.equals(phone.number) &&
                        (label != null ? label.equals(phone.label) : phone.label == null) &&
                        (normalizedNumber != null ? normalizedNumber.equals(phone.normalizedNumber) : phone.normalizedNumber == null);
            }
            return equals;
        }

        @Override
        public int hashCode() {
            // The hash starts from the number's hash and folds in type, label and normalized
            // number, so it stays consistent with equals.
            int result = number.hashCode();
            result = 31 * result + type;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            result = 31 * result + (normalizedNumber != null ? normalizedNumber.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Phone{" +
                    "number='" + number + '\'' +
                    ", type=" + type +
                    ", label='" + label + '\'' +
                    ", normalizedNumber='" + normalizedNumber + '\'' +
                    '}';
        }
    }

    /**
     * An immutable e-mail entry. It orders by address ignoring case, while equals also checks the
     * type and label, so compareTo can return 0 for two entries that are not equal.
     */
    public static class Email implements Comparable<Email> {
        /**
         * Four of these constants alias the platform's e-mail type codes, and MOBILE is given as a
         * literal.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            int CUSTOM = ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM;
            int HOME   = ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            int OTHER  = ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
            int WORK   = ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            int MOBILE = 4;
        }

        /**
         * This is non-null because fromCursor builds an Email only for a non-blank address.
         */
        @NonNull
        private final String address;
        @Type
        private final int type;
        @Nullable
        private final String label;

        Email(@NonNull String address, @Type int type, @Nullable String label) {
            this.address = address;
            this.type = type;
            this.label = label;
        }

        /**
         * The cursor must be positioned on an e-mail data row, and the address is taken from its
         * DATA column. A blank or null value yields null.
         */
        @Nullable
        static Email fromCursor(@NonNull Cursor cursor) {
            Email email = null;
            String address = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            if (!StringUtil.isBlank(address)) {
                email = new Email(address, cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)),
                                  cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL)));
            }
            return email;
        }

        @NonNull
        public String getAddress() {
            return address;
        }

        @Type
        public int getType() {
            return type;
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        /**
         * Type, address and label must all match; address needs no null check because it is
         * non-null.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o != null && getClass() == o.getClass()) {
                Email email = (Email) o;
                equals = type == email.type &&
                        address.equals(email.address) &&
                        (label != null ? label.equals(email.label) : email.label == null);
            }
            return equals;
        }

        /**
         * This combines the same three fields as equals, starting from the address hash.
         */
        @Override
        public int hashCode() {
            int result = address.hashCode();
            result = 31 * result + type;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Email{" +
                    "address='" + address + '\'' +
                    ", type=" + type +
                    ", label='" + label + '\'' +
                    '}';
        }

        /**
         * Only the address counts, and case is ignored. For example, "a@x" against "B@x" is
         * negative, while "Bob@x" against "bob@x" is 0.
         */
        @Override
        public int compareTo(@NonNull Email other) {
            return address.compareToIgnoreCase(other.address);
        }
    }

    /**
     * An immutable website entry holding a non-null URL, a type code and an optional label read
     * from the provider.
     */
    public static class Website {
        /**
         * These constants alias the platform's website type codes.
         */
        @Retention(RetentionPolicy.RUNTIME)
        public @interface Type {
            int CUSTOM   = ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM;
            int HOMEPAGE = ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE;
            int BLOG     = ContactsContract.CommonDataKinds.Website.TYPE_BLOG;
            int PROFILE  = ContactsContract.CommonDataKinds.Website.TYPE_PROFILE;
            int HOME     = ContactsContract.CommonDataKinds.Website.TYPE_HOME;
            int WORK     = ContactsContract.CommonDataKinds.Website.TYPE_WORK;
            int FTP      = ContactsContract.CommonDataKinds.Website.TYPE_FTP;
            int OTHER    = ContactsContract.CommonDataKinds.Website.TYPE_OTHER;
        }

        @NonNull
        private final String url;
        @Type
        private final int type;
        @Nullable
        private final String label;

        Website(@NonNull String url, @Type int type, @Nullable String label) {
            this.url = url;
            this.type = type;
            this.label = label;
        }

        /**
         * The cursor must be positioned on a website data row. A blank or null URL yields null,
         * and type and label are read only when a Website is built.
         */
        @Nullable
        static Website fromCursor(@NonNull Cursor cursor) {
            Website website = null;
            String url = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
            if (!StringUtil.isBlank(url)) {
                website = new Website(url,
                                      cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE)),
                                      cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.LABEL)));
            }
            return website;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @Type
        public int getType() {
            return type;
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        /**
         * Type, URL and label must all match, with null labels on both sides counting as equal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o != null && getClass() == o.getClass()) {
                Website website = (Website) o;
                equals = type == website.type &&
                        url.equals(website.url) &&
                        (label != null ? label.equals(website.label) : website.label == null);
            }
            return equals;
        }

        /**
         * This starts from the URL hash and folds in type and label, which keeps it consistent
         * with equals.
         */
        @Override
        public int hashCode() {
            int result = url.hashCode();
            result = 31 * result + type;
            result = 31 * result + (label != null ? label.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Website{" +
                    "url='" + url + '\'' +
                    ", type=" + type +
                    ", label='" + label + '\'' +
                    '}';
        }
    }
}
