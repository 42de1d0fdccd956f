// Stand-in for ezbake's configuration library: thrown when a configuration cannot be loaded.
package ezbake.configuration;

public class EzConfigurationLoaderException extends Exception {

    public EzConfigurationLoaderException(String message) {
        super(message);
    }
}
