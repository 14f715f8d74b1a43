package com.privebex.kannada_balwadi.firebaseMessaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Holds the context the push notifications are built with, and fetches their pictures.
 */
public final class NotificationUtils {

    public Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * Downloads and decodes the image at the given address; null when it cannot be fetched or
     * decoded. It blocks, so it runs off the main thread (where push messages are handled).
     */
    public static Bitmap getBitmapFromUrl(String imageUrl) {
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream input = new URL(imageUrl).openStream()) {
            // decodeStream gives null when the data is not an image it can read.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
