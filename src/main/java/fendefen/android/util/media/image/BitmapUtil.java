/*
 * Saves a Bitmap as JPEG, PNG or WebP into a Storage Access Framework directory. Each public
 * method builds the name with its format's extension and looks for an existing child with that
 * name, creating a new document with the matching MIME type if none exists. It then hands the
 * document to saveBitmap, which opens a stream through SAFUtil, compresses and closes it.
 */
package fendefen.android.util.media.image;

import androidx.documentfile.provider.DocumentFile;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;

import fendefen.android.util.file.SAFUtil;

public class BitmapUtil {
    /**
     * Each extension is appended to the caller's base name only when looking up an existing child,
     * so "photo" is searched for as "photo.jpg".
     */
    public static final String JPEG_DEFAULT_EXTENSION = ".jpg";
    public static final String PNG_DEFAULT_EXTENSION = ".png";
    public static final String WEBP_DEFAULT_EXTENSION = ".webp";

    private BitmapUtil() {
    }

    /**
     * Shared writer for the three formats. It always passes quality 100, and the stream is closed
     * only after compress returns without throwing.
     */
    private static void saveBitmap(
            Context context, Bitmap bitmap, DocumentFile documentFile,
            Bitmap.CompressFormat compressFormat) throws IOException {
        OutputStream outputStream = SAFUtil.openOutputStream(context, documentFile);
        bitmap.compress(compressFormat, 100, outputStream);
        outputStream.close();
    }

    public static void saveBitmapAsJPEG(
            Context context, Bitmap bitmap, DocumentFile directory,
            String filename) throws IOException {
        DocumentFile documentFile = SAFUtil.getChildDocumentFile(
                directory, filename + JPEG_DEFAULT_EXTENSION);
        // The existing document is reused when it is present. Otherwise createFile gets the bare
        // filename and the MIME type, not the extended name.
        if (documentFile == null || !documentFile.exists()) {
            documentFile = directory.createFile("image/jpeg", filename);
        }
        saveBitmap(context, bitmap, documentFile, Bitmap.CompressFormat.JPEG);
    }

    public static void saveBitmapAsPNG(
            Context context, Bitmap bitmap, DocumentFile directory,
            String filename) throws IOException {
        DocumentFile documentFile = SAFUtil.getChildDocumentFile(
                directory, filename + PNG_DEFAULT_EXTENSION);
        // Same lookup-or-create step as the JPEG path, with the PNG extension and MIME type.
        if (documentFile == null || !documentFile.exists()) {
            documentFile = directory.createFile("image/png", filename);
        }
        saveBitmap(context, bitmap, documentFile, Bitmap.CompressFormat.PNG);
    }

    /**
     * The annotation marks this method for API 14 and above.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void saveBitmapAsWEBP(
            Context context, Bitmap bitmap, DocumentFile directory,
            String filename) throws IOException {
        DocumentFile documentFile = SAFUtil.getChildDocumentFile(
                directory, filename + WEBP_DEFAULT_EXTENSION);
        if (documentFile == null || !documentFile.exists()) {
            documentFile = directory.createFile("image/webp", filename);
        }
        // From API 30 the explicit lossless WebP format is used. Older devices fall back to the
        // plain WEBP constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveBitmap(context, bitmap, documentFile, Bitmap.CompressFormat.WEBP_LOSSLESS);
        } else {
            saveBitmap(context, bitmap, documentFile, Bitmap.CompressFormat.WEBP);
        }
    }
}
