package de.ixmevex.httputility;

/**
 * <b>This class exists for internal use only.</b>
 *
 * @hide
 */
public final class R {

    public static final class xml {
        /* Aal license resources. */
        public static final int aal_license_apache_squareup_okhttp = 0x7f140000;
        public static final int aal_license_apache_squareup_okio = 0x7f140001;
    }
}
