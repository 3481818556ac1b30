/*
 * Checks that DbUtil.createWhereInSelection double-quotes strings and doubles their inner quotes,
 * writes numbers unquoted, and rejects an empty list with IllegalArgumentException.
 */
package de.ixmevex.databaseutility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DbUtilTest {

    @Test
    public void buildsAnInSelectionFromAtLeastOneValue() {
        // a"b becomes "a""b", and the ? stays inside quotes as plain text rather than a bind
        // placeholder.
        assertEquals("contact_id IN (\"a\"\"b\", \"c?\")", DbUtil.createWhereInSelection("contact_id", Arrays.asList("a\"b", "c?")));
        assertEquals("_id IN (1, 2)", DbUtil.createWhereInSelection("_id", Arrays.asList(1, 2)));
        try {
            DbUtil.createWhereInSelection("_id", Collections.emptyList());
            fail("an empty IN list must be rejected");
        } catch (IllegalArgumentException expected) {
            // at least one value is required
        }
    }
}
