package gov.garvalio.app.msgmce.presenter;

import com.quaranix.his.msgmce.model.msgmce.MsgMceInput;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * The non-interactive twin of the form: processes a file of fixed-length records, one a line,
 * record by record as the form's Report does, and writes their reports to an output file.
 */
public class FilePresenterImpl extends MsgMcePresenter {

    /**
     * A record too short for the layout is reported by its number and the rest go on.
     */
    public void process(Path inputFile, Path outputFile) throws IOException {
        List<String> lines = Files.readAllLines(inputFile);
        try (BufferedWriter writer = Files.newBufferedWriter(outputFile)) {
            for (int recordNumber = 1; recordNumber <= lines.size(); recordNumber++) {
                String line = lines.get(recordNumber - 1);
                MsgMceInput input;
                try {
                    input = new MsgMceInput(line, recordNumber);
                } catch (StringIndexOutOfBoundsException e) {
                    writer.write("Record " + recordNumber + ": " + line.length()
                            + " characters, too short for the record layout; not processed.");
                    writer.newLine();
                    continue;
                }
                writer.write(report(input));
                writer.newLine();
            }
        }
    }
}
