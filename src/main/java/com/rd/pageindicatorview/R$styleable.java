/*
 * Holds public constant int arrays of attribute identifiers, grouped into arrays of two to
 * eighteen entries, and the private constructor keeps the class from being instantiated.
 */
package com.rd.pageindicatorview;

public final class R$styleable {

    /**
     * The arrays are final only as references, so any caller can still change their elements, and
     * the change would be seen by every other user of the same array.
     */
    public static final int[] mixedAttrsOfFive = new int[]{16843173, 16843551, 16844359, 2130968622, 2130969217};
    public static final int[] appAttrsOfSeven = new int[]{2130969110, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116};
    public static final int[] mixedAttrsOfTen = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969108, 2130969118, 2130969119, 2130969120, 2130970056};
    public static final int[] frameworkAttrsOfTwelve = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] frameworkAttrsOfTwo = new int[]{16843173, 16844052};
    public static final int[] appAttrsOfEighteen = new int[]{2130969690, 2130969691, 2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969706, 2130969707};

    private R$styleable() {

    }
}
