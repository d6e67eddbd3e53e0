/*
 * Runs the application's main in file mode, with an input path and an output path, on the sample
 * records plus one short line inserted as the second record. It checks that the short record is
 * reported and skipped while every other record is still grouped and written out.
 */
package gov.garvalio.app.msgmce;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AppControllerTest {

    @Test
    void fileModeReportsEveryRecordAndNamesTheShortOne(@TempDir Path dir) throws Exception {
        List<String> records = Files.readAllLines(Path.of("examples/msgmce_records.txt"));
        // "DOE SHORT" is 9 characters and goes in at list index 1, so it is record 2 in the
        // report.
        records.add(1, "DOE SHORT");
        Path input = Files.write(dir.resolve("records.txt"), records);
        Path output = dir.resolve("reports.txt");
        AppController.main(new String[] {input.toString(), output.toString()});
        String reports = Files.readString(output);
        assertTrue(reports.contains("Record 2: 9 characters, too short for the record layout; not processed."));
        // The sample's versions 400, 391 and 390, in record order.
        Matcher finalDrgs = Pattern.compile("Final DRG: +(\\d+)").matcher(reports);
        StringBuilder drgs = new StringBuilder();
        while (finalDrgs.find()) {
            drgs.append(finalDrgs.group(1)).append(' ');
        }
        assertEquals("194 195 341 ", drgs.toString());
    }
}
