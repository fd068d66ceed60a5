/*
 * Gson-mapped gallery that holds a list of typed images plus a string-to-string preference
 * mapping.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class EroticGallery {

    @Expose
    private List<EroticTypeImage> images;
    @Expose
    private Map<String, String> prefToTypeMapping;
}
