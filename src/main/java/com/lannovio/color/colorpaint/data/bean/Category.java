/*
 * Category record with an id, key, name, optional subcategory list, country value and sort value,
 * plus fixed id constants for known categories. The no-argument constructor leaves every field at
 * its default: country 8, sort 0 and null references.
 */
package com.lannovio.color.colorpaint.data.bean;

import java.util.List;

public class Category {
    /**
     * The character, flower, food, mandala and places ids equal the matching type_* strings in
     * RewardConfig.MilstoneInfo, so any change to one must be made to both.
     */
    public static final String CATEGORY_NEW_ID = "03c2e7e41ffc181a4e84080b4710e81e";
    public static final String CATEGORY_FLOWER_ID = "9c59b3ff1cd35c9c3129bec291bd6a0d";
    public static final String CATEGORY_CHARACTER_ID = "0286321cbee2a818c50f9a13640b444e";
    public static final String CATEGORY_ANIMAL_ID = "ded966574839b5f21e17270fc9ade036";
    public static final String CATEGORY_NATURE_ID = "fce15254ffbcb7622e316085e8d5e033";
    public static final String CATEGORY_QUOTES_ID = "df722575bf4c0e5beace2c679284cbef";
    public static final String CATEGORY_FOOD_ID = "ea1ef27fde37ac3b1864e9214015296e";
    public static final String CATEGORY_MANDALA_ID = "422824f35b8fa30f73ccb5ec2150a784";
    public static final String CATEGORY_PLACES_ID = "59f6be7b9fd63eb10e60a001779c78c4";
    public static final String CATEGORY_OTHERS_ID = "623babd39af894375c64b90e69e7e111";

    public String cId;
    public String sKey;

    /**
     * Defaults to 8 rather than 0, so a category from either constructor carries 8 until
     * setCountry changes it.
     */
    public long country = 8;
    public String sName;

    /**
     * Stays null unless set, so code that iterates it must handle null.
     */
    public List<String> sub_cat;
    public long sort = 0;

    public Category() {
    }

    public long getCountry() {
        return country;
    }

    public long getSort() {
        return sort;
    }

    public List<String> getSub_cat() {
        return sub_cat;
    }

    public String getcId() {
        return cId;
    }

    public String getsKey() {
        return sKey;
    }

    public String getsName() {
        return sName;
    }

    public void setCountry(long country) {
        this.country = country;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSub_cat(List<String> sub_cat) {
        this.sub_cat = sub_cat;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setsKey(String sKey) {
        this.sKey = sKey;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    /**
     * Assigns cId, sKey and sName; the other fields keep their defaults.
     */
    public Category(String cId, String sKey, String sName) {
        this.cId = cId;
        this.sKey = sKey;
        this.sName = sName;
    }
}
