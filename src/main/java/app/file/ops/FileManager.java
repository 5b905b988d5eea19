/*
 * Runs file operations on names inside the page-replacement storage folder. Every name is resolved
 * against StorageDirectories.getPageReplacementDir, and the resulting File is handed to a reader,
 * writer, deleter or renamer from the storage I/O package. Reading returns the file as a list of
 * lines, and copying is a read followed by a non-overwriting write of those lines. The class holds
 * no state, so its methods may be called in any order. It does not create the folder itself;
 * StorageDirectories.createAllDirectories does that.
 */
package app.file.ops;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.storage.StorageDirectories;
import storage.files.io.FileDeleter;
import storage.files.io.FileRenamer;
import storage.files.io.StringListReader;
import storage.files.io.StringListWriter;

import java.io.File;
import java.util.List;

public class FileManager {

	public void deleteFile(Context context, String fileName) 
			throws FileNotFoundError {
		
		FileDeleter fileDeleter = new FileDeleter(new File(
				StorageDirectories.getPageReplacementDir(context),
				fileName));
		fileDeleter.delete();
	}
	
	/**
	 * The target is only written after the whole source has been read, so a failed read leaves no
	 * target file behind.
	 */
	public void copyFile(Context context, String sourceFileName, String
			targetFileName) throws FileAlreadyExistsException, FileLoadException,
			FileNotFoundError {

		StringListReader reader = new StringListReader(new File(
				StorageDirectories.getPageReplacementDir(context),
				sourceFileName));
		
		List<String> lines = reader.read();
				
		// overwrite is false, so the lines go into a new target. The declared
		// FileAlreadyExistsException comes from the writer.
		StringListWriter writer = new StringListWriter(lines,
				new File(StorageDirectories.getPageReplacementDir(context),
				targetFileName), false);
		
		writer.write();
	}
	
	public List<String> readFile(Context context, String fileName) 
			throws FileLoadException, FileNotFoundError {
		StringListReader reader = new StringListReader(new File(
				StorageDirectories.getPageReplacementDir(context),
				fileName));
		
		return reader.read();
	}
	
	public void renameFile(Context context, String sourceFileName,
			String targetFileName) throws FileAlreadyExistsException,
			FileNotFoundError, InvalidFileNameException {
		
		// Renaming a file to its own name is rejected up front with FileAlreadyExistsException.
		// The null checks only guard compareTo, so a null name still goes on to the renamer.
		if (targetFileName != null && sourceFileName != null && 
				targetFileName.compareTo(sourceFileName) == 0) {
			throw new FileAlreadyExistsException(sourceFileName);
		}
		
		FileRenamer renamer = new FileRenamer(new File(StorageDirectories.getPageReplacementDir(context),
			sourceFileName),
				new File(StorageDirectories.getPageReplacementDir(context),
						targetFileName));
		renamer.rename();
	}
	
	public void writeFile(Context context, List<String> lines,
			String fileName, boolean overwrite) throws FileAlreadyExistsException {

		StringListWriter writer = new StringListWriter(lines,
				new File(StorageDirectories.getPageReplacementDir(context),
						fileName), overwrite);
		writer.write();
	}

}
