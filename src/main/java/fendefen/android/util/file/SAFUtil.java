package fendefen.android.util.file;

import androidx.documentfile.provider.DocumentFile;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class represents utility functions to ease the use of the <i>Storage Access Framework (SAF)</i>.
 */
public class SAFUtil {

    /**
     * This class does not allow instances.
     */
    private SAFUtil() {}

    /**
     * This method returns the document file child associated with the name or null if it not exists.<br/><br/>
     * <b>Warning</b>: A null or non existing parent gives null.
     * @param parent The parent file.
     * @param name The child file name.
     * @return The child document file or null if the file does not exist.
     */
    public static DocumentFile getChildDocumentFile(DocumentFile parent, String name) {

        // A null parent gives null without any call on it; otherwise the lookup by name only runs
        // when parent.exists() holds.
        DocumentFile answer = null;
        if (parent != null && parent.exists())
            answer = parent.findFile(name);

        return answer;
    }

    /**
     * This method retrieves the document file associated with the URI.
     * @param context The app context.
     * @param uri The file URI.
     * @return The document file instance.
     */
    public static DocumentFile getDocumentFile(Context context, Uri uri) {

        // Neither context nor uri is checked here; the result is returned exactly as DocumentFile.fromTreeUri
        // produces it.
        return DocumentFile.fromTreeUri(context, uri);
    }

    /**
     * This method returns whether a child file associated with the {@code name} exists or not in the {@code parent} file.<br/><br/>
     * <b>Warning</b>: Null and non existing file child are considered to not exist.
     * @param parent The parent file where the verification is done.
     * @param name The child file name to be checked for existence.
     * @return true if the child file exists and false otherwise.
     */
    public static boolean existsChild(DocumentFile parent, String name) {

        // Existence means a non-null result from getChildDocumentFile, so a null parent counts as
        // having no child.
        return SAFUtil.getChildDocumentFile(parent, name) != null;
    }

    /**
     * This method opens an {@link InputStream} for reading of a document file content.
     * @param context The app context.
     * @param file The file that is going to be opened.
     * @return The created {@link InputStream} instance.
     * @throws FileNotFoundException If the file does not exists or the file is not readable.
     */
    public static InputStream openInputStream(Context context, DocumentFile file) throws FileNotFoundException {

        ContentResolver resolver = context.getContentResolver();
        // The stream is opened through the content resolver on file.getUri(); the caller receives it
        // and is responsible for closing it.
        return resolver.openInputStream(file.getUri());
    }

    /**
     * This method opens an {@link OutputStream} for writing on a document file.
     * @param context The app context.
     * @param file The file that is going to be opened.
     * @return The created {@link OutputStream} instance.
     * @throws FileNotFoundException If the file does not exists or the file is not readable.
     */
    public static OutputStream openOutputStream(Context context, DocumentFile file) throws FileNotFoundException {

        ContentResolver resolver = context.getContentResolver();
        // The stream is opened through the content resolver on file.getUri(); the caller receives it
        // and is responsible for closing it.
        return resolver.openOutputStream(file.getUri());
    }

    /**
     * This method creates the child directory requested in the parent directory.
     * @param parent The parent document file, which must exist and be a directory.
     * @param name The name of the directory to be created in the parent file.
     * @return The document file instance associated with the created directory.
     * @throws IOException Thrown under the following situations:
     *  * The parent does not exist.
     *  * The parent is not a directory.
     *  * The {@code name} is the name of a file already existing in the parent directory.
     *  * The child directory could not be created.
     */
    public static DocumentFile createChildDirectory(DocumentFile parent, String name) throws IOException {

        // The checks run in this order because the later messages call parent.getUri(), which needs a
        // non-null parent; a null parent gives a message ending in "null".
        if (parent == null)
            throw new IOException("The parent directory does not exist: " + parent);
        else if (!parent.exists())
            throw new IOException("The parent directory does not exist: " + parent.getUri().toString());
        else if (!parent.isDirectory())
            throw new IOException("The parent file is not a directory: " + parent.getUri().toString());

        DocumentFile answer;

        // An existing child with this name is returned as it is when answer.isDirectory() holds; otherwise
        // the exception text uses the parent's URI, not the child's.
        if (SAFUtil.existsChild(parent, name)) {
            answer = SAFUtil.getChildDocumentFile(parent, name);
            if (!answer.isDirectory()) {
                throw new IOException("The child file is not a directory: " + parent.getUri().toString());
            } else {
                String message = "The child directory already existed: " + answer.getUri().toString();
            }
        }
        else {
            // A null return from parent.createDirectory is the only failure checked on this path.
            answer = parent.createDirectory(name);
            if (answer == null) {
                throw new IOException("Failed creating the child directory: " + parent.getUri().toString());
            } else {
                String message = "The child has been successfully created: " + answer.getUri().toString();
            }
        }

        return answer;
    }
}
