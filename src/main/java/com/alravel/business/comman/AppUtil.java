/*
 * Static helpers that turn prices into display text: a savings label built from two numeric
 * strings and a dollar-sign tier from an integer price level, plus private random pickers for
 * ratings and array elements.
 */
package com.alravel.business.comman;

import java.util.Random;

public class AppUtil {



    /**
     * Parses both strings as doubles and returns "" on any parse failure. For example, "20" and
     * "15" give amt 5 and percent 25, so the result is "Save $5.00 (25%)". The int cast truncates
     * the percent.
     */
    public static String PercentageCalculation(String originalP,String DiscountP){
        String percentage="";
        try {
            double originalPrice=Double.parseDouble(originalP);
            double discountPrice=Double.parseDouble(DiscountP);
            double amt=originalPrice-discountPrice;
            double percent=amt/originalPrice*100;
            percentage="Save $"+String.format("%.2f",amt)+" ("+String.valueOf((int) percent)+"%)";
        } catch (Exception e) {
            // Ignore e
        }
        return percentage;
    }

    /**
     * Returns a value in the range [1.0, 5.0).
     */
    private static double getRandomRating(Random random) {
        return ((random.nextDouble() * 4.0) + 1.0);
    }

    private static String getRandomString(String[] array, Random random) {
        int ind = random.nextInt(array.length);
        return array[ind];
    }

    private static int getRandomInt(int[] array, Random random) {
        int ind = random.nextInt(array.length);
        return array[ind];
    }

    /**
     * 1 maps to "$" and 2 to "$$"; any other value, including 0 or a negative, maps to "$$$".
     */
    public static String getPriceString(int price) {
        switch (price) {
            case 1:
                return "$";
            case 2:
                return "$$";
            default:
                return "$$$";
        }
    }



}
