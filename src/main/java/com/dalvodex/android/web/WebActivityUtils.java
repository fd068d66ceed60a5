/*
 * Helpers for the web screen: two static rule arrays are loaded once from string resources and
 * used to test a URI's host, and prepareImageUris turns an image-picker result intent into the Uri
 * array that a file-chooser callback takes.
 */
package com.dalvodex.android.web;

import android.content.Intent;
import android.net.Uri;

import com.dalvodex.android.App;
import com.dalvodex.android.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class WebActivityUtils {

    /**
     * Built once at class load by splitting a resource on commas, so App.getContext() must already
     * return a context before this class is first used; each entry acts as a regular expression.
     */
    private static final String[] blacklist = App.getContext().getString(R.string.black_list).split(",");

    private static final String[] whitelist = App.getContext().getString(R.string.white_list).split(",");


    public static Uri[] prepareImageUris(Intent data) {
        final List<Image> imageList = ImagePicker.getImages(data);
        final List<Uri> images = new ArrayList<>();

        // A null or empty pick yields null rather than an empty array.
        if(imageList != null && !imageList.isEmpty()) {
            for(final Image i : imageList) {
                images.add(i.getUri());
            }

            return images.toArray(new Uri[images.size()]);
        }

        return null;
    }

    public static boolean isBlacklisted(Uri url) {
        final String host = url.getHost();

        if(host != null) {
            for (final String rule : blacklist) {
                if (host.matches(rule)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isWhiteListed(Uri url) {
        final String host = url.getHost();

        if(host != null) {
            for (final String rule : whitelist) {
                if (host.matches(rule)) {
                    return true;
                }
            }
        }

        return false;
    }
}
