// Stand-in for ezbake's configuration library: reads ezconfiguration.properties from the classpath.
package ezbake.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ClasspathConfigurationLoader implements EzConfigurationLoader {

    public static final String FILE_NAME = "ezconfiguration.properties";

    @Override
    public Properties loadConfiguration() throws EzConfigurationLoaderException {
        try (InputStream in = ClasspathConfigurationLoader.class.getClassLoader().getResourceAsStream(FILE_NAME)) {
            if (in == null) {
                throw new EzConfigurationLoaderException(FILE_NAME + " is not on the classpath");
            }
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            throw new EzConfigurationLoaderException("Failed to read " + FILE_NAME + ": " + e);
        }
    }
}
