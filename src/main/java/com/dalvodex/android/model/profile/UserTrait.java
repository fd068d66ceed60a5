/*
 * Trait whose options are UserTraitValue items, adding an id, free-text and multi-value flags, and
 * an image; equality ignores inherited fields.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UserTrait extends ProfileAttribute<UserTraitValue> {
    @Expose
    private String traitId;
    @Expose
    private String freetextValue;
    @Expose
    private boolean freetext;
    @Expose
    private boolean multivalued;
    @Expose
    private String image;
}
