package gov.syreto.mainframe.utility.v310.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * String Utilities
 */
public final class StringUtilities {
	/**
	 * Starting position starts at 1.
	 */
	public static final int FIRST_CHARACTER_POSITION = 1;

	/**
	 * Static methods only; no instances.
	 */
	private StringUtilities() {
	}

	/**
	 * Sets a string value within a String Buffer within the starting and ending
	 * character positions. The provided <code>target</code> buffer is modified.
	 * 
	 * @param target
	 *            Target String Buffer that is modified.
	 * @param value
	 *            Value to set. Only the left-most characters (up to the
	 *            remaining width) will be used in the case of overly-long
	 *            values. The value will be added to the starting character
	 *            position (inclusive).
	 * @param startCharacterPosition
	 *            Start character position (inclusive). The target buffer must
	 *            be at least this large, or an exception is thrown. First
	 *            character position is 1.
	 * @param endCharacterPosition
	 *            End character position (inclusive). Limited to the length of
	 *            the target buffer.
	 * @throws StringIndexOutOfBoundsException
	 *             if <code>startCharacterPosition</code> exceeds the length of
	 *             <code>target</code>
	 */
	public static void setBoundedBufferValue(StringBuilder target, String value,
		int startCharacterPosition, int endCharacterPosition) {
		Objects.requireNonNull(target, "Target buffer can not be NULL");
		if (value == null || value.isEmpty()) {
			return;
		}
		// Positions are 1-based and inclusive. startIndex is 0-based, and endCharacterPosition
		// serves directly as the exclusive 0-based end for replace.
		if (startCharacterPosition < FIRST_CHARACTER_POSITION) {
			throw new StringIndexOutOfBoundsException(
				"First character position is 1. Provided: " + startCharacterPosition);
		}
		if (startCharacterPosition > target.length()) {
			throw new StringIndexOutOfBoundsException(
				"First character position (" + startCharacterPosition
					+ ") exceeds buffer size (" + target.length() + ")");
		}
		if (endCharacterPosition > target.length()) {
			endCharacterPosition = target.length();
		}
		int startIndex = startCharacterPosition - 1;
		// Example: start 3, end 5, value "ABCDE" gives startIndex 2 and endIndex min(5, 7) = 5.
		// The value is cut to "ABC" and fills positions 3 to 5. A value "X" gives endIndex 3, so
		// only position 3 changes.
		int endIndex = Math.min(endCharacterPosition, startIndex + value.length());

		if (endIndex >= startIndex) {
			int fillWidth = endIndex - startIndex;
			// if value can not be accommodated then show left-most portion
			if (value.length() > fillWidth) {
				value = value.substring(0, fillWidth);
			}
		}

		// The replaced range is exactly as wide as the value, so the buffer length never changes.
		// If endCharacterPosition is less than startCharacterPosition - 1, endIndex falls below
		// startIndex and replace throws.
		target.replace(startIndex, endIndex, value);
	}

	/**
	 * Create a new string buffer of the given size of blanks (spaces).
	 * 
	 * @param size
	 *            Size of the buffer.
	 * @return StringBuilder of the given size of blanks
	 */
	public static StringBuilder newBlankBuilder(int size) {
		return newBlankBuilder(null, size);
	}

	/**
	 * Create a new string buffer of the total size. If the <code>startString</code> is
	 * provided and not NULL then populate the left side of the new buffer with
	 * this string. The remainder will be filled with blanks (spaces).
	 * 
	 * @param startString
	 *            Start string. If NULL the none of the buffer is populated
	 *            (empty string).
	 * @param totalSize
	 *            Total size of the buffer. If this is less than the starting
	 *            string an IllegalArgumentException is thrown.
	 * @return StringBuilder populated as described.
	 * @throws IllegalArgumentException
	 *             if startString length is too large
	 */
	public static StringBuilder newBlankBuilder(String startString, int totalSize) {
		// A negative totalSize makes this constructor throw NegativeArraySizeException. Example:
		// ("AB", 5) gives "AB" followed by three blanks.
		StringBuilder sb = new StringBuilder(totalSize);
		if (startString == null) {
			startString = "";
		} else if (startString.length() > totalSize) {
			throw new IllegalArgumentException(
				"Start string (" + startString.length() + ") can not be longer than max size ("
					+ totalSize + ")");
		} else {
			sb.append(startString);
		}
		char[] blanks = new char[totalSize - startString.length()];
		Arrays.fill(blanks, ' ');
		sb.append(blanks);
		return sb;
	}

