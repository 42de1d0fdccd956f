/*
 * Declares conversions of a classification, given either as a jblocks object or as an ezbake
 * Thrift struct, into three forms: an Accumulo visibility expression, a Thrift Visibility that
 * also carries banner text, or the banner text alone.
 */
package orion.classification;

import ezbake.base.thrift.Visibility;

import jblocks.security.classification.Classification;

/**
 * Converts classifications into Accumulo visibility expressions plus a full-text title.
 */
public interface ClassificationToVisibility {

    String toVisibility(Classification classification) throws ClassificationConversionException;

    Visibility toVisibilityThrift(Classification classification) throws ClassificationConversionException;

    String toVisibility(ezbake.base.thrift.Classification classification) throws ClassificationConversionException;

    Visibility toVisibilityThrift(ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException;

    /**
     * Writes into the given Visibility instead of returning a new one; the tests expect it to
     * replace any values already there.
     */
    void updateVisibilityThrift(Visibility visibility, ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException;

    String toFullText(ezbake.base.thrift.Classification classification) throws ClassificationConversionException;
}
