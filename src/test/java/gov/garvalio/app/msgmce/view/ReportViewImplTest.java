/*
 * Prints a report of repeated lines through the view's Printable onto an in-memory page. It checks
 * how many pages exist and that something was drawn.
 */
package gov.garvalio.app.msgmce.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class ReportViewImplTest {

    @Test
    void printDrawsTheReportPageByPage() throws Exception {
        ReportViewImpl view = new ReportViewImpl();
        // Sixty newline-ended lines, plus the empty text after the last newline, make up the 61
        // lines that the comment below counts.
        view.getReportTextArea().setText("Final DRG: 194\n".repeat(60));
        PageFormat pageFormat = new PageFormat();
        // The image is sized to the default PageFormat and filled white, so any other pixel
        // afterwards must have been drawn by print.
        BufferedImage page = new BufferedImage((int) pageFormat.getWidth(), (int) pageFormat.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = page.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, page.getWidth(), page.getHeight());
        // 61 lines, 56 a page: the second page holds the last five.
        assertEquals(Printable.PAGE_EXISTS, view.asPrintable().print(graphics, pageFormat, 1));
        // Index 2 would be a third page, which 61 lines at 56 a page never reach.
        assertEquals(Printable.NO_SUCH_PAGE, view.asPrintable().print(graphics, pageFormat, 2));
        boolean drawn = false;
        // Scans column by column and stops at the first pixel that is not white.
        for (int x = 0; x < page.getWidth() && !drawn; x++) {
            for (int y = 0; y < page.getHeight() && !drawn; y++) {
                drawn = page.getRGB(x, y) != Color.WHITE.getRGB();
            }
        }
        assertTrue(drawn);
    }
}
