// Plays the host of the JSON patient resource: reads one JSON file, {"configuration": {...},
// "patient": {...}}, hands it to MsdrgResource.execute and prints the grouped patient it returns,
// or the error. Run with the project's jar on the class path:
//   java -cp target/msgmce.jar examples/GhostRiderExample.java examples/ghostrider_400_essential.json
import com.quaranix.his.cer.msdrg.resource.MsdrgResource;

import java.nio.file.Files;
import java.nio.file.Path;

public class GhostRiderExample {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -cp target/msgmce.jar examples/GhostRiderExample.java <patient>.json");
            System.exit(2);
        }
        String json = Files.readString(Path.of(args[0]));
        try {
            System.out.println(new MsdrgResource().execute(json));
        } catch (Exception exc) {
            // GhostRiderException for bad JSON or a missing grouper version; a version with no
            // grouper component is refused with an IllegalArgumentException.
            System.out.println("Error: " + exc.getMessage());
            System.exit(1);
        }
    }
}
