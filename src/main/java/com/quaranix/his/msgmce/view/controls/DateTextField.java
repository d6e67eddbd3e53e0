package com.quaranix.his.msgmce.view.controls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.joda.time.format.DateTimeFormat;

	/**
	 * A length limited date field taking MM/DD/YY or MM/DD/YYYY. On leaving the field the date is
	 * written back as MM/DD/YYYY; a two-digit year up to the pivot modifier falls in the 2000s, a
	 * later one in the 1900s (pivot 39: 39 becomes 2039, 40 becomes 1940).
	 */
	public class DateTextField extends LengthLimitedTextField {

		private static final long serialVersionUID = 3785016720947610386L;
		private static final Pattern DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{2}|\\d{4})");

		private final int pivotModifier;
		private final String controlName;

		public DateTextField(int maxCharacters, int pivotModifier, String controlName) {
			super(maxCharacters);
			this.pivotModifier = pivotModifier;
			this.controlName = controlName;

			// A bad date keeps the focus and says which field it is in.
			setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(JComponent component) {
					String message = expandDate();
					if (message != null) {
						JOptionPane.showMessageDialog(component, message, controlName, JOptionPane.WARNING_MESSAGE);
					}
					return message == null;
				}
			});
		}

		/**
		 * Rewrites a valid date as MM/DD/YYYY. Returns null for a valid or blank field, otherwise the
		 * message naming this control.
		 */
		public String expandDate() {
			String text = getText().trim();
			if (text.isEmpty()) {
				return null;
			}
			Matcher matcher = DATE.matcher(text);
			if (matcher.matches()) {
				int year = Integer.parseInt(matcher.group(3));
				if (matcher.group(3).length() == 2) {
					year += year <= pivotModifier ? 2000 : 1900;
				}
				try {
					String date = matcher.group(1) + "/" + matcher.group(2) + "/" + year;
					setText(DateTimeFormat.forPattern("MM/dd/yyyy").print(
							DateTimeFormat.forPattern("M/d/yyyy").parseDateTime(date)));
					return null;
				} catch (IllegalArgumentException e) {
					// Falls through to the message: the month or day is out of range.
				}
			}
			return controlName + " must be a valid date in MM/DD/YY or MM/DD/YYYY format.";
		}
	}
