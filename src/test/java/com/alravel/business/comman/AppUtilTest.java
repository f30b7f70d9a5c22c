/*
 * Checks AppUtil's saving label, built from a full price and a reduced price, and its price-level
 * symbols.
 */
package com.alravel.business.comman;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilTest {

    @Test
    public void savingLabelAndPriceSymbols() {
        // 50 reduced to 40 saves 10, and 10 of 50 is 20%.
        assertEquals("Save $10.00 (20%)", AppUtil.PercentageCalculation("50", "40"));
        // 20 of 59 is 33.9%: truncated, not rounded.
        assertEquals("Save $20.00 (33%)", AppUtil.PercentageCalculation("59", "39"));
        // A price that does not parse as a number, or a null, gives an empty label rather than an
        // exception.
        assertEquals("", AppUtil.PercentageCalculation("A$50", "40"));
        assertEquals("", AppUtil.PercentageCalculation("50", null));
        assertEquals("$", AppUtil.getPriceString(1));
        assertEquals("$$", AppUtil.getPriceString(2));
        // Level 0 gives the same three symbols as level 3.
        assertEquals("$$$", AppUtil.getPriceString(0));
        assertEquals("$$$", AppUtil.getPriceString(3));
    }
}
