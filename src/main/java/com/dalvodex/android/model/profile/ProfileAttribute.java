/*
 * Generic named attribute holding a list of options of type T, base of UserTrait.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class ProfileAttribute<T> {
    @Expose
    private String attributeName;
    @Expose
    private List<T> options;
}
