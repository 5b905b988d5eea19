/*
 * Decides whether a string may serve as a file name: validateFileName combines null, length, blank
 * and leading-character tests with a scan for listed characters and Unicode control or other
 * C-category characters.
 */
package fendefen.android.util.file;

public class FileNameValidator {

	public static final String[] invalidFileNameCharacters = new String[] {"/", "|", "\\", "?", "*", "~", "!", "@", "#", "$", "%", "^", "&", "(", ")", "+", "\"", ":", "<", ">", "'", ";", "[", "]", "{", "}", "=", "`", "\t", "\n"};

	private FileNameValidator() {}

	private static boolean containsInvalidCharacter(final String pString) {

		for (String invalidFileNameCharacter : invalidFileNameCharacters) {

			if (pString.contains(invalidFileNameCharacter))
				return true;
		}
		if (pString.matches("(?s).*\\p{C}.*"))
			return true;

		return false;
	}

	public static boolean validateFileName(final String pString){

		return pString != null &&
			pString.length() <= 125 &&
			pString.trim().compareTo("") != 0 &&
			!pString.startsWith(".") &&
			!pString.startsWith("_") &&
			!pString.startsWith(" ") &&
			!containsInvalidCharacter(pString);
	}
}