	/**
	 * Format the value to the given width and alignment, filling the empty
	 * positions with the given character.
	 * 
	 * @param value
	 *            Value
	 * @param valueWidth
	 *            Value field width (total characters)
	 * @param alignment
	 *            Alignment within the value field. If NULL defaults to right
	 *            alignment.
	 * @param fill
	 *            Fill character to fill in unused space. If NULL is uses blank.
	 * @return Formatted string of the exact width supplied.
	 * @throws IllegalArgumentException
	 *             if <code>alignment</code> is not an exact match to the
	 *             enumeration definitions
	 */
	public static String formatValue(String value, int valueWidth, ValueAlignment alignment,
		Character fill) {
		final String stringValue = value != null ? value : "";
		// Truncation always keeps the left-most characters, whatever the alignment. Example:
		// "123456" at width 4 gives "1234".
		if (stringValue.length() > valueWidth) {
			// too long, return left-most portion that will fit
			return stringValue.substring(0, valueWidth);
		}
		if (fill == null) {
			fill = ' ';
		}
		// Right alignment pads on the left. Example: "42", width 5, fill '0' gives "00042".
		if (alignment == null || alignment == ValueAlignment.RIGHT) {
			return padLeft(stringValue, valueWidth, fill);
		} else if (alignment == ValueAlignment.LEFT) {
			return padRight(stringValue, valueWidth, fill);
		} else {
			throw new IllegalArgumentException("Not implemented for alignment " + alignment);
		}
	}

	/**
	 * Pad the value on the left (i.e. place it on the right using the
	 * fill-character) to the total width such that the given string is not cut
	 * off and the given number of characters are not-filled.
	 * 
	 * @param value
	 *            Value.
	 * @param valueWidth
	 *            Value field width (total characters)
	 * @param fill
	 *            Fill character. NULL is ignored.
	 * @return Formatted string with length &gt;= to the length of the supplied
	 *         string.
	 */
	public static String padLeft(String value, int valueWidth, Character fill) {
		final String stringValue = value != null ? value : "";
		// A value longer than valueWidth is returned uncut, because the fill loop does not run. A
		// null fill returns the value unpadded.
		if (stringValue.length() == valueWidth) {
			return stringValue;
		}
		final StringBuilder formattedValue = new StringBuilder(valueWidth);
		if (fill != null) {
			int spaceToFill = valueWidth - stringValue.length();
			for (; spaceToFill > 0; spaceToFill--) {
				formattedValue.append(fill);
			}
		}
		formattedValue.append(stringValue);
		return formattedValue.toString();
	}

	/**
	 * Pad the value on the right (i.e. place it on the left using the
	 * fill-character) to the total width such that the given string is not cut
	 * off and the given number of characters are not-filled.
	 * 
	 * @param value
	 *            Value.
	 * @param valueWidth
	 *            Value field width (total characters)
	 * @param fill
	 *            Fill character. NULL is ignored.
	 * @return Formatted string with length &gt;= to the length of the supplied
	 *         string.
	 */
	public static String padRight(String value, int valueWidth, Character fill) {
		final String stringValue = value != null ? value : "";
		if (stringValue.length() == valueWidth) {
			return stringValue;
		}
		final StringBuilder formattedValue = new StringBuilder(valueWidth);
		formattedValue.append(stringValue);
		if (fill != null) {
			int spaceToFill = valueWidth - stringValue.length();
			for (; spaceToFill > 0; spaceToFill--) {
				formattedValue.append(fill);
			}
		}
		return formattedValue.toString();
	}

	/**
	 * Determine alignment from the value alignment and trim the left or right
	 * of white-space.
	 * 
	 * @param value
	 *            Value to trim.
	 * @param valueAlignment
	 *            Alignment. Assumed to be the alignment of the value and not
	 *            the alignment of the field that the value will be placed. Only
	 *            {@link ValueAlignment#LEFT} and {@link ValueAlignment#RIGHT}
	 *            are used.
	 * @param trimChar
	 *            Character to trim (meant for whitespace, but can be anything).
	 * @return Trimmed string value
	 */
	public static String trim(String value, ValueAlignment valueAlignment, char trimChar) {
		// Trim, but always preserve at least one character
		if (valueAlignment == ValueAlignment.RIGHT) {
			// Preserving one character keeps a field of all fill characters from collapsing to "".
			// Example: "   " gives " ".
			return trimLeft(value, FIRST_CHARACTER_POSITION, trimChar);
		} else if (valueAlignment == ValueAlignment.LEFT) {
			return trimRight(value, FIRST_CHARACTER_POSITION, trimChar);
		}
		// no alignment, value is returned unchanged
		return value;
	}

