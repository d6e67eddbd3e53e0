/*
 * Checks where MainframeProperties reads from: a file path, a class path resource, or the location
 * named by an environment variable. It also checks how the character set property sets the input
 * character set. The constructor takes a location and a variable name, and load does the reading,
 * so a location can be changed and loaded again on the same object.
 */
package gov.syreto.mainframe.utility.v310.util;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MainframePropertiesTest {
    /**
     * Names a variable the tests expect to be absent, so the location given to the constructor is
     * used.
     */
    private static final String UNSET_VARIABLE = "MAINFRAME_PROPERTIES_TEST_UNSET";

    @Test
    void loadsAFileOrAResourceWithItsCharacterSet(@TempDir Path dir) throws Exception {
        // The file sets character.set.to.use to UTF-8, which getInputCharacterSet must report,
        // plus one ordinary key to read back.
        Path file = Files.writeString(dir.resolve("mainframe.properties"), "character.set.to.use=UTF-8\nkey=value\n");
        MainframeProperties properties = new MainframeProperties(null, UNSET_VARIABLE);
        properties.load();
        // Without any location nothing is read and the default input character set stays.
        assertEquals(Optional.of(MainframeProperties.DEFAULT_INPUT_CHARSET), properties.getInputCharacterSet());
        // Reloading after setPropertyLocation shows that the location can change between loads.
        properties.setPropertyLocation(file.toString());
        properties.load();
        assertEquals(Optional.of(StandardCharsets.UTF_8), properties.getInputCharacterSet());
        assertEquals(Optional.of("value"), properties.getProperty("key"));

        // A class path resource without the character set property restores the default.
        MainframeProperties resource = new MainframeProperties("/META-INF/maven/com.google.guava/guava/pom.properties",
                UNSET_VARIABLE);
        // Clearing the character set first proves that the default seen after load is set by load
        // itself, not left over from construction.
        resource.setInputCharacterSet(null);
        resource.load();
        assertEquals(Optional.of("guava"), resource.getProperty("artifactId"));
        assertEquals(Optional.of(MainframeProperties.DEFAULT_INPUT_CHARSET), resource.getInputCharacterSet());
    }

    @Test
    void environmentVariableGoesBeforeThePathAndMissingFilesFail(@TempDir Path dir) throws Exception {
        Path file = Files.writeString(dir.resolve("mainframe.properties"), "key=value\n");
        // PATH names no properties file, so loading through it fails although the path is valid.
        MainframeProperties properties = new MainframeProperties(file.toString(), "PATH");
        FileNotFoundException exc = assertThrows(FileNotFoundException.class, properties::load);
        // The message carries the PATH value, showing which location was tried.
        assertTrue(exc.getMessage().contains(System.getenv("PATH")));
        // A missing file with no variable set fails at load, not at construction.
        assertThrows(FileNotFoundException.class,
                new MainframeProperties(dir.resolve("missing.properties").toString(), UNSET_VARIABLE)::load);
    }
}
