/*
 * Gson-mapped country record holding a code, display text and lists of related ids; Lombok
 * supplies the accessors.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class Country {
    @Expose
    private Long id;
    @Expose
    private String countryCode;
    @Expose
    private String text;
    @Expose
    private List<Long> topCountries;
    @Expose
    private List<Long> regionIds;
}
