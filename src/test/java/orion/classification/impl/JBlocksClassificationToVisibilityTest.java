/*
 * Checks the jblocks-backed ClassificationToVisibility. Parsing must accept banner words only. A
 * parsed classification, and a Thrift Classification taken either from its CAPCO string or from
 * its separate marking fields, must turn into the expected Accumulo expression and banner text.
 * Unknown levels, markings and countries must end in ClassificationConversionException. The tests
 * also check that combining classifications and extra marking definitions take effect.
 */
package orion.classification.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ezbake.base.thrift.Classification;
import ezbake.base.thrift.ClassificationMarkings;
import ezbake.base.thrift.Visibility;

import java.util.List;

import jblocks.security.classification.InvalidClassificationException;

import org.junit.Test;

import orion.classification.ClassificationConversionException;
import orion.classification.ClassificationToVisibility;

public class JBlocksClassificationToVisibilityTest {

    private final ClassificationToVisibility converter = new JBlocksClassificationToVisibility();

    @Test
    public void parseTakesTheBannerFormOnly() throws Exception {
        assertEquals("S//NF", JBlocksClassificationToVisibility.parse("SECRET//NOFORN").getPortionMarking());
        // S fails because only full level titles are accepted, and NF fails because a banner must
        // name the marking by its title, NOFORN.
        assertThrows(InvalidClassificationException.class, () -> JBlocksClassificationToVisibility.parse("S//NOFORN"));
        assertThrows(InvalidClassificationException.class, () -> JBlocksClassificationToVisibility.parse("SECRET//NF"));
    }

    @Test
    public void classificationToVisibility() throws Exception {
        var classification = JBlocksClassificationToVisibility.parse("TOP SECRET//SI/TK//REL TO USA, GBR");
        Visibility visibility = converter.toVisibilityThrift(classification);
        // Level and markings are joined with &, while the REL TO countries form one OR group in
        // parentheses, so holding any one of them satisfies that term.
        assertEquals("TS&SI&TK&(USA|GBR)", converter.toVisibility(classification));
        assertEquals("TS&SI&TK&(USA|GBR)", visibility.getFormalVisibility());
        assertEquals("TOP SECRET//SI/TK//REL TO USA, GBR", visibility.getFullTextVisibility());
    }

    @Test
    public void capcoStringWinsOverMarkingsAndIsKeptAsGiven() throws Exception {
        // The markings ask for TOP SECRET, yet the result is S&NF, so a CAPCO string that is set
        // takes precedence over the markings.
        Classification classification = new Classification().setCAPCOString("S//NF")
                .setMarkings(new ClassificationMarkings().setClassification("TOP SECRET"));
        Visibility visibility = new Visibility().setFormalVisibility("U").setFullTextVisibility("UNCLASSIFIED");
        converter.updateVisibilityThrift(visibility, classification);
        assertEquals("S&NF", visibility.getFormalVisibility());
        // The prefilled fields are both replaced, and the full text stays in the portion form
        // given rather than being expanded to a banner.
        assertEquals("S//NF", visibility.getFullTextVisibility());
    }

    @Test
    public void unparsableCapcoStringThrows() {
        Classification classification = new Classification()
                .setCAPCOString("SECRET//NOT A MARKING");
        assertThrows(ClassificationConversionException.class, () -> converter.toVisibility(classification));
    }

    @Test
    public void markingFieldsToVisibility() throws Exception {
        Classification classification = new Classification().setMarkings(new ClassificationMarkings()
                .setClassification("SECRET").setAtomicEnergyMarkings("RD").setNonICMarkings("DS")
                .setSciControls("SI-G UNKNOWN").setDisseminationControls("NF OC").setReleasableTo("GBR USA GBR")
                .setFgiSourceOpen("FGI").setNonUsControls("BOHEMIA").setSarIdentifier("SAR-BP"));
        Visibility visibility = converter.toVisibilityThrift(classification);
        // SI-G splits into SI and G, and the releasable list GBR USA GBR becomes USA|GBR, with the
        // duplicate GBR dropped and USA first.
        assertEquals("S&SI&G&BOHEMIA&SAR-BP&RD&FGI&(USA|GBR)&DS", visibility.getFormalVisibility());
        assertEquals("SECRET//SI/G//BOHEMIA//SAR-BP//RESTRICTED DATA//FGI//REL TO USA, GBR//LIMDIS",
                converter.toFullText(classification));
    }

    @Test
    public void badBaseClassificationOrReleasableListThrows() {
        ClassificationMarkings badBase = new ClassificationMarkings().setClassification("SEKRET");
        ClassificationMarkings badReleasable = new ClassificationMarkings().setClassification("SECRET").setReleasableTo("GB");
        // SEKRET is no known level and GB is not accepted as a country, and both surface as
        // ClassificationConversionException.
        assertThrows(ClassificationConversionException.class, () -> converter.toVisibility(new Classification().setMarkings(badBase)));
        assertThrows(ClassificationConversionException.class, () -> converter.toFullText(new Classification().setMarkings(badReleasable)));
    }

    @Test
    public void combinedClassificationCoversAllGiven() throws Exception {
        var combined = JBlocksClassificationToVisibility.getCombinedClassification(List.of(
                JBlocksClassificationToVisibility.parse("SECRET//REL TO USA, GBR, CAN"),
                JBlocksClassificationToVisibility.parse("TOP SECRET//SI//REL TO USA, GBR")));
        // The result takes the higher level, TOP SECRET, keeps SI, and releases only to countries
        // both allow: USA, GBR, CAN against USA, GBR leaves USA, GBR.
        assertEquals("TOP SECRET//SI//REL TO USA, GBR", combined.getTitle());
    }

    @Test
    public void siteMarkingsFileIsLoaded() throws Exception {
        // HCS is written after SI but comes first in the expected expression, so markings follow
        // their defined order, not the order given.
        assertEquals("TS&HCS&SI", converter.toVisibility(JBlocksClassificationToVisibility.parse("TOP SECRET//SI/HCS")));
    }
}
