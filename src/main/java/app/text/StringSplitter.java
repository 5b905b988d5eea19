package app.text;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Class that splits a string into several tokens according to one or more
 * delimiters. Example:<br>
 * <br>
 * String content -> "one|two|three"<br>
 * Delimiters -> "|"<br>
 * Result: "one" "two" "three"
 *
 */
public class StringSplitter {

	/**
	 * Splits an input string into several tokens excluding delimiters
	 * 
	 * @param input_string
	 *            Input string
	 * @param delim
	 *            Delimiters
	 * @return List of tokens
	 */
	public static List<String> split(String input_string, String delim) {
		return tokenize(input_string, delim, false);
	}

	/**
	 * Splits an input string into several tokens
	 * 
	 * @param input_string
	 *            Input string
	 * @param delim
	 *            Delimiters
	 * @param returnDelimiters
	 *            If true, delimiters will also be returned as tokens. Otherwise,
	 *            they won't
	 * @return List of tokens
	 */
	public static List<String> tokenize(String input_string, String delim, boolean returnDelimiters) {
		List<String> tokens = new ArrayList<String>();
		// Every character of delim is a separate delimiter, and runs of delimiters give no empty
		// tokens: "a||b" with "|" gives ["a", "b"], or ["a", "|", "|", "b"] when delimiters are
		// returned.
		StringTokenizer st = new StringTokenizer(input_string, delim, returnDelimiters);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			tokens.add(token);
		}
		// Empty input, or input made only of delimiters, yields an empty list.
		return tokens;
	}
}
