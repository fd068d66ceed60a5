/*
 * Subregion record tied to region and country by id; without an equals override, instances compare
 * by reference.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Subregion {
    @Expose
    private Long id;
    @Expose
    private String text;
    @Expose
    private Long countryId;
    @Expose
    private Long regionId;
    @Expose
    private Boolean allSubregion;
}
