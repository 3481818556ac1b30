/*
 * Checks PersistentArchiver's round trip between objects and JSON strings. Only the fields named
 * by propertiesToPersist are written, and reading back restores those fields on a new instance of
 * the class. Storing an object whose class has no no-argument constructor is refused with
 * DefaultConstructorNotFoundException.
 */
package de.ixmevex.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.junit.Test;

public class PersistentArchiverTest {

    /**
     * Persists only user; password is left out of the stored string and comes back null.
     */
    public static class Account implements Persisting {
        String user;
        String password;

        public Account() {
        }

        @NonNull
        @Override
        public String[] propertiesToPersist() {
            return new String[]{"user"};
        }

        @Nullable
        @Override
        public Deserializer<Persisting> getCustomDeserializer() {
            return null;
        }
    }

    /**
     * Inherits the persisted field but offers only a one-argument constructor, so the archiver
     * refuses to store it.
     */
    public static class NoDefaultConstructor extends Account {
        public NoDefaultConstructor(String user) {
            this.user = user;
        }
    }

    @Test
    public void persistsOnlyTheListedPropertiesAndNeedsADefaultConstructor() throws Exception {
        Account account = new Account();
        account.user = "anna";
        account.password = "secret";

        String stored = PersistentArchiver.stringRepresentationOfObject(account);
        // Exactly the listed property appears, encoded as a JSON object with the field name as
        // key.
        assertEquals("{\"user\":\"anna\"}", stored);
        Account restored = (Account) PersistentArchiver.objectFromStringRepresentation(stored, Account.class);
        assertEquals("anna", restored.user);
        assertNull(restored.password);

        try {
            PersistentArchiver.stringRepresentationOfObject(new NoDefaultConstructor("bob"));
            fail("a class without default constructor cannot be stored");
        } catch (DefaultConstructorNotFoundException expected) {
            // required to restore the object
        }
    }
}
