/*
 * Region record whose identity rests on id alone: equals and hashCode ignore text, country and
 * subregion fields.
 */
package com.dalvodex.android.model.profile;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class Region {
    @Expose
    private Long id;
    @Expose
    private String text;
    @Expose
    private Long countryId;
    @Expose
    private Boolean subregionsDisabled;
    @Expose
    private Long allSubregionId;
    @Expose
    private List<Long> subregionIds;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Region region = (Region) o;

        // Two regions with null ids count as equal; this id-only rule drives the set intersection
        // in PartnerAccount.
        return id != null ? id.equals(region.id) : region.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
