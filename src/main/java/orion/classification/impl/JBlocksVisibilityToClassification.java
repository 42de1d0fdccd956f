/*
 * Turns an Accumulo-style Visibility back into a CAPCO portion marking or full classification.
 * Each conversion first parses the full-text visibility with banner rules. If that field is unset
 * or fails to parse, it falls back, when allowed, to interpreting the formal visibility expression
 * through ClassificationVisibilityInterpreter. The one-argument methods always allow that
 * fallback.
 */
package orion.classification.impl;

import accumulo.classification.ClassificationVisibilityInterpreter;

import ezbake.base.thrift.Visibility;

import jblocks.security.classification.Classification;
import jblocks.security.classification.InvalidClassificationException;
import jblocks.security.classification.RuleScope;

import org.apache.accumulo.core.security.Authorizations;
import org.apache.accumulo.core.security.ColumnVisibility;
import org.apache.accumulo.core.security.VisibilityInterpreter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import orion.classification.ClassificationConversionException;
import orion.classification.ClassificationToVisibility;
import orion.classification.VisibilityToClassification;

/**
 * Class that converts from an accumulo visibility to a CAPCO classification string.
 */
public class JBlocksVisibilityToClassification implements VisibilityToClassification {

    private static final Logger logger = LoggerFactory.getLogger(ClassificationToVisibility.class);

    /**
     * An empty authorization set, shared by every interpretation of a formal visibility.
     */
    private static final Authorizations authorizations = new Authorizations();

    @Override
    public String toPortionMarking(Visibility visibility) throws ClassificationConversionException {
        // Passes true, so the value calculated from the formal visibility is allowed.
        return toPortionMarking(visibility, true);
    }

    @Override
    public String toFullClassification(Visibility visibility) throws ClassificationConversionException {
        return toFullClassification(visibility, true);
    }

    @Override
    public String toPortionMarking(Visibility visibility, boolean allowCalculated)
            throws ClassificationConversionException {
        if (visibility.isSetFullTextVisibility()) {
            Classification classification = getClassificationFromText(visibility);
            // A null result means the text failed to parse, and control falls through to the
            // calculated path instead of throwing.
            if (classification != null) {
                return classification.getPortionMarking();
            }
        }
        // With calculation disallowed, an unset or unparseable full text is an error.
        if (!allowCalculated) {
            throw new ClassificationConversionException("No full text visibility available to determine portion marking value");
        }
        return getClassificationFromVisibility(visibility).getAbbreviatedValue();
    }

    @Override
    public String toFullClassification(Visibility visibility, boolean allowCalculated)
            throws ClassificationConversionException {
        if (visibility.isSetFullTextVisibility()) {
            Classification classification = getClassificationFromText(visibility);
            if (classification != null) {
                return classification.getTitle();
            }
        }
        if (!allowCalculated) {
            throw new ClassificationConversionException("No full text visibility available to determine Classification" +
                    " value");
        }
        return getClassificationFromVisibility(visibility).getFullValue();
    }

    /**
     * Returns null instead of throwing when the text is not a valid banner classification; the
     * parse error is only logged.
     */
    private Classification getClassificationFromText(Visibility visibility) {
        Classification classification = null;
        String capco = visibility.getFullTextVisibility();
        try {
            classification = Classification.parse(capco, RuleScope.BANNER);
        } catch (InvalidClassificationException e) {
            logger.error("Failed to parse the full text visibility into a valid classification", e);
        }
        return classification;
    }

    /**
     * Builds a ColumnVisibility from the formal visibility string and lets the interpreter derive
     * the classification from it, using the empty authorizations.
     */
    private VisibilityInterpreter getClassificationFromVisibility(Visibility visibility) {
        ClassificationVisibilityInterpreter interpreter = new ClassificationVisibilityInterpreter();
        return interpreter.create(new ColumnVisibility(visibility.getFormalVisibility()), authorizations);
    }
}
