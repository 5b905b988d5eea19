/*
 * Gives the app one entry point for the files kept under the StorageDirectories directories:
 * delete, copy, read, rename and write, with a variant for each directory. Every method builds a
 * File from the Context's directory and the given name, creates a one-shot helper from
 * storage.files.io and calls it once. The class has no fields, so nothing is kept between calls.
 * Each format has a reader and writer pair, which is why a copy is a read followed by a write.
 * Checked errors from the helpers pass straight through to the caller.
 */
package storage.files;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.storage.StorageDirectories;
import storage.files.io.FileDeleter;
import storage.files.io.FileRenamer;
import storage.files.io.IntListReader;
import storage.files.io.IntListWriter;
import storage.files.io.IntMatrixReader;
import storage.files.io.IntMatrixWriter;
import storage.files.io.StringListReader;
import storage.files.io.StringListWriter;

import java.io.File;
import java.util.List;

/**
 * Each method joins the given name to the StorageDirectories directory its name ends in
 * (AllocatedDir is getAllocatedDir, and so on) and hands the file to a class in storage.files.io.
 * Each directory has one format: int matrix for AllocatedDir and MaximumDir, string list for
 * ProcessesDir and ResourcesDir, and int list for TotalsDir. A null file name makes the File
 * constructor throw NullPointerException.
 */
public class FileStore {

    /**
     * FileDeleter raises FileNotFoundError for a missing name. It raises an unchecked
     * RuntimeException when File.delete returns false, as it does for a directory that is not
     * empty. The directory's format plays no part here, so any file under that name is removed.
     */
    public void deleteInAllocatedDir(Context context, String fileName) throws FileNotFoundError {

        // File(parent, child) resolves the name against the directory, so a name with a separator,
        // such as "sub/x", points below the directory rather than into it.
        File file = new File(StorageDirectories.getAllocatedDir(context), fileName);

        new FileDeleter(file).delete();

    }

    /**
     * Same as deleteInAllocatedDir, against getMaximumDir.
     */
    public void deleteInMaximumDir(Context context, String fileName) throws FileNotFoundError {

        File file = new File(StorageDirectories.getMaximumDir(context), fileName);

        new FileDeleter(file).delete();

    }

    /**
     * Same as deleteInAllocatedDir, against getProcessesDir.
     */
    public void deleteInProcessesDir(Context context, String fileName) throws FileNotFoundError {

        File file = new File(StorageDirectories.getProcessesDir(context), fileName);

        new FileDeleter(file).delete();

    }

    /**
     * Same as deleteInAllocatedDir, against getResourcesDir.
     */
    public void deleteInResourcesDir(Context context, String fileName) throws FileNotFoundError {

        File file = new File(StorageDirectories.getResourcesDir(context), fileName);

        new FileDeleter(file).delete();

    }

    /**
     * Same as deleteInAllocatedDir, against getTotalsDir.
     */
    public void deleteInTotalsDir(Context context, String fileName) throws FileNotFoundError {

        File file = new File(StorageDirectories.getTotalsDir(context), fileName);

        new FileDeleter(file).delete();

    }

    /**
     * The whole source is read into memory and then written to the target with overwrite off. An
     * existing target therefore raises FileAlreadyExistsException and is left as it was. The
     * source is read first, so a missing or malformed source fails before the target is checked.
     * Copying onto the same name reads the file and then fails. The copy is rewritten rather than
     * byte-copied: line breaks come from BufferedWriter.newLine, and none follows the last line.
     */
    public void copyIntMatrixInAllocatedDir(Context context, String source, String target)
            throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {

        File sourceFile = new File(StorageDirectories.getAllocatedDir(context), source);
        File targetFile = new File(StorageDirectories.getAllocatedDir(context), target);

        IntMatrixReader reader = new IntMatrixReader(sourceFile);
        List<List<Integer>> list = reader.read();

        IntMatrixWriter writer = new IntMatrixWriter(list, targetFile, false);
        writer.write();

    }

    /**
     * Same steps and failures as copyIntMatrixInAllocatedDir, against getMaximumDir: the matrix is
     * read whole and then written with overwrite off.
     */
    public void copyIntMatrixInMaximumDir(Context context, String source, String target)
            throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {

        File sourceFile = new File(StorageDirectories.getMaximumDir(context), source);
        File targetFile = new File(StorageDirectories.getMaximumDir(context), target);

        IntMatrixReader reader = new IntMatrixReader(sourceFile);
        List<List<Integer>> list = reader.read();

        IntMatrixWriter writer = new IntMatrixWriter(list, targetFile, false);
        writer.write();

    }

    /**
     * Same steps and failures as copyIntMatrixInAllocatedDir, for string lists.
     */
    public void copyStringListInProcessesDir(Context context, String source, String target)
            throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {

        File sourceFile = new File(StorageDirectories.getProcessesDir(context), source);
        File targetFile = new File(StorageDirectories.getProcessesDir(context), target);

        StringListReader reader = new StringListReader(sourceFile);
        List<String> list = reader.read();

        StringListWriter writer = new StringListWriter(list, targetFile, false);
        writer.write();

    }

