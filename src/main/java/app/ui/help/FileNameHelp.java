/*
 * Assembles the invalid-file-name message shown to users from string resources. The forbidden
 * characters are listed straight from FileNameValidator.RESERVED_CHARACTERS, so the listed set
 * follows the validator's array.
 */
package app.ui.help;

import android.content.Context;

import app.storage.FileNameValidator;

import cs.fendefen.osalgorithmsimulator.R;

public class FileNameHelp {

	public static String buildFileNameHelpText(Context context) {

		StringBuffer buffer = new StringBuffer(context
				.getString(R.string.error_file_invalid_file_name));
		buffer.append('\n');
		buffer.append(context.getString(R.string.warning_avoid));
		buffer.append("\n - ");
		buffer.append(context
				.getString(R.string.warning_avoid_empty_or_starting));
		buffer.append("\n - ");
		buffer.append(context.getString(R.string.warning_avoid_using_characters));
		
		// Each entry is preceded by a space. Tab and line break would be invisible in the text, so
		// they are shown as the labels [tab] and [line break].
		for (String reservedCharacter : FileNameValidator.RESERVED_CHARACTERS) {
			buffer.append(' ');
			if (reservedCharacter.compareTo("\t") == 0) {
				buffer.append("[tab]");
			} else if (reservedCharacter.compareTo("\n") == 0) {
				buffer.append("[line break]");
			} else {
				buffer.append(reservedCharacter);
			}
		}
		
		buffer.append("\n - ");
		buffer.append(context.getString(R.string.warning_avoid_unprintable_characters));

		return buffer.toString();

	}
}
