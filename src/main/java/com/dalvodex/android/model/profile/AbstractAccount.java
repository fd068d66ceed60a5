package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;
import com.norberen.android.util.TextUtils;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Fields shared by the own and partner accounts; OwnAccount_Table stores them as columns.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public abstract class AbstractAccount extends BaseModel {

    @Expose
    private String id;
    @Expose
    private String userContactId;
    @Expose
    private UserStatus status;
    @Expose
    private Profile profile;
    @Expose
    private String profilePhotoUrl;
    @Expose
    private List<String> galleryPhotoUrls;
    @Expose
    private EroticGallery eroticGallery;
    @Expose
    private String contactName;
    @Expose
    private boolean hasApprovedImage;
    @Expose
    private boolean isGlobalPermisionGranted;
    @Expose
    private LocalizedProfile localizedProfile;

    /**
     * The contact name, or the id when the name is null or blank.
     */
    public String getContactNameOrId() {
        return TextUtils.isBlank(contactName) ? id : contactName;
    }
}
