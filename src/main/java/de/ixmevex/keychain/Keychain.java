package de.ixmevex.keychain;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.keychain.crypto.CryptoProvider;
import de.ixmevex.keychain.crypto.CryptoProviderWrapper;
import de.ixmevex.logger.L;
import de.ixmevex.persistence.PersistentArchiver;
import de.ixmevex.persistence.Persisting;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;

/**
 * This class implements a keychain where {@link Persisting objects} can be stored encrypted.
 */
public class Keychain {
    /**
     * Defines the type name of the Android key store.
     */
    public static final String KEYSTORE_ANDROID_ALIAS = "AndroidKeyStore";

    /**
     * Defines the sub-directory in the internal storage filesystem where the
     * {@link Persisting persisting objects} are stored.
     */
    private static final String KEYSTORE_OBJECT_DIRECTORY = "KeychainObjects";

    /**
     * Defines the extension of the files which contain the {@link Persisting persisting objects}.
     */
    private static final String KEYSTORE_OBJECT_EXTENSION = ".kco";

    // Instance and setup
    /**
     * Defines the keychain singleton instance.
     */
    @Nullable
    private static Keychain INSTANCE = null;

    /**
     * Holds the path to the internal storage directory. The object store directory is
     * found at $(KEYSTORE_INTERNAL_STORAGE_PATH)/KeychainObjects followed by the crypto provider identifier.
     */
    private static String KEYSTORE_INTERNAL_STORAGE_PATH;

    /**
     * Provides the functionality to encrypt and decrypt the keychain objects.
     */
    @NonNull
    private final CryptoProvider cryptoProvider;

    /**
     * Private constructor. Use {@link #getInstance(Context) getInstance()} to access the keychain instance.
     *
     * @param context used to setup the {@link Keychain Keychain} instance.
     *                It's a good idea to use here the application context
     * @throws GeneralSecurityException when the keychain could not be created
     * @throws IOException              when the keystore could not be loaded
     */
    private Keychain(@NonNull final Context context) throws GeneralSecurityException, IOException {
        // Kept in a static field, so every later path lookup depends on this constructor having
        // run once; the first context passed decides the base directory for the process.
        KEYSTORE_INTERNAL_STORAGE_PATH = context.getFilesDir().getAbsolutePath();

        // Load keystore instance
        final KeyStore keyStore = KeyStore.getInstance(Keychain.KEYSTORE_ANDROID_ALIAS);
        // The Android key store needs load(null) before use; it takes no password or input stream.
        keyStore.load(null);

        // Create the crypto provider that is used to encrypt the stored objects
        cryptoProvider = new CryptoProviderWrapper(context, keyStore);
    }

    /**
     * Returns the singleton instance of the {@link Keychain}.
     *
     * @param context used to setup the {@link Keychain Keychain} instance.
     *                It's a good idea to use here the application context
     * @return the keychain instance
     * @throws GeneralSecurityException when the keychain could not be created
     * @throws IOException              when the keystore could not be loaded
     */
    @NonNull
    public static synchronized Keychain getInstance(@NonNull final Context context)
            throws GeneralSecurityException, IOException {
        // Later calls ignore their context argument, because the instance built by the first call
        // is returned unchanged.
        if (Keychain.INSTANCE == null) {
            Keychain.INSTANCE = new Keychain(context);
        }
        return Keychain.INSTANCE;
    }

    /**
     * Checks if the keychain master key is stored on a hardware security module or not.
     *
     * @return true if the master key is stored on hardware. Otherwise it will return false.
     * @throws GeneralSecurityException when the information about the keychain could not be retrieved
     */
    public boolean isOnSecureHardwareModule() throws GeneralSecurityException {
        return cryptoProvider.isMasterKeyOnSecureHardwareModule();
    }

    ///
    // Persisting store and retrieve object methods
    ///

    /**
     * Checks if the store contains a {@link Persisting object} with a given identifier.
     *
     * @param identifier the identifier for the persisting object
     * @return true if the store contains a {@link Persisting object} with given identifier.
     * Otherwise it will return false.
     * @throws IllegalArgumentException if the identifier name contains illegal characters
     */
    public synchronized boolean containsKeychainObjectForIdentifier(@NonNull final String identifier)
            throws IllegalArgumentException {
        // Only checks that the file is there; a present but unreadable or corrupt file still
        // counts as contained.
        final String objectFilePath = getKeychainObjectFilePath(identifier);
        final File objectFile = new File(objectFilePath);

        return objectFile.exists();
    }

