import gov.garvalio.grouper.mainframe.Msdrg;
import gov.syreto.mainframe.utility.v310.util.MainframeProperties;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Plays the mainframe host: reads fixed-width claims, one a line, from the file named on the
 * command line and prints the 1162-character grouper result of each. Lines that are blank or start
 * with '#' are skipped, and each claim is padded with blanks to the full record length.
 *
 * <pre>java -cp target/msgmce.jar examples/MainframeExample.java examples/mainframe_claims.txt</pre>
 */
public class MainframeExample {
    private static final int RECORD_LENGTH = 638;

    public static void main(String[] args) throws Exception {
        // The wrapper decodes IBM-1047 by default; these claims are plain text, read as they are.
        MainframeProperties properties = new MainframeProperties();
        properties.setInputCharacterSet(null);
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println(Msdrg.processMsdrg(String.format("%-" + RECORD_LENGTH + "s", line), properties));
            }
        }
    }
}
