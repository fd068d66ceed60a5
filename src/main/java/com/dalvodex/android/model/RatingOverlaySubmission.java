/*
 * Carries one rating for Gson; because a constructor is declared, no no-argument constructor
 * exists, so callers must supply the rating.
 */
package com.dalvodex.android.model;

import com.google.gson.annotations.Expose;

import lombok.Data;

@Data
public class RatingOverlaySubmission {

    @Expose
    int rating;

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating(){
        return rating;
    }

    public RatingOverlaySubmission(int rating){
        this.rating=rating;
    }
}
