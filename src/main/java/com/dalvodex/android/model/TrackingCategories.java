/*
 * One tracking category as an id and an enabled flag; a missing flag reads false and a missing id
 * null.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class TrackingCategories {
    @Expose
    private Integer id;
    @Expose
    private boolean enabled;

    public Integer getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
