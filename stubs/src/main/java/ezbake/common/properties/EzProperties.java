// Stand-in for ezbake's EzProperties: typed reads of configuration properties.
package ezbake.common.properties;

import java.util.Properties;

public class EzProperties {

    private final Properties properties;

    public EzProperties(Properties properties, boolean shouldCopy) {
        this.properties = shouldCopy ? (Properties) properties.clone() : properties;
    }

    public String getPath(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
