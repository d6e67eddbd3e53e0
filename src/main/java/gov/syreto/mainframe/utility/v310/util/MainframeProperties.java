package gov.syreto.mainframe.utility.v310.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Optional;
import java.util.Properties;
import java.util.function.Function;

/**
 * Class wrapping a properties object got mainframe properties files. Can be
 * extended by implementing components to support additional properties.
 * 
 * The following properties are configured for all subclasses and can be
 * determined by set* and get* methods.
 * 
 */
public class MainframeProperties {
	/**
	 * Property to identify input character set.
	 */
	public static final String PROPERTY_CHARSET = "character.set.to.use";

	/**
	 * Default mainframe character set name is IBM1047.
	 */
	public static final String DEFAULT_INPUT_CHARSET_NAME = "ibm1047";

	/**
	 * Default input character set is called "IBM1047".
	 */
	public static final Charset DEFAULT_INPUT_CHARSET = Charset
		.forName(DEFAULT_INPUT_CHARSET_NAME);

	/**
	 * Name of default system environment variable to check for
	 * property-file-location.
	 */
	public static final String DEFAULT_SYSENV_VAR_PROPFILE_LOCATION = "config";

	// default location is not specified
	private String propertyLocation;

	// name of the system environment variable holding the property file location
	private String propertyLocationSystemEnvVariableName;

	/**
	 * A null value means the platform default charset, which getInputCharacterSet reports as an
	 * empty Optional. A successful load() replaces this field, so a value set before load(),
	 * including null, does not survive it.
	 */
	private Charset inputCharacterSet = DEFAULT_INPUT_CHARSET;

	private Properties props;

	private boolean isLoaded = false;

	/**
	 * Initialize using the default Name of the System Environment variable to
	 * check for definition of the Path to the properties file, as well as no
	 * default for the Path to the properties file.
	 */
	public MainframeProperties() {
		// No fallback path is given. Unless the "config" environment variable names a file, load()
		// returns without reading anything.
		this(null, DEFAULT_SYSENV_VAR_PROPFILE_LOCATION);
	}

	/**
	 * Initialize using the provided Path to the Properties file and provided
	 * Name of the System Environment variable to check for definition of the
	 * Path.
	 * 
	 * @param propertyPath
	 *            Path to the properties file. Can be relative, fully-qualified,
	 *            or if the file is to be found on the classpath.
	 * @param systemEnvVariableName
	 *            Name of the System Environment variable holding the Path.
	 */
	public MainframeProperties(String propertyPath, String systemEnvVariableName) {
		this.propertyLocation = propertyPath;
		this.propertyLocationSystemEnvVariableName = systemEnvVariableName;
		this.props = new Properties();
		this.isLoaded = false;
	}

	/**
	 * Set the input character set. Set this to NULL to use the system-default
	 * character set.
	 * 
	 * @param inputCharacterSet
	 */
	public void setInputCharacterSet(Charset inputCharacterSet) {
		this.inputCharacterSet = inputCharacterSet;
	}

	/**
	 * Get the input character set. Value will not be present if the system
	 * default is to be used.
	 */
	public Optional<Charset> getInputCharacterSet() {
		return Optional.ofNullable(inputCharacterSet);
	}

	/**
	 * Set the default location for the properties file.
	 * 
	 * @param propertyLocation
	 */
	public void setPropertyLocation(String propertyLocation) {
		this.propertyLocation = propertyLocation;
		// Clearing the flag makes the next load() read the new location. Keys loaded earlier stay
		// in props, and a reload only overwrites keys that appear again.
		this.isLoaded = false;
	}

	/**
	 * Get the configured default location for the properties file.
	 */
	public String getPropertyLocation() {
		return this.propertyLocation;
	}

	/**
	 * Set the name of the System Environment Variable that is checked for the
	 * location of the properties file.
	 */
	public void setPropertyLocationSystemEnvVariableName(String envVariableName) {
		this.propertyLocationSystemEnvVariableName = envVariableName;
		this.isLoaded = false;
	}

	/**
	 * Get the configured name of the System Environment Variable that is
	 * checked for the location of the properties file.
	 */
	public String getPropertyLocationSystemEnvVariableName() {
		return this.propertyLocationSystemEnvVariableName;
	}

