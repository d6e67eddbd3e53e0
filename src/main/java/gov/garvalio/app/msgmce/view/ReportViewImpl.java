/*
 * Shows a read-only text report in a scroll pane with a Close button, and prints that same text
 * page by page through Printable. The presenter reaches the text area and button through getters,
 * and asPrintable returns this same object. For printing, print receives a page index, works out
 * which 56 lines fall on that page, and draws each one with drawString at 10 points per row. An
 * index past the last page, or any failure reading a line, returns NO_SUCH_PAGE.
 */
package gov.garvalio.app.msgmce.view;

import gov.garvalio.app.msgmce.presenter.InteractivePresenterImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

public class ReportViewImpl extends JPanel implements InteractivePresenterImpl.ReportView, Printable {

    private static final long serialVersionUID = 7790867556049055612L;

    private JTextArea reportText;
    private JButton close;

    public ReportViewImpl() {

        // With a null layout, children are placed by setBounds only: the scroll pane at 7,5 sized
        // 700 by 500, and the button at 599,511, 6 pixels below it.
        setLayout(null);

        reportText = new JTextArea();

        // Caret follows every document update
        DefaultCaret caret = (DefaultCaret) reportText.getCaret();
        // ALWAYS_UPDATE keeps the caret, and with it the visible part of the scroll pane,
        // following inserted text even when the insert comes from a thread other than the event
        // dispatch thread.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

        reportText.setColumns(100);
        reportText.setLineWrap(true);
        reportText.setName("Output Report");
        reportText.setAutoscrolls(true);
        // A monospaced font keeps report columns aligned on screen; print uses the same family at
        // 10 points.
        reportText.setFont(new Font("Courier New", Font.PLAIN, 12));
        reportText.setEditable(false);
        reportText.setSize(new Dimension(300, 500));
        reportText.setCaretPosition(0);

        reportText.getAccessibleContext().setAccessibleName("Output report. "
                + "Use arrow keys to read line by line. Press Insert plus Down Arrow for JAWS say all. "
                + "Tab moves to the Close button.");

        reportText.getAccessibleContext().setAccessibleDescription("Read-only output report. "
                + "Use arrow keys to read line by line. Press " + "Insert plus Down Arrow for JAWS say all. "
                + "Tab moves to the Close button.");

        JScrollPane reportPanel = new JScrollPane();
        reportPanel.setBounds(new Rectangle(7, 5, 700, 500));
        // Makes the text area the viewport's view so that it scrolls inside the pane.
        reportPanel.getViewport().add(reportText, null);

        reportPanel.setBorder(
                BorderFactory.createEtchedBorder(
                        Color.white,
                        new Color(134, 134, 134)
                        )
                    );

        close = new JButton("Close");
        // Alt+C activates Close.
        close.setMnemonic(KeyEvent.VK_C);
        close.setBounds(new Rectangle(599, 511, 100, 25));
        close.getAccessibleContext().setAccessibleName("Close");

        add(reportPanel);
        add(close);

    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        int linesPerPage = 56;
        int textLineCount = reportText.getLineCount();

        // Page count is (lineCount - 1) / 56 + 1. Example: 100 lines gives pages 0 and 1, holding
        // lines 0 to 55 and 56 to 99; 112 lines also give two pages.
        if (pageIndex < ((textLineCount - 1) / linesPerPage + 1) && pageIndex >= 0) {
            int printableWidth = (int) pf.getImageableWidth();
            // The clip width is the imageable width plus half of it; for example, a 468-point
            // width gives a 702-point clip.
            printableWidth += printableWidth / 2;
            int printableHeight = (int) pf.getImageableHeight();
            int pointsPerRow = 10;

            g.setClip(0, 0, printableWidth, printableHeight);
            // The origin moves to the imageable corner after the clip is set, so the drawing
            // coordinates below start at the printable area.
            g.translate((int) pf.getImageableX(), (int) pf.getImageableY());
            g.setFont(new Font("Courier New", Font.PLAIN, pointsPerRow));
            g.setColor(Color.black);

            int lineFirstPrinted = 0;
            int lineLastPrinted = 0;
            if (pageIndex == 0) {
                lineFirstPrinted = 0;
                lineLastPrinted = Math.min(textLineCount, linesPerPage);
            } else if (pageIndex > 0) {
                lineFirstPrinted = pageIndex * linesPerPage;
                lineLastPrinted = Math.min(textLineCount, lineFirstPrinted + linesPerPage);
            }

            // y is the baseline passed to drawString; it starts at 0 and grows by 10 per line, so
            // 56 lines span 560 points.
            int y = 0;
            for (int line = lineFirstPrinted; line < lineLastPrinted; line++) {
                try {
                    int lineStartOffset = (line == 0) ? 0 : lineStartOffset(line, 0);
                    int lineEndOffset = reportText.getLineEndOffset(line);
                    String lineText = reportText.getText(lineStartOffset, lineEndOffset - lineStartOffset);
                    g.drawString(lineText, 5, y);
                    y += pointsPerRow;
                } catch (Exception exc) {
                    return NO_SUCH_PAGE;
                }
            }
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    /**
     * Adds column to the text area's start offset for the line, and print always passes 0. Any
     * exception, such as a line outside the text, gives 0, the start of the document.
     */
    public int lineStartOffset(int line, int column) {
        int newLineStartOffset;
        try {
            newLineStartOffset = reportText.getLineStartOffset(line) + column;
        } catch (Exception exc) {
            newLineStartOffset = 0;
        }

        return newLineStartOffset;
    }

    @Override
    public JTextArea getReportTextArea() {
        return reportText;
    }

    @Override
    public JButton getClose() {
        return close;
    }

    @Override
    public JPanel asPanel() {
        return this;
    }

    @Override
    public Printable asPrintable() {
        return this;
    }

}
