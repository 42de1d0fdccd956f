// Stand-in for the jblocks.security.classification library: a marking that does not parse.
package jblocks.security.classification;

public class InvalidMarkingException extends Exception {

    public InvalidMarkingException(String message) {
        super(message);
    }
}
