/*
 * Command-line demonstration that reads each argument as a CAPCO banner and converts it to a
 * Thrift Visibility, printing its formal expression and full text. It then prints the portion
 * marking and full classification recovered from the formal expression alone. A banner that fails
 * prints its message, and the loop moves on to the next argument.
 */
package orion.classification.example;

import ezbake.base.thrift.Visibility;

import jblocks.security.classification.InvalidClassificationException;

import orion.classification.ClassificationConversionException;
import orion.classification.ClassificationToVisibility;
import orion.classification.VisibilityToClassification;
import orion.classification.impl.JBlocksClassificationToVisibility;
import orion.classification.impl.JBlocksVisibilityToClassification;

/**
 * Example: converts each CAPCO banner given, then reads it back from the formal visibility alone.
 */
public class ConvertBanners {

    public static void main(String[] args) {
        ClassificationToVisibility toVisibility = new JBlocksClassificationToVisibility();
        VisibilityToClassification toClassification = new JBlocksVisibilityToClassification();
        for (String banner : args) {
            try {
                // Only banner words parse here, so a portion form such as S//NF fails.
                Visibility visibility = toVisibility.toVisibilityThrift(JBlocksClassificationToVisibility.parse(banner));
                // With the full text dropped, the reverse conversion has to calculate its results
                // from the expression instead of reading the banner back.
                Visibility formalOnly = new Visibility().setFormalVisibility(visibility.getFormalVisibility());
                System.out.printf("%s%n  formal visibility: %s%n  full text: %s%n  portion marking: %s%n"
                        + "  full classification: %s%n", banner, visibility.getFormalVisibility(),
                        visibility.getFullTextVisibility(), toClassification.toPortionMarking(formalOnly),
                        toClassification.toFullClassification(formalOnly));
            } catch (InvalidClassificationException | ClassificationConversionException e) {
                System.out.println(banner + ": " + e.getMessage());
            }
        }
    }
}
