package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pattern checks of user input.
 */
public final class PasswordValidator
{
	/** A password holds letters and digits only. */
	public static boolean isValid(String password)
	{
		// matches needs the whole text to fit, so empty text and text with spaces both fail.
		return password != null && password.matches("[0-9A-Za-z]+");
	}

	/** The first part of text that matches regex, "" when none does. */
	public static String findMatch(String regex, String text)
	{
		// regex is compiled on every call. Bad syntax throws PatternSyntaxException.
		Matcher matcher = Pattern.compile(regex).matcher(text == null ? "" : text);
		return matcher.find() ? matcher.group() : "";
	}
}
