/*
 * Holds one consent overlay record for Gson, with Lombok @Data generating its accessors, equals,
 * hashCode and toString; boxed fields stay null until set.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import java.util.List;

import lombok.Data;

@Data
public class ConsentOverlay{

    @Expose
    private Long created;
    @Expose
    private String clientId;
    @Expose
    private String displayedOverlay;
    @Expose
    private Integer googleAnalyticsCategory;
    @Expose
    private ConsentAcceptedValues acceptedValues;
    @Expose
    private List<TrackingCategories> trackingCategories;

}
