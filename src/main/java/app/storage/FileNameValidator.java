package app.storage;

/**
 * Class to verify that a file name is valid.
 *
 */
public class FileNameValidator {

	/**
	 * List of reserved characters.
	 */
	public static final String[] RESERVED_CHARACTERS = {
		"/",
		"|",
		"\\",
		"?",
		"*",
		"~",
		"!",
		"@",
		"#",
		"$",
		"%",
		"^",
		"&",
		"(",
		")",
		"+",
		"\"",
		":",
		"<",
		">",
		"'",
		";",
		"[",
		"]",
		"{",
		"}",
		"=",
		"`",
		"\t", // [tab]
		"\n" // [line break]
	};
	
	/**
	 * Determine if the file name contains a reserved character.
	 * @param fileName Name of the file to check
	 * @return {@code true} if a reserved character occurs in the file name
	 */
	private static boolean containsReservedCharacter(String fileName) {
		// Each entry is tested as a substring. Every entry is a single character.
		for (String reservedString : RESERVED_CHARACTERS) {
			
			if (fileName.contains(reservedString)) {
				return true;
			}
		}
		
		// Unprintable characters
        if (fileName.matches("(?s).*\\p{C}.*")) {
            return true;
        }
        
		// The (?s) flag lets .* cross line breaks, so a name with a line break is still matched.
		// \p{C} also covers tab and line break, which are listed above for the help text.
		return false;
	}
	
	/**
	 * Validates the file name.
	 * @param fileName Name of the file to validate
	 * @return {@code true} if valid, {@code false} otherwise
	 */
	public static boolean isValidFileName(String fileName) {
		// Checks are chained with &&, so after a null name none of the later calls are made. A
		// name of only spaces fails the trim check, and trailing spaces are allowed.
		boolean valid;
		
		// Null name support
		valid = (fileName != null);
		
		// Maximum length support
		valid = valid && (fileName.length() <= 125);
		
		// Checks for empty names, including only whitespace.
		valid = valid && (fileName.trim().compareTo("") != 0);
		
		// Leading dots
		valid = valid && !fileName.startsWith(".");
		
		// Leading underscores
		valid = valid && !fileName.startsWith("_");
		
		// Leading whitespace
		valid = valid && !fileName.startsWith(" ");
		
		// Reserved characters
		valid = valid && !containsReservedCharacter(fileName);
		
		return valid;
	}
}
