/*
 * Adds @Expose-marked email, status and settings fields to the shared account data, and derives
 * orientation and image-presence checks from inherited state.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates accessors such as isHasUploadedImage for the boolean fields, and callSuper
 * makes equals, hashCode and toString include the AbstractAccount fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class OwnAccount extends AbstractAccount implements Serializable {
    public static final String TABLE_NAME = "OwnAccount";

    @Expose
    private String email;
    @Expose
    private boolean ppm;
    @Expose
    private boolean fpm;
    @Expose
    private long registered;
    @Expose
    private boolean stayOnPP3;
    @Expose
    private boolean confirmed;
    @Expose
    private String profilePhotoPlaceholderUrl;
    @Expose
    private boolean hasUploadedImage;
    @Expose
    private boolean hasEmailNotificationAllowed;
    @Expose
    private boolean mobActive;
    @Expose
    private String branch;

    /**
     * Each of the four orientation checks calls getProfile() and needs it non-null; a profile with
     * a null search gender matches none of them.
     */
    public boolean isStraightFemale() {
        return getProfile().getGender() == Gender.FEMALE && getProfile().getSearchGender() == Gender.MALE;
    }

    public boolean isStraightMale() {
        return getProfile().getGender() == Gender.MALE && getProfile().getSearchGender() == Gender.FEMALE;
    }

    public boolean isLesbian() {
        return getProfile().getGender() == Gender.FEMALE && getProfile().getSearchGender() == Gender.FEMALE;
    }

    public boolean isGay() {
        return getProfile().getGender() == Gender.MALE && getProfile().getSearchGender() == Gender.MALE;
    }

    /**
     * An uploaded but not yet approved image still counts, since either flag alone returns true.
     */
    public boolean hasImages() {
        return isHasApprovedImage() || isHasUploadedImage();
    }
}
