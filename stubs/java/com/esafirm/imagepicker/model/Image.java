// Stand-in for the image picker's Image (the esafirm image picker library, not served here).
package com.esafirm.imagepicker.model;

import android.net.Uri;

/**
 * One picked image.
 */
public class Image {
    private final Uri uri;

    public Image(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
