// Stand-in for ezbake's configuration library: one source of configuration properties.
package ezbake.configuration;

import java.util.Properties;

public interface EzConfigurationLoader {

    Properties loadConfiguration() throws EzConfigurationLoaderException;
}