	/**
	 * Trim the left side of the string of the given whitespace character up to
	 * the given maximum number of positions <em>OR</em> number of characters
	 * that must be preserved.
	 * 
	 * @param stringToTrim
	 *            String to trim.
	 * @param preserveNumChars
	 *            Amount to preserve.
	 * @param trimChar
	 *            Trim character. Trims the whitespace character from the start
	 *            of the string. Stops trimming when it encounters a different
	 *            character, when preserveNumChars characters remain, or at the
	 *            length of the string. Will trim multiple consecutive
	 *            characters, up to the number preserved.
	 * @return Trimmed string (possibly the same string instance).
	 */
	public static String trimLeft(String stringToTrim, int preserveNumChars, char trimChar) {
		if (stringToTrim == null) {
			return null;
		}
		int charIndex;
		// The loop stops once only preserveNumChars characters remain. Example: "0007" with
		// preserve 1 and '0' gives "7", and "0000" gives "0".
		for (charIndex = 0; charIndex < stringToTrim.length() && (stringToTrim
			.length() - charIndex) > preserveNumChars; charIndex++) {
			final char charFromValueToTrim = stringToTrim.charAt(charIndex);
			if (charFromValueToTrim != trimChar) {
				break;
			}
		}
		return stringToTrim.substring(charIndex);
	}

	/**
	 * Trim the right side of the string of the given whitespace character up to
	 * the given maximum number of positions <em>OR</em> number of characters
	 * that must be preserved.
	 * 
	 * @param stringToTrim
	 *            String to trim.
	 * @param preserveNumChars
	 *            Amount to preserve, the minimum number of characters saved.
	 *            Includes the start of the string if it contains the trim
	 *            character.
	 * @param trimChar
	 *            Trim character. Trims the whitespace character from the end of
	 *            the string. Stops trimming when it encounters a different
	 *            character, when preserveNumChars characters remain, or at
	 *            the length of the string. Will trim multiple consecutive
	 *            characters, up to the number preserved.
	 * @return Trimmed string (possibly the same string instance).
	 */
	public static String trimRight(String stringToTrim, int preserveNumChars, char trimChar) {
		if (stringToTrim == null) {
			return null;
		}
		int charIndex;
		// Indices below preserveNumChars are never examined, so the first preserveNumChars
		// characters always remain. Example: "AB  " with preserve 1 gives "AB".
		for (charIndex = stringToTrim.length() - 1; charIndex >= 0
			&& charIndex >= preserveNumChars; charIndex--) {
			final char charFromValueToTrim = stringToTrim.charAt(charIndex);
			if (charFromValueToTrim != trimChar) {
				break;
			}
		}
		return stringToTrim.substring(0, charIndex + 1);
	}

	/**
	 * Determine if the given string is either null or empty or a blank string.
	 * 
	 * @param str
	 *            String to check.
	 * @return True if str is null, empty or consists only of white spaces.
	 */
	public static boolean isNullOrEmpty(String str) {
		// String.trim removes every character up to U+0020, so strings of spaces or control
		// characters count as empty.
		return (str == null || str.trim().isEmpty());
	}

	/**
	 * Return the passed in String trimmed or an empty string if NULL.
	 * 
	 * @param str
	 *            String to trim.
	 * @return Trimmed string or empty string if input is null
	 * @see java.lang.String#trim()
	 */
	public static String trimWithNullCheck(String str) {
		return (str == null) ? "" : str.trim();
	}

	/**
	 * Return the passed in String, an empty string if NULL or the
	 * default-String-value of the object.
	 * 
	 * @param obj
	 *            Object for which to return the String value.
	 * @return String value of the object provided or empty if NULL.
	 * @see java.lang.Object#toString()
	 */
	public static String toStringWithNullCheck(Object obj) {
		return (obj == null) ? "" : String.valueOf(obj);
	}

	/**
	 * Parse as integer using the trimmed string value.
	 * 
	 * @param stringToConvert
	 *            String to convert, may be NULL.
	 * @return Parsed integer, or empty if the string is NULL or cannot be
	 *         parsed into an integer.
	 * @see java.lang.Integer#parseInt(String)
	 */
	public static Optional<Integer> parseAsInteger(String stringToConvert) {
		if (stringToConvert == null) {
			return Optional.empty();
		}

		try {
			// Values outside the int range also throw NumberFormatException and yield empty. A
			// leading '+' or '-' is accepted.
			return Optional.of(Integer.parseInt(stringToConvert.trim()));
		} catch (NumberFormatException exc) {
			return Optional.empty();
		}
	}

	/**
	 * Split the fixed width string into a list of values. Each value is
	 * trimmed of whitespace.
	 * 
	 * @see #splitFixedWidthValues(String, int, BiFunction)
	 */
	public static List<String> splitFixedWidthValues(String fixedWidthString, int valueWidth) {
		// The default processor ignores the offset and trims each piece.
		return splitFixedWidthValues(fixedWidthString, valueWidth, (index, value) -> value.trim());
	}

