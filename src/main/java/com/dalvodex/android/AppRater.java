package com.dalvodex.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.dalvodex.android.services.UserService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Asks premium users for a 1 to 5 star rating when the API says so; the API stops asking once a
 * rating was submitted.
 */
public class AppRater {

    private final UserService userService;

    private final Executor executor = Executors.newSingleThreadExecutor();

    public AppRater(UserService userService) {
        this.userService = userService;
    }

    public void appLaunched(final Context context, final boolean premium) {
        if (!premium) {
            return;
        }
        executor.execute(() -> {
            if (userService.showRatingOverlay()) {
                new Handler(Looper.getMainLooper()).post(() -> showRateDialog(context));
            }
        });
    }

    private void showRateDialog(final Context context) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // Wrapped, since a RatingBar stretched to the dialog's width draws more than five stars.
        final FrameLayout container = new FrameLayout(context);
        container.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setView(container)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    final int stars = (int) ratingBar.getRating();
                    executor.execute(() -> userService.submitOverlayRating(stars));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

        // Nothing to submit until at least one star is chosen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) ->
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(rating >= 1));
    }
}
