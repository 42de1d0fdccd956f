// Stand-in for the accumulo.classification library: writes a jblocks classification as an
// Accumulo visibility expression, "TOP SECRET//SI/TK//REL TO USA, GBR" as "TS&SI&TK&(USA|GBR)".
package accumulo.classification;

import jblocks.security.classification.Classification;
import jblocks.security.classification.InvalidClassificationException;
import jblocks.security.classification.Marking;
import jblocks.security.classification.ReleaseToMarking;

import org.apache.accumulo.core.security.ColumnVisibility;

public final class AccumuloClassificationUtil {

    public static String generateAccumuloVisibilityString(Classification classification)
            throws InvalidClassificationException {
        StringBuilder expression = new StringBuilder(classification.getPortionMarking().split("//")[0]);
        for (Marking marking : classification.getMarkings()) {
            expression.append('&').append(marking instanceof ReleaseToMarking
                    ? "(" + String.join("|", ((ReleaseToMarking) marking).getCountries()) + ")"
                    : marking.getPortionMarking());
        }
        try {
            new ColumnVisibility(expression.toString());
        } catch (IllegalArgumentException e) {
            throw new InvalidClassificationException("Not a valid Accumulo visibility: " + expression);
        }
        return expression.toString();
    }
}