	/**
	 * Split the fixed width string into a list of values, each processed by
	 * the given value processor. The last value may be shorter than
	 * <code>valueWidth</code>.
	 * 
	 * @param fixedWidthString
	 *            String of fixed width values to convert to a list of values.
	 *            NULL or empty returns an empty list.
	 * @param valueWidth
	 *            Width of each value in the character based definition
	 * @param valueProcessor
	 *            Value processor (trimming, removing certain values, etc.).
	 *            Receives the zero-based character offset of the value and the
	 *            value itself.
	 * @return List of processed values in the fixedWidthString
	 */
	public static <R> List<R> splitFixedWidthValues(String fixedWidthString, int valueWidth,
		BiFunction<Integer, String, R> valueProcessor) {
		if (fixedWidthString == null || fixedWidthString.isEmpty()) {
			return Collections.emptyList();
		}

		final List<R> data = new ArrayList<>();
		// valueWidth must be greater than zero for the index to advance. Example: "ABCDEFG" at
		// width 3 gives "ABC", "DEF" and "G".
		for (int valueIndex = 0; valueIndex < fixedWidthString.length(); valueIndex += valueWidth) {
			final String value;
			final int endIndex = valueIndex + valueWidth;
			// the last value takes whatever remains of the string
			if (endIndex <= fixedWidthString.length()) {
				value = fixedWidthString.substring(valueIndex, endIndex);
			} else {
				value = fixedWidthString.substring(valueIndex);
			}

			final R processed = valueProcessor.apply(valueIndex, value);
			data.add(processed);
		}
		return data;
	}

	/**
	 * Join a list of values into a fixed width string.
	 * 
	 * <ol>
	 * <li>Position 0 in the list corresponds to position 1 in the joined
	 * string.</li>
	 * <li>All NULL values are considered empty strings.</li>
	 * </ol>
	 * 
	 * @see StringUtilities#joinFixedWidthValues(List, int, BiFunction)
	 */
	public static String joinFixedWidthValues(List<String> values, int valueWidth) {
		// Null entries become "", and setBoundedBufferValue leaves an empty value's field blank.
		return joinFixedWidthValues(values, valueWidth,
			(index, val) -> StringUtilities.toStringWithNullCheck(val));
	}

	/**
	 * Join a list of values into a fixed width string. Unused positions are
	 * filled with blanks.
	 * 
	 * <ol>
	 * <li>Position 0 in the list corresponds to position 1 in the joined
	 * string.</li>
	 * <li>NULL results of the value processor leave the field blank.</li>
	 * </ol>
	 * 
	 * @param values
	 *            Values to join. NULL or empty returns an empty string.
	 * @param valueWidth
	 *            Width of each value field.
	 * @param valueProcessor
	 *            Value processor converting each value to a String. Receives
	 *            the zero-based list index and the value.
	 * @return Joined String
	 */
	public static <R> String joinFixedWidthValues(List<R> values, int valueWidth,
		BiFunction<Integer, R, String> valueProcessor) {
		if (values == null || values.isEmpty()) {
			return "";
		}
		final int totalWidth = values.size() * valueWidth;
		// The result is pre-filled with blanks, for example 3 values at width 4 give 12 blanks, so
		// fields that get no value stay blank.
		final StringBuilder joined = StringUtilities.newBlankBuilder(totalWidth);

		int currentStartPosition = FIRST_CHARACTER_POSITION;
		for (int valueIndex = 0; valueIndex < values.size(); valueIndex++) {
			String stringValue = valueProcessor.apply(valueIndex, values.get(valueIndex));
			final int end = currentStartPosition + valueWidth - 1;
			StringUtilities.setBoundedBufferValue(joined, stringValue, currentStartPosition, end);
			currentStartPosition = end + 1;
		}
		return joined.toString();
	}

	/**
	 * Re-decode the buffer's bytes (in the platform default encoding) using
	 * the given character set.
	 * 
	 * @param buffer
	 *            Input buffer.
	 * @param charSet
	 *            Character set of the input buffer.
	 * @return Input buffer as converted to the new string. If the buffer or
	 *         character set is NULL the buffer is returned unchanged.
	 */
	public static String convertFromCharacterSet(String buffer, Charset charSet) {
		if (buffer == null || charSet == null) {
			return buffer;
		}
		// getBytes() encodes with the platform default charset. Those bytes are then decoded as
		// charSet, so the result depends on the platform default.
		return new String(buffer.getBytes(), charSet);
	}
}
