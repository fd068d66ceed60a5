/*
 * Attribute value with an image and a chosen flag; generated equality and toString ignore the
 * inherited AbstractAttribute fields.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class UserTraitValue extends AbstractAttribute<UserTraitValue> {
    @Expose
    private String image;
    @Expose
    private boolean chosen;

}
