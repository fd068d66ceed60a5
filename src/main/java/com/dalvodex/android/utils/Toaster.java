/*
 * Shows a short toast using the application context, so callers need no Activity.
 */
package com.dalvodex.android.utils;

import android.widget.Toast;

import com.dalvodex.android.App;

public class Toaster {

    private Toaster() {
    }

    public static void toast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
