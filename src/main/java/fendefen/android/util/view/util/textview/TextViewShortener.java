/*
 * Sets text on a TextView or Button, shortening it to a maximum number of characters with a
 * trailing ellipsis, and shows a substitute when the text is null or empty. Every overload ends in
 * one of the two methods that take a String and a nullText. Integer values go through
 * String.valueOf, a null Integer stays null, and the boolean flag picks HYPHEN when true or EMPTY
 * when false as the substitute.
 */
package fendefen.android.util.view.util.textview;

import android.widget.Button;
import android.widget.TextView;

public class TextViewShortener {

	public static final String ELLIPSIS = "…";
	public static final String HYPHEN = "-";
	public static final String EMPTY = "";

	private TextViewShortener() {
	}

	public static void displayShortText(TextView textView, String text, int maxCharacters) {
		displayShortText(textView,text,EMPTY,maxCharacters);
	}

	public static void displayShortText(TextView textView, Integer number, int maxCharacters) {
		// A null number becomes a null String, so the empty substitute is shown.
		displayShortText(textView, number != null ? String.valueOf(number) : null, maxCharacters);
	}

	public static void displayShortText(TextView textView, String text, boolean nullableText, int maxCharacters) {
		displayShortText(textView,text,nullableText ? HYPHEN : EMPTY,maxCharacters);
	}

	public static void displayShortText(TextView textView, Integer number, boolean nullableText, int maxCharacters) {
		displayShortText(textView,number != null ? String.valueOf(number) : null,nullableText,maxCharacters);
	}

	/**
	 * Text no longer than maxCharacters is shown unchanged. Longer text keeps maxCharacters - 1
	 * characters plus the ellipsis, so the result is exactly maxCharacters long: "Hello world"
	 * with 6 becomes "Hello…". When text can be longer than the limit, maxCharacters must be at
	 * least 1.
	 */
	public static void displayShortText(TextView textView, String text, String nullText,int maxCharacters) {
		if (text != null && !text.isEmpty()) {
			if (text.length() <= maxCharacters) {
				textView.setText(text);
			}
			else {
				textView.setText(text.substring(0,maxCharacters-1) + ELLIPSIS);
			}
		}
		else {
			// Null and empty text both end up here.
			textView.setText(nullText);
		}
	}

	public static void displayShortText(TextView textView, Integer number, String nullText,int maxCharacters) {
		displayShortText(textView,number != null ? String.valueOf(number) : null,nullText,maxCharacters);
	}

	public static void displayShortText(Button button, String text, int maxCharacters) {
		displayShortText(button,text,EMPTY,maxCharacters);
	}

	public static void displayShortText(Button button, Integer number, int maxCharacters) {
		displayShortText(button,number != null ? String.valueOf(number) : null,maxCharacters);
	}

	public static void displayShortText(Button button, String text, boolean nullableText, int maxCharacters) {
		displayShortText(button,text,nullableText ? HYPHEN : EMPTY, maxCharacters);
	}

	public static void displayShortText(Button button, Integer number, boolean nullableText, int maxCharacters) {
		displayShortText(button,number != null ? String.valueOf(number) : null,nullableText,maxCharacters);
	}

	/**
	 * Same rules as the TextView version. Because Button extends TextView, Java chooses these
	 * Button overloads only when the argument's static type is Button.
	 */
	public static void displayShortText(Button button, String text, String nullText, int maxCharacters) {
		if (text != null && !text.isEmpty()) {
			if (text.length() <= maxCharacters) {
				button.setText(text);
			}
			else {
				button.setText(text.substring(0,maxCharacters-1) + ELLIPSIS);
			}
		}
		else {
			button.setText(nullText);
		}
	}

	public static void displayShortText(Button button, Integer number, String nullText, int maxCharacters) {
		displayShortText(button,number != null ? String.valueOf(number) : null,nullText,maxCharacters);
	}
}