    /**
     * Stores a {@link Persisting object} in the store. If the object with the identifier already exists, then the
     * object will be replaced with the new one.
     *
     * @param identifier the identifier of the object to store
     * @param object     the object to store
     * @throws GeneralSecurityException when the persisting object could not be stored. E.g. the object could not be encrypted
     * @throws IOException              in case of file I/O or persistence error
     * @throws IllegalArgumentException if the identifier name contains illegal characters
     */
    public synchronized void storeKeychainObject(@NonNull final String identifier, @NonNull final Persisting object)
            throws GeneralSecurityException, IOException, IllegalArgumentException {
        // Create the object storage directory
        final String objectStorageDirectoryPath = getKeychainObjectStorageDirectoryPath();
        final File objectStorageDirectory = new File(objectStorageDirectoryPath);
        if (!objectStorageDirectory.exists()) {
            // mkdirs() also returns false when another process created the directory first, so
            // that race ends in an IOException.
            if (!objectStorageDirectory.mkdirs()) {
                throw new IOException(
                        "The keystore sub-directory " + objectStorageDirectoryPath + " could not be created!");
            }
        }

        // Validation happens in getFilenameForIdentifier, so an identifier with a slash or other
        // illegal character throws before any file is opened or truncated.
        final String objectFilePath = objectStorageDirectoryPath + "/" + getFilenameForIdentifier(identifier);
        // Opening the stream truncates any existing file, so the cipher is obtained first: a key
        // that fails here keeps the old object.
        final Cipher cipher = cryptoProvider.getEncryptionCipherInstance();
        try (final FileOutputStream fileOutputStream = new FileOutputStream(new File(objectFilePath))) {
            // The IV is written in plain form ahead of the ciphertext; retrieveKeychainObject
            // reads exactly getCipherIVLength() bytes back before decrypting. Both sides must
            // agree on this length, for example 16 bytes for both providers.
            final byte[] initializationVector = cipher.getIV();
            fileOutputStream.write(initializationVector, 0, cryptoProvider.getCipherIVLength());

            try (final ObjectOutputStream outputStream = new ObjectOutputStream(
                    new BufferedOutputStream(new CipherOutputStream(fileOutputStream, cipher)))) {
                // writeUTF limits the string to 65535 bytes of modified UTF-8; a larger
                // representation throws UTFDataFormatException.
                outputStream.writeUTF(PersistentArchiver.stringRepresentationOfObject(object));
            }
        }
    }

    /**
     * Retrieves a {@link Persisting object} from the store.
     *
     * @param identifier  the identifier of the object to retrieve
     * @param objectClass the type of the {@link Persisting object} to retrieve
     * @return the {@link Persisting object} with the given identifier or null if an object with the given identifier does not exist in the store
     * @throws IllegalArgumentException  if the identifier name contains illegal characters
     * @throws IOException               in case of file I/O or persistence error
     * @throws GeneralSecurityException  when the persisting object could not be decrypted
     * @throws IllegalAccessException    if the constructor for the object is not accessible
     * @throws InstantiationException    if the constructor for the object could not instantiate the object
     * @throws InvocationTargetException if the constructor for the object has thrown an exception
     * @see PersistentArchiver
     */
    @Nullable
    public synchronized Persisting retrieveKeychainObject(@NonNull final String identifier,
                                                          @NonNull final Class<? extends Persisting> objectClass)
            throws IllegalArgumentException, IOException, GeneralSecurityException, IllegalAccessException,
            InstantiationException, InvocationTargetException {
        Persisting persistingObject = null;

        if (containsKeychainObjectForIdentifier(identifier)) {
            final String objectFilePath = getKeychainObjectFilePath(identifier);

            try (final FileInputStream fileInputStream = new FileInputStream(new File(objectFilePath))) {
                // The file layout is [IV][encrypted object stream], mirroring storeKeychainObject.
                final byte[] initializationVector = new byte[cryptoProvider.getCipherIVLength()];
                // The return value of read() is not checked, so a file shorter than the IV length
                // leaves trailing zeros in the IV and decryption yields garbage or fails later.
                fileInputStream.read(initializationVector, 0, cryptoProvider.getCipherIVLength());
                final Cipher cipher = cryptoProvider.getDecryptionCipherInstance(initializationVector);

                try (final ObjectInputStream inputStream = new ObjectInputStream(
                        new BufferedInputStream(new CipherInputStream(fileInputStream, cipher)))) {
                    persistingObject = PersistentArchiver
                            .objectFromStringRepresentation(inputStream.readUTF(), objectClass);
                }
            }
        }

        // Null only when no file exists for the identifier; read or decrypt failures throw
        // instead.
        return persistingObject;
    }

