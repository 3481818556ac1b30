/*
 * Checks that KayleeDependency.Companion.fromLine reads lines with or without "==" before the
 * version.
 */
package de.evrirel.onetouch.gem.kaylee;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KayleeDependencyTest {

    @Test
    public void fromLineReadsBinaryAndPlainLinesAndToleratesShortOnes() {
        assertEquals(new KayleeDependency("lib", "1.2", "ios", "fw"),
                KayleeDependency.Companion.fromLine("lib ios == 1.2 type:fw"));
        assertEquals(new KayleeDependency("lib", "1.2", "android", "aar"),
                KayleeDependency.Companion.fromLine("lib android 1.2 type:aar"));
        // A line holding only a name yields empty strings for the other three parts rather than
        // failing.
        assertEquals(new KayleeDependency("lib", "", "", ""), KayleeDependency.Companion.fromLine("lib"));
    }
}
