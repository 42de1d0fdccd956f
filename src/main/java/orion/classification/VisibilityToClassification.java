package orion.classification;

import ezbake.base.thrift.Visibility;

/**
 * Reads a visibility back into a portion marking or a full classification.
 */
public interface VisibilityToClassification {

    String toPortionMarking(Visibility visibility) throws ClassificationConversionException;

    String toFullClassification(Visibility visibility) throws ClassificationConversionException;

    String toPortionMarking(Visibility visibility, boolean allowCalculated) throws ClassificationConversionException;

    String toFullClassification(Visibility visibility, boolean allowCalculated)
            throws ClassificationConversionException;
}