	/**
	 * Load the properties from disk or classpath resources. Can be called
	 * more than one time.
	 * 
	 * @throws IOException
	 *             if the properties can not be loaded.
	 */
	public void load() throws IOException {
		// Repeated calls do nothing until one of the location setters clears the flag.
		if (isLoaded) {
			return;
		}
		File propFile = null;
		String filePathAndName = null;

		// The environment variable takes precedence over propertyLocation. propertyLocation is
		// used only when the variable is unset or blank.
		if (this.propertyLocationSystemEnvVariableName != null
			&& !StringUtilities.isNullOrEmpty(this.propertyLocationSystemEnvVariableName)) {
			filePathAndName = System.getenv(this.propertyLocationSystemEnvVariableName);
		}

		if (StringUtilities.isNullOrEmpty(filePathAndName)) {
			if (StringUtilities.isNullOrEmpty(this.propertyLocation)) {
				// With no location at all, isLoaded stays false and the charset is left unchanged,
				// so a later call tries again.
				return;
			}
			filePathAndName = this.propertyLocation;
		}

		propFile = new File(filePathAndName);

		InputStream is = null;
		try {
			// The file system is tried first. Class.getResourceAsStream resolves a name without a
			// leading '/' relative to this class's package.
			if (!propFile.exists()) {
				// Try as a resource
				is = getClass().getResourceAsStream(filePathAndName);
				if (is == null) {
					throw new FileNotFoundException(
						String.format(
							"Unable to load properties file. No file found as resource at '%s' or on file system as '%s'",
							filePathAndName, propFile.getCanonicalPath()));
				}
			} else {
				// Try as a file
				is = new FileInputStream(propFile);
			}
			props.load(is);
		} catch (IOException exc) {
			// Any IOException here, including the one thrown just above for a missing resource,
			// reaches the caller as FileNotFoundException with this message.
			throw new FileNotFoundException(
				String.format(
					"Unable to load properties file as resource at '%s' or on file system as '%s'",
					filePathAndName, propFile.getCanonicalPath()));
		} finally {
			if (is != null) {
				is.close();
			}
		}

		// Capture properties
		getProperty(props, PROPERTY_CHARSET, DEFAULT_INPUT_CHARSET, Charset::forName)
			.ifPresent(v -> this.inputCharacterSet = v);

		// The charset property has been applied at this point. A blank or missing value restores
		// DEFAULT_INPUT_CHARSET. An unknown name makes Charset.forName throw an unchecked
		// exception, and then the flag is not set.
		this.isLoaded = true;
	}

	/**
	 * Directly set property value. Should be used sparingly.
	 * 
	 * @param key
	 * @param property
	 */
	public void setProperty(String key, String property) {
		// A later load() overwrites this value if the file defines the same key.
		props.setProperty(key, property);
	}

	/**
	 * Get property by applying a converter to the property value.
	 * 
	 * @param key
	 *            Key
	 * @param defaultValue
	 *            Default value to apply, or NULL.
	 * @param valueConverter
	 *            Value converter implemented as a function.
	 */
	public <P> Optional<P> getProperty(String key, P defaultValue, Function<String, P> valueConverter) {
		return getProperty(props, key, defaultValue, valueConverter);
	}

	/**
	 * Get property as a String.
	 * 
	 * @param key
	 * @param defaultProperty
	 */
	public Optional<String> getProperty(String key, String defaultProperty) {
		return getProperty(props, key, defaultProperty, (val) -> val);
	}

	/**
	 * Get property as a String.
	 * 
	 * @param key
	 */
	public Optional<String> getProperty(String key) {
		return getProperty(props, key, null, (val) -> val);
	}

	public <P> Optional<P> getProperty(String key, Function<String, P> valueConverter) {
		return getProperty(props, key, null, valueConverter);
	}

	private static <P> Optional<P> getProperty(Properties props, String key, P defaultValue,
		Function<String, P> valueConverter) {
		String value = props.getProperty(key);
		// A whitespace-only value counts as missing, so the default applies. A converter that
		// returns null yields an empty Optional.
		if (StringUtilities.isNullOrEmpty(value)) {
			if (defaultValue != null) {
				return Optional.of(defaultValue);
			}
			return Optional.empty();
		}
		return Optional.ofNullable(valueConverter.apply(value));
	}
}
