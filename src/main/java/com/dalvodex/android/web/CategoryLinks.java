/*
 * Finds the notification categories that belong to an in-app page path. The path must match
 * exactly, including its hash fragment.
 */
package com.dalvodex.android.web;

import com.dalvodex.android.notification.Notification;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Maps the list pages that NotificationService opens to the notification categories shown there.
 */
public class CategoryLinks {

    private CategoryLinks() {
    }

    public static List<Notification.Category> getCategories(String localPath) {
        // A switch on a String throws NullPointerException when the path is null. Any unknown path
        // gives an empty list.
        switch (localPath) {
            case "/mobileindex.html#/messaging/conversations":
                // Arrays.asList gives a fixed-size list, and singletonList and emptyList are
                // immutable, so callers must not add to the result.
                return Arrays.asList(Notification.Category.CHAT, Notification.Category.PHOTO);
            case "/mobileindex.html#/contacts/matches":
                return Arrays.asList(Notification.Category.MATCH, Notification.Category.SYSTEM);
            case "/mobileindex.html#/contacts/visitors":
                return Collections.singletonList(Notification.Category.VISIT);
            case "/mobileindex.html#/contacts/likesme":
                return Collections.singletonList(Notification.Category.COMPLIMENT);
            default:
                return Collections.emptyList();
        }
    }
}
