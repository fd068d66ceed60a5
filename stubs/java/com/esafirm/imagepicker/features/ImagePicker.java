// Stand-in for the image picker's ImagePicker (the esafirm image picker library, not served here).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system content chooser for images and reads the chosen ones back from its result.
 * The system chooser offers no camera of its own, so showCamera has no effect here.
 */
public class ImagePicker {
    private final Activity activity;
    private boolean multi;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The images in a chooser result: its clip data, else its data uri; null for no result.
     */
    public static List<Image> getImages(Intent intent) {
        if (intent == null) {
            return null;
        }
        ArrayList<Image> images = new ArrayList<>();
        ClipData clip = intent.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                images.add(new Image(clip.getItemAt(i).getUri()));
            }
        } else if (intent.getData() != null) {
            images.add(new Image(intent.getData()));
        }
        return images;
    }
}