    /**
     * Same steps and failures as copyIntMatrixInAllocatedDir, for string lists.
     */
    public void copyStringListInResourcesDir(Context context, String source, String target)
            throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {

        File sourceFile = new File(StorageDirectories.getResourcesDir(context), source);
        File targetFile = new File(StorageDirectories.getResourcesDir(context), target);

        StringListReader reader = new StringListReader(sourceFile);
        List<String> list = reader.read();

        StringListWriter writer = new StringListWriter(list, targetFile, false);
        writer.write();

    }

    /**
     * Same steps and failures as copyIntMatrixInAllocatedDir, for int lists.
     */
    public void copyIntListInTotalsDir(Context context, String source, String target)
            throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {

        File sourceFile = new File(StorageDirectories.getTotalsDir(context), source);
        File targetFile = new File(StorageDirectories.getTotalsDir(context), target);

        IntListReader reader = new IntListReader(sourceFile);
        List<Integer> list = reader.read();

        IntListWriter writer = new IntListWriter(list, targetFile, false);
        writer.write();

    }

    /**
     * IntMatrixReader turns each line into one row of Integers, in file order. Rows are not
     * checked for equal length, so a ragged file loads as a ragged list. A field that
     * Integer.valueOf rejects, such as "x" or "2147483648", raises FileLoadException, and nothing
     * is returned.
     */
    public List<List<Integer>> readIntMatrixInAllocatedDir(Context context, String fileName)
            throws FileLoadException, FileNotFoundError {

        File file = new File(StorageDirectories.getAllocatedDir(context), fileName);

        IntMatrixReader reader = new IntMatrixReader(file);

        return reader.read();

    }

    /**
     * Same as readIntMatrixInAllocatedDir, against getMaximumDir.
     */
    public List<List<Integer>> readIntMatrixInMaximumDir(Context context, String fileName)
            throws FileLoadException, FileNotFoundError {

        File file = new File(StorageDirectories.getMaximumDir(context), fileName);

        IntMatrixReader reader = new IntMatrixReader(file);

        return reader.read();

    }

    /**
     * StringListReader returns one String per line, in file order. It raises FileLoadException for
     * any line the splitter breaks into more than one word on ','.
     */
    public List<String> readStringListInProcessesDir(Context context, String fileName)
            throws FileLoadException, FileNotFoundError {

        File file = new File(StorageDirectories.getProcessesDir(context), fileName);

        StringListReader reader = new StringListReader(file);

        return reader.read();

    }

    /**
     * Same as readStringListInProcessesDir, against getResourcesDir.
     */
    public List<String> readStringListInResourcesDir(Context context, String fileName)
            throws FileLoadException, FileNotFoundError {

        File file = new File(StorageDirectories.getResourcesDir(context), fileName);

        StringListReader reader = new StringListReader(file);

        return reader.read();

    }


    /**
     * IntListReader requires each line to hold a single int and returns the values in file order.
     * A missing file raises FileNotFoundError and a bad line raises FileLoadException.
     */
    public List<Integer> readIntListInTotalsDir(Context context, String fileName)
            throws FileLoadException, FileNotFoundError {

        File file = new File(StorageDirectories.getTotalsDir(context), fileName);

        IntListReader reader = new IntListReader(file);

        return reader.read();

    }

    /**
     * A new name equal to the old one raises FileAlreadyExistsException before the disk is
     * checked, so this happens even when no file of that name exists. Otherwise FileRenamer
     * checks, in order, that the new name passes FileNameValidator, that the old file exists and
     * that the new one does not. An invalid new name is therefore reported even when the old file
     * is missing.
     */
    public void renameInAllocatedDir(Context context, String oldFileName, String newFileName)
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        // The null checks guard compareTo. With a null name this test is skipped, and the File
        // constructor below throws NullPointerException instead. compareTo returns 0 only for
        // identical strings, so names that differ only in case go on to FileRenamer.
        if (newFileName != null && oldFileName != null && newFileName.compareTo(oldFileName) == 0)
            throw new FileAlreadyExistsException(oldFileName);

        File oldFile = new File(StorageDirectories.getAllocatedDir(context), oldFileName);
        File newFile = new File(StorageDirectories.getAllocatedDir(context), newFileName);

        // Both Files are resolved against the same directory.
        FileRenamer renamer = new FileRenamer(oldFile, newFile);

