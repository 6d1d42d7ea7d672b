package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import app.util.ErrorReporter;

/**
 * Downloads and decodes an image.
 */
public final class ImageLoader {
    /** The image at url, or null when it can't be fetched or decoded. */
    public static Bitmap load(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }
}
