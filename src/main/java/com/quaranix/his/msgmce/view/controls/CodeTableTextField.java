package com.quaranix.his.msgmce.view.controls;

import com.google.common.base.Strings;
import com.quaranix.his.msgmce.view.codetables.CodeTableProcessingAction;
import com.quaranix.his.msgmce.view.codetables.listeners.TableCellListener;

import java.awt.event.ActionEvent;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

	/**
	 * Pushes each edit, and the value again on focus exit, into the processing action of the table
	 * cell listener. setTcl must be called before any text changes.
	 */
	public class CodeTableTextField extends CodeTextField {

		private static final long serialVersionUID = 6119708747752810827L;
		public String valueSoFar;

		private TableCellListener tcl;

		public CodeTableTextField(int maxCharacters) {
			super(maxCharacters);

			/** Add input verifier in order to catch TAB events **/
			this.setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(JComponent component) {
					/** Enables full field change requirement by setting the 'updateAll' flag **/
					valueSoFar = getText();
					// Passing false keeps the keyed string from the last edit. The verifier always
					// returns true, so it never holds focus.
					fireAction(false);
					return true;
				}
			});

			/** Add document change listener in order to catch text changes while typing **/
			this.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(DocumentEvent e) {

					valueSoFar = getText();

					// Any non-empty text fires here, even whitespace only, unlike insertUpdate.
					if (!Strings.isNullOrEmpty(valueSoFar)) {
						/** Enables full field change requirement by setting the 'updateAll' flag **/
						fireAction(true);
					}

				}

				@Override
				public void insertUpdate(DocumentEvent e) {
					/** Add additional characters to the string typed **/
					valueSoFar = getText();

					// Whitespace-only text does not fire, so typing leading blanks triggers no
					// lookup.
					if (valueSoFar != null && !Strings.isNullOrEmpty(valueSoFar.trim())) {
						/** Enables full field change requirement by setting the 'updateAll' flag **/
						fireAction(true);
					}

				}

				@Override
				public void changedUpdate(DocumentEvent e) {
					valueSoFar = getText();

					if (!Strings.isNullOrEmpty(valueSoFar)) {
						fireAction(true);
					}

				}

			});

		}

		/**
		 * Throws NullPointerException when tcl is unset, and ClassCastException when its action is
		 * not a CodeTableProcessingAction.
		 */
		private void fireAction(boolean keyPress) {
			ActionEvent e = new ActionEvent(tcl, ActionEvent.ACTION_PERFORMED, "");
			CodeTableProcessingAction action = (CodeTableProcessingAction) tcl.getAction();
			if (keyPress) {
				// Keyed string is trimmed and uppercased, e.g. " a1 " becomes "A1".
				action.setKeyedString(valueSoFar.trim().toUpperCase());
			}
			action.setActionFromCodeTable(true);
			action.setPartialCode(true);
			action.setUpdateAll(true);
			action.actionPerformed(e);
		}

		public void setTcl(TableCellListener tcl) {
			this.tcl = tcl;
		}

		public TableCellListener getTcl() {
			return tcl;
		}
	}
