package orion.classification;

/**
 * Thrown when a classification or visibility cannot be converted.
 */
public class ClassificationConversionException extends Exception {

    public ClassificationConversionException(String message) {
        super(message);
    }

    public ClassificationConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
