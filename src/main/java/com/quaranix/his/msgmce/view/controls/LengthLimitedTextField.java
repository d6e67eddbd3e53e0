/*
 * A text field whose document refuses any insert that would push its length past a fixed limit,
 * and whose background switches to focusedColor while it holds focus and back to white when focus
 * leaves.
 */
package com.quaranix.his.msgmce.view.controls;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

	public class LengthLimitedTextField extends JTextField {

		private static final long serialVersionUID = -5193978862044914434L;

		public LengthLimitedTextField(int maxCharacters) {
			super();
			// Installing the limiting document here means every text change made through
			// insertString is checked against maxCharacters.
			setDocument(new JTextFieldLimit(maxCharacters));

			JTextField thisField = this;
			String focusedColor = "#FFFFCC";

			addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					thisField.setBackground(Color.decode(focusedColor));
				}


				@Override
				public void focusLost(FocusEvent e) {
					thisField.setBackground(Color.white);
				}
			});
		}


		/**
		 * This constructor keeps the default document and adds no focus listener, so fields built
		 * with it have no length limit and no highlight.
		 */
		public LengthLimitedTextField(String string, int columns) {
			super(string, columns);
		}


		private class JTextFieldLimit extends PlainDocument {

			private static final long serialVersionUID = -82990198205622457L;
			private int limit;

			JTextFieldLimit(int limit) {
				super();
				this.limit = limit;
			}

			@Override
			public void insertString(int offset, String string, AttributeSet attributeSet)
			throws BadLocationException {
				if (string == null) {
					return;
				} else if ((getLength() + string.length()) <= limit) {
					super.insertString(offset, string, attributeSet);
				}
			}
		}


	}
