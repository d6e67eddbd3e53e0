package com.quaranix.his.msgmce.view.controls;

import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.view.codetables.diagnosis.DiagnosisTable;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

	/**
	 * The CodeTextField class represents an uppercase, length limited code text control.
	 */
	public class CodeTextField extends LengthLimitedTextField {

		private static final long serialVersionUID = 2079639579579171572L;

		/**
		 * Instantiates a new CodeTextField with a length validation
		 *
		 * @param maxCharacters
		 *        the maximum number of characters allowed
		 */
		public CodeTextField(int maxCharacters) {
			super(maxCharacters);

			// Convert input to uppercase and enforce the character limit
			AbstractDocument doc = (AbstractDocument) getDocument();
			doc.setDocumentFilter(new DocumentFilter() {
				@Override
				public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String text,
				AttributeSet attrs) throws BadLocationException {

					// A typed space becomes empty text, so spaces never enter the field. A
					// selected range is still replaced by nothing.
					if (text.equals(" ")) {

						fb.replace(offset, length, text.trim().toUpperCase(), attrs);

					}
					else if (length > 1 && fb.getDocument().getLength() - length + text.length() <= maxCharacters) {
						// replacing a selection of several characters with text that fits
						fb.replace(offset, length, text.toUpperCase(), attrs);

					} else {

						// Over-long text is cut first: limit 5, pasting "ABCDEFG" into an empty
						// field leaves "ABCDE".
						if (text.length() > maxCharacters) {
							// if we exceed the max characters, then toss out the remaining
							text = text.substring(0, maxCharacters);
						}
						// keep appending inserted string to current field text, if > max then no
						// insert
						if ((fb.getDocument().getLength() + text.length()) > maxCharacters) {
							// The whole insert is dropped, not shortened: limit 5 with 3
							// characters present, pasting "XYZ" gives 6 > 5 and adds nothing.
							return;
						} else {
							fb.replace(offset, length, text.toUpperCase(), attrs);
						}

					}
				}
			});

			// Only a move to a DiagnosisTable triggers the synthetic space press. If the Robot
			// cannot be created, the error is logged and focus still moves.
			this.addFocusListener(new FocusAdapter() {
				// When focus moves to a DiagnosisTable, send a space key press.
				@Override
				public void focusLost(FocusEvent e) {
					try {
						if (e.getOppositeComponent() instanceof DiagnosisTable) {
							Robot robot = new Robot();
							robot.keyPress(KeyEvent.VK_SPACE);
							robot.keyRelease(KeyEvent.VK_SPACE);
						}
					} catch (AWTException e1) {
						MsgMceLogger.logErrorWithPatientName("Robot failed.", e1);
					}

				}
			});

		}
	}