    /**
     * Removes a {@link Persisting object} from the store.
     *
     * @param identifier the identifier of the object to remove
     * @return true on success, false on error
     * @throws IllegalArgumentException if the identifier name contains illegal characters
     */
    public synchronized boolean removeKeychainObjectWithIdentifier(@NonNull final String identifier)
            throws IllegalArgumentException {
        boolean wasSuccessful;

        if (containsKeychainObjectForIdentifier(identifier)) {
            final String objectFilePath = getKeychainObjectFilePath(identifier);
            wasSuccessful = new File(objectFilePath).delete();
        } else {
            // Removing an identifier that is not stored counts as success, so this call is
            // idempotent.
            wasSuccessful = true;
        }

        return wasSuccessful;
    }

    /**
     * Removes <b>all</b> persisting objects from the keychain.
     *
     * @return true on success and if all objects could be removed. Otherwise it will return false.
     */
    public synchronized boolean removeAllKeychainObjects() {
        // Identifiers come from file names, so each one passes the character check again inside
        // removeKeychainObjectWithIdentifier.
        final List<String> objectIdentifiers = getAllKeychainObjectIdentifiers();
        boolean wasSuccessful;

        try {
            for (final String objectIdentifier : objectIdentifiers) {
                if (!removeKeychainObjectWithIdentifier(objectIdentifier)) {
                    // The IOException only leaves the loop early; objects listed before the
                    // failing one stay deleted.
                    throw new IOException(
                            "The object with identifier '" + objectIdentifier + "' could not be deleted!");
                }
            }

            wasSuccessful = true;
        } catch (final IOException e) {
            L.e(e, "removeAllKeychainObjects(): The objects could not be removed from keychain!");

            wasSuccessful = false;
        }

        return wasSuccessful;
    }

    /**
     * Retrieves a list of all stored {@link Persisting objects} identifiers.
     *
     * @return a list with all the identifiers from the available persisting objects.
     * If there is currently no persisting object know, this will return an empty list
     */
    @NonNull
    public synchronized List<String> getAllKeychainObjectIdentifiers() {
        final String objectStorageDirectoryPath = getKeychainObjectStorageDirectoryPath();
        final File objectStorageDirectory = new File(objectStorageDirectoryPath);

        // listFiles returns null when the directory does not exist yet, such as before the first
        // store, which the null check below handles.
        final File[] storedObjectList = objectStorageDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(final File file, final String name) {
                return name.endsWith(KEYSTORE_OBJECT_EXTENSION);
            }
        });

        final List<String> objectList = new ArrayList<>();
        if (storedObjectList != null) {
            for (final File storedObject : storedObjectList) {
                // The extension is a regex here, so its dot matches any character; the "$" anchor
                // limits removal to the end. For example "token.kco" becomes "token".
                final String fileName = storedObject.getName().replaceAll(KEYSTORE_OBJECT_EXTENSION + "$", "");
                objectList.add(fileName);
            }
        }

        return objectList;
    }

    //
    // Private helper methods
    //

    @NonNull
    private String getFilenameForIdentifier(@NonNull final String identifier) throws IllegalArgumentException {
        // Ensure that the passed string contains only valid filename chars
        if (!identifier.matches("^([a-zA-Z0-9.-])+$")) {
            // Allowing only letters, digits, dot and hyphen keeps identifiers from holding path
            // separators; "." and ".." still pass this check.
            throw new IllegalArgumentException("The given identifier '" + identifier +
                    "' contains illegal characters. Use only [a-zA-Z0-9.-] characters!");
        }

        return identifier + KEYSTORE_OBJECT_EXTENSION;
    }

    /**
     * The directory name joins the folder and the provider id with no separator, for example
     * ".../KeychainObjectsAPI23". Objects written by one provider are therefore never seen by
     * another.
     */
    @NonNull
    private String getKeychainObjectStorageDirectoryPath() {
        final String cryptoProviderIdentifier = cryptoProvider.getIdentifier();
        return KEYSTORE_INTERNAL_STORAGE_PATH + "/" + KEYSTORE_OBJECT_DIRECTORY + cryptoProviderIdentifier;
    }

    /**
     * May throw IllegalArgumentException before any file system access takes place.
     */
    @NonNull
    private String getKeychainObjectFilePath(@NonNull final String identifier) throws IllegalArgumentException {
        final String objectStorageDirectoryPath = getKeychainObjectStorageDirectoryPath();

        return objectStorageDirectoryPath + "/" + getFilenameForIdentifier(identifier);
    }
}
