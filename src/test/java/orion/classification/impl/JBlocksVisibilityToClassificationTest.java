/*
 * Tests that a Visibility is read back through its full text when that text is a banner that
 * parses. When the full text is missing or does not parse, the result is calculated from the
 * formal expression instead. If the caller disallows calculation, a
 * ClassificationConversionException is expected.
 */
package orion.classification.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ezbake.base.thrift.Visibility;

import org.junit.Test;

import orion.classification.ClassificationConversionException;
import orion.classification.ClassificationToVisibility;
import orion.classification.VisibilityToClassification;

public class JBlocksVisibilityToClassificationTest {

    private final ClassificationToVisibility toVisibility = new JBlocksClassificationToVisibility();
    private final VisibilityToClassification converter = new JBlocksVisibilityToClassification();

    // the formal visibility differs from the full text, so a value calculated from it would show
    private final Visibility withFullText = new Visibility().setFormalVisibility("S").setFullTextVisibility("SECRET//NOFORN");

    @Test
    public void portionMarkingFromFullText() throws Exception {
        // Calculated from the formal S alone the answer would be S, so S//NF shows the full text
        // was read.
        assertEquals("S//NF", converter.toPortionMarking(withFullText));
    }

    @Test
    public void fullClassificationFromFullText() throws Exception {
        assertEquals("SECRET//NOFORN", converter.toFullClassification(withFullText));
    }

    @Test
    public void calculatedFromFormalVisibilityWhenFullTextIsAbsentOrDoesNotParse() throws Exception {
        String formal = toVisibility.toVisibility(JBlocksClassificationToVisibility.parse("TOP SECRET//SI/TK//REL TO USA, GBR"));
        Visibility absent = new Visibility().setFormalVisibility(formal);
        // Full text in portion form counts as unparsable, so the expected answers come from the
        // formal expression.
        Visibility unparsable = new Visibility().setFormalVisibility(formal).setFullTextVisibility("TS//SI/TK");
        assertEquals("TS//SI/TK//REL TO USA, GBR", converter.toPortionMarking(absent));
        assertEquals("TOP SECRET//SI/TK//REL TO USA, GBR", converter.toFullClassification(unparsable));
    }

    @Test
    public void noCalculatedValueWhenNotAllowed() {
        Visibility absent = new Visibility().setFormalVisibility("S&NF");
        Visibility unparsable = new Visibility().setFormalVisibility("S&NF").setFullTextVisibility("S//NF");
        // With calculation turned off, a missing full text and one in portion form both leave
        // nothing to return.
        assertThrows(ClassificationConversionException.class, () -> converter.toPortionMarking(absent, false));
        assertThrows(ClassificationConversionException.class, () -> converter.toFullClassification(unparsable, false));
    }
}
