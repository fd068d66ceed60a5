/*
 * Partner account model, extending the shared account fields with like, favorite and photo
 * Permission states, answers, flags and a feature bitmask. getCommonSearchRegion chooses a display
 * label: a search region both accounts share, else the partner's first search region, else the
 * partner's single region.
 */
package com.dalvodex.android.model.profile;

import com.google.common.collect.Sets;
import com.google.gson.annotations.Expose;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PartnerAccount extends AbstractAccount {

    @Expose
    private Boolean favorite;
    @Expose
    private Boolean like;
    @Expose
    private boolean likeable;

    @Expose
    private Permission partnerPhotoPermission;
    @Expose
    private Permission partnerPhotoPermission2;
    @Expose
    private Permission myPhotoPermission;
    @Expose
    private Permission myPhotoPermission2;
    @Expose
    private List<QA> questionsAndAnswers;

    @Expose
    private boolean preview;
    @Expose
    private boolean online;
    @Expose
    private boolean reported;
    @Expose
    private int featureMask;
    @Expose
    private int matchingIndex;
    @Expose
    private boolean customerService;

    /**
     * Single-bit flags, so they combine with | into featureMask and are tested with &; for example
     * 1 | 4 gives 5.
     */
    public static final int FEATURE_OPEN_PROFILE = 1;
    public static final int FEATURE_VIEW_PROFILE = 1 << 1;
    public static final int FEATURE_CHAT = 1 << 2;
    public static final int FEATURE_ASK_FOR_PICTURES_PERMISSION = 1 << 3;

    public String getCommonSearchRegion(OwnAccount ownAccount) {
        Region region = null;
        if (getProfile() != null
                && getProfile().getTransientSearchRegions() != null
                && ownAccount != null
                && ownAccount.getProfile() != null
                && ownAccount.getProfile().getTransientSearchRegions() != null) {
            // Region equality uses only id, so regions from the two sets match by id even when
            // their text differs.
            Set<Region> intersection = Sets.intersection(getProfile().getTransientSearchRegions(), ownAccount.getProfile().getTransientSearchRegions());
            if (!intersection.isEmpty()) {
                region = intersection.iterator().next();
            } else if (!getProfile().getTransientSearchRegions().isEmpty()) {
                region = getProfile().getTransientSearchRegions().iterator().next();
            }
        }

        // Reached when either search-region chain had a null or the partner's set was empty.
        if (region == null && getProfile() != null && getProfile().getTransientRegion() != null) {
            region = getProfile().getTransientRegion();
        }
        // Returns an empty string, never null, when no region is found.
        return region == null ? "" : region.getText();
    }
}