        renamer.rename();

    }

    /**
     * Same checks, in the same order, as renameInAllocatedDir, against getMaximumDir.
     */
    public void renameInMaximumDir(Context context, String oldFileName, String newFileName)
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        if (newFileName != null && oldFileName != null && newFileName.compareTo(oldFileName) == 0)
            throw new FileAlreadyExistsException(oldFileName);

        File oldFile = new File(StorageDirectories.getMaximumDir(context), oldFileName);
        File newFile = new File(StorageDirectories.getMaximumDir(context), newFileName);

        FileRenamer renamer = new FileRenamer(oldFile, newFile);

        renamer.rename();

    }


    /**
     * Same checks, in the same order, as renameInAllocatedDir, against getProcessesDir.
     */
    public void renameInProcessesDir(Context context, String oldFileName, String newFileName)
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        if (newFileName != null && oldFileName != null && newFileName.compareTo(oldFileName) == 0)
            throw new FileAlreadyExistsException(oldFileName);

        File oldFile = new File(StorageDirectories.getProcessesDir(context), oldFileName);
        File newFile = new File(StorageDirectories.getProcessesDir(context), newFileName);

        FileRenamer renamer = new FileRenamer(oldFile, newFile);

        renamer.rename();

    }

    /**
     * Same checks, in the same order, as renameInAllocatedDir, against getResourcesDir.
     */
    public void renameInResourcesDir(Context context, String oldFileName, String newFileName)
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        if (newFileName != null && oldFileName != null && newFileName.compareTo(oldFileName) == 0)
            throw new FileAlreadyExistsException(oldFileName);

        File oldFile = new File(StorageDirectories.getResourcesDir(context), oldFileName);
        File newFile = new File(StorageDirectories.getResourcesDir(context), newFileName);

        FileRenamer renamer = new FileRenamer(oldFile, newFile);

        renamer.rename();

    }

    /**
     * Same checks, in the same order, as renameInAllocatedDir, against getTotalsDir.
     */
    public void renameInTotalsDir(Context context, String oldFileName, String newFileName)
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        if (newFileName != null && oldFileName != null && newFileName.compareTo(oldFileName) == 0)
            throw new FileAlreadyExistsException(oldFileName);

        File oldFile = new File(StorageDirectories.getTotalsDir(context), oldFileName);
        File newFile = new File(StorageDirectories.getTotalsDir(context), newFileName);

        FileRenamer renamer = new FileRenamer(oldFile, newFile);

        renamer.rename();

    }


    /**
     * With overwrite false, an existing file raises FileAlreadyExistsException. With overwrite
     * true, an existing file is written over rather than added to. I/O failures are unchecked. The
     * other write methods behave the same.
     */
    public void writeIntMatrixInAllocatedDir(Context context, List<List<Integer>> intMatrix,
                                         String fileName, boolean overwrite)
            throws FileAlreadyExistsException {

        // The matrix is written one row per line, with values joined by ',' and no spaces, so [[1,
        // 2], [3]] becomes the lines "1,2" and "3".
        File file = new File(StorageDirectories.getAllocatedDir(context), fileName);

        // overwrite is passed through unchanged. The writer uses it, together with whether the
        // file exists, to decide whether to throw or to write.
        IntMatrixWriter writer = new IntMatrixWriter(intMatrix, file, overwrite);

        writer.write();

    }

    /**
     * Same as writeIntMatrixInAllocatedDir, against getMaximumDir.
     */
    public void writeIntMatrixInMaximumDir(Context context, List<List<Integer>> intMatrix,
                                         String fileName, boolean overwrite)
            throws FileAlreadyExistsException {

        File file = new File(StorageDirectories.getMaximumDir(context), fileName);

        IntMatrixWriter writer = new IntMatrixWriter(intMatrix, file, overwrite);

        writer.write();

    }

    /**
     * One element is written per line. An element that holds a line break comes back from
     * readStringListInProcessesDir as more than one line.
     */
    public void writeStringListInProcessesDir(Context context, List<String> lines,
                                                  String fileName, boolean overwrite)
            throws FileAlreadyExistsException {

        File file = new File(StorageDirectories.getProcessesDir(context), fileName);

        StringListWriter writer = new StringListWriter(lines, file, overwrite);

        writer.write();

    }

    /**
     * Same as writeStringListInProcessesDir, against getResourcesDir.
     */
    public void writeStringListInResourcesDir(Context context, List<String> lines,
                                                  String fileName, boolean overwrite)
            throws FileAlreadyExistsException {

        File file = new File(StorageDirectories.getResourcesDir(context), fileName);

        StringListWriter writer = new StringListWriter(lines, file, overwrite);

        writer.write();

    }

    /**
     * Each Integer is written on its own line, so [4, 9] becomes "4", a line break, then "9",
     * which is the one-value-per-line form IntListReader expects.
     */
    public void writeIntListInTotalsDir(Context context, List<Integer> list, String fileName,
                                     boolean overwrite)
            throws FileAlreadyExistsException {

        File file = new File(StorageDirectories.getTotalsDir(context), fileName);

        IntListWriter writer = new IntListWriter(list, file, overwrite);

        writer.write();

    }

}
