/*
 * A table cell renderer that draws each cell as a combo box holding just that cell's value,
 * reusing one combo instance for every cell.
 */
package com.quaranix.his.msgmce.view.renderers;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

	public class VisibleComboBoxRenderer extends JComboBox<Object> implements TableCellRenderer {

		private static final long serialVersionUID = -4368917652286223181L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		boolean hasFocus, int row, int column) {


			// Clearing first leaves only the current cell's item, and a null value leaves the box
			// empty.
			this.removeAllItems();
			try {
				if (value != null) {
					this.addItem(value);
				}
			} catch (Exception exception) {
			}

			return this;
		}
	}
