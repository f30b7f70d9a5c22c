/*
 * Checks that StringisNotEmpty treats null, blank text, and the words NULL and 0 as empty, even
 * with spaces around them.
 */
package com.alravel.business.comman;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilitiesTest {

    @Test
    public void emptyValuesAreNotStrings() {
        for (String empty : new String[]{null, " ", "NULL", " 0 "}) {
            assertFalse(empty, Utilities.StringisNotEmpty(empty));
        }
        assertTrue(Utilities.StringisNotEmpty("Source App"));
    }
}
