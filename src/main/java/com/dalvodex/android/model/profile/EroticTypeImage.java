/*
 * Gson-mapped image entry that pairs an image id and URL with its preference string.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class EroticTypeImage {

    @Expose
    private String imageId;
    @Expose
    private String eroticPreference;
    @Expose
    private String url;
}
