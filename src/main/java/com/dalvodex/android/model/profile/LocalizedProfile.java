/*
 * Gson-mapped profile whose attributes are mostly plain strings, with nested country, region and
 * subregion objects; Lombok generates getters, setters, equals and hashCode.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class LocalizedProfile {
    @Expose
    private Country country;
    @Expose
    private String ethnicity1;
    @Expose
    private String eyesColor1;
    @Expose
    private String familyStatus1;
    @Expose
    private String hairColor1;
    @Expose
    private String hairLength1;
    @Expose
    private String sexuality1;
    @Expose
    private String shape1;
    @Expose
    private String size1;
    @Expose
    private Region region;
    /**
     * Holds a Subregion object, a different type from the Region objects used by region and
     * commonRegions.
     */
    @Expose
    private Subregion subRegion;
    @Expose
    private String drinkingHabit;
    @Expose
    private String smokingHabit;
    @Expose
    private String bodyArt;
    @Expose
    private String education;
    @Expose
    private String profession;
    @Expose
    private List<Region> commonRegions;
}
