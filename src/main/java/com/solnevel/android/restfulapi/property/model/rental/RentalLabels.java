/*
 * Turns integer codes from rental listing fields into display text, picking Chinese or English by
 * the JVM default locale. Each category has its own static map, filled once in the static
 * initializer. All lookups go through one private method that handles null and unknown codes and
 * chooses the language. Only the rental and property type maps have public getters; the other maps
 * are reachable only from within this package.
 */
package com.solnevel.android.restfulapi.property.model.rental;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RentalLabels {
    /**
     * Pairs the English text with the local text; an empty local text means lookup falls back to
     * English.
     */
    static class Label {
        String englishName;
        String localName;
        public Label(String englishName, String localName) {
            this.englishName = englishName;
            this.localName =localName;
        }
    }

    /**
     * Each map is keyed by the code stored in the RentalDetail field named in its trailing
     * comment.
     */
    static Map<Integer, Label> rentalTypes = new HashMap<>();     // leaseType
    static Map<Integer, Label> propertyTypes = new HashMap<>();   // propertyType
    static Map<Integer, Label> roomTypes = new HashMap<>();       // bedroomType
    static Map<Integer, Label> bathTypes = new HashMap<>();       // bathroomType
    static Map<Integer, Label> utilityTypes = new HashMap<>();    // utility
    static Map<Integer, Label> statusTypes = new HashMap<>();     // status

    static Map<Integer, Label> cookingTypes = new HashMap<>();
    static Map<Integer, Label> furnishingTypes = new HashMap<>();

    static Map<Integer, Label> petTypes = new HashMap<>();

    static {
        rentalTypes.put(1, new Label("Entire unit", "整租"));
        rentalTypes.put(2, new Label("Private room", "单间"));
        rentalTypes.put(3, new Label("Shared room", "床位"));

        propertyTypes.put(1, new Label("HDB", "组屋"));
        propertyTypes.put(2, new Label("Condo/Apt", "公寓"));
        propertyTypes.put(3, new Label("House", "排屋／别墅"));
        propertyTypes.put(4, new Label("Others", "其他"));

        roomTypes.put(1, new Label("Master room", "主卧"));
        roomTypes.put(2, new Label("Common room", "普通房"));

        bathTypes.put(1, new Label("Private bath", "独立浴室"));
        bathTypes.put(2, new Label("Shared bath", "公用浴室"));

        // Utility codes start at 0, unlike the other categories, which start at 1.
        utilityTypes.put(0, new Label("Not included", "不包括"));
        utilityTypes.put(1, new Label("Included", "包括"));

        // Status labels have empty local text, so lookup returns the English text even under a
        // Chinese locale.
        statusTypes.put(1, new Label("Published", ""));
        statusTypes.put(2, new Label("Pending", ""));
        statusTypes.put(3, new Label("Inactive", ""));
        statusTypes.put(4, new Label("Rented", ""));
        statusTypes.put(5, new Label("Moved", ""));
        statusTypes.put(6, new Label("Cancelled", ""));

        cookingTypes.put(1, new Label("Cooking Allowed", "大煮"));
        cookingTypes.put(2, new Label("Cooking Not allowed", "不可烹饪"));
        cookingTypes.put(3, new Label("Light cooking", "小煮"));

        furnishingTypes.put(1, new Label("Fully furnished", "精装"));
        furnishingTypes.put(2, new Label("Partially furnished", "简装"));
        furnishingTypes.put(3, new Label("Unfurnished", "无家具"));

        petTypes.put(1, new Label("Pets Allowed", "允许养宠物"));
        petTypes.put(2, new Label("Pets Not allowed", "不允许养宠物"));
    }

    /**
     * Returns an empty string for a null or unknown code; for example, lookup(5, rentalTypes)
     * gives "". The locale is read on every call, so a change to the default locale affects the
     * next lookup.
     */
    private static String lookup(Integer labelId, Map<Integer, Label> whichMap) {
        if (labelId == null || !whichMap.containsKey(labelId)) {
            return "";
        }
        Label label = whichMap.get(labelId);
        // For example, status 4 under a zh locale has empty local text, so this yields "Rented".
        if (isChinese() && !TextUtils.isEmpty(label.localName)) {
            return label.localName;
        } else {
            return label.englishName;
        }
    }

    public static String getRentalType(Integer labelId) {
        return lookup(labelId, rentalTypes);
    }

    public static String getPropertyType(Integer labelId) {
        return lookup(labelId, propertyTypes);
    }

    /**
     * Compares only the language part of the locale, so any Chinese region variant (zh_CN, zh_TW)
     * selects the local text.
     */
    public static boolean isChinese() {
        return (Locale.getDefault().getLanguage().equalsIgnoreCase("zh"));
    }
}
