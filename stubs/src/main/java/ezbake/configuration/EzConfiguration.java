// Stand-in for ezbake's configuration library: the properties of its loaders together. The
// system location is a folder of *.properties files named by the system property
// ezconfiguration.dir or the environment variable EZCONFIGURATION_DIR.
package ezbake.configuration;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class EzConfiguration {

    private final Properties properties = new Properties();

    public EzConfiguration() throws EzConfigurationLoaderException {
        this(new EzConfigurationLoader[]{EzConfiguration::loadSystemLocation});
    }

    public EzConfiguration(EzConfigurationLoader... loaders) throws EzConfigurationLoaderException {
        for (EzConfigurationLoader loader : loaders) {
            properties.putAll(loader.loadConfiguration());
        }
    }

    public Properties getProperties() {
        return properties;
    }

    private static Properties loadSystemLocation() throws EzConfigurationLoaderException {
        String directory = System.getProperty("ezconfiguration.dir", System.getenv("EZCONFIGURATION_DIR"));
        File[] files = directory == null ? null
                : new File(directory).listFiles((dir, name) -> name.endsWith(".properties"));
        if (files == null || files.length == 0) {
            throw new EzConfigurationLoaderException("No configuration files in the system location " + directory);
        }
        Properties loaded = new Properties();
        for (File file : files) {
            try (Reader reader = new FileReader(file)) {
                loaded.load(reader);
            } catch (IOException e) {
                throw new EzConfigurationLoaderException("Failed to read " + file + ": " + e);
            }
        }
        return loaded;
    }
}
