// Stand-in for the jblocks.security.classification library: a classification that does not parse.
package jblocks.security.classification;

public class InvalidClassificationException extends Exception {

    public InvalidClassificationException(String message) {
        super(message);
    }
}
