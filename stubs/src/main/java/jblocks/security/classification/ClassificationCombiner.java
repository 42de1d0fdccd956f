// Stand-in for the jblocks.security.classification library: combines classifications into one.
package jblocks.security.classification;

import java.util.ArrayList;
import java.util.List;

public class ClassificationCombiner {

    private final List<Classification> classifications = new ArrayList<>();

    public void add(Classification classification) {
        classifications.add(classification);
    }

    /** The highest level, every marking, and of REL TO only the countries all share. */
    public Classification getMinimumClassification() throws InvalidClassificationException {
        Classification combined = new Classification(classifications.stream().mapToInt(c -> c.level).max()
                .orElseThrow(() -> new InvalidClassificationException("No classifications to combine")));
        List<String> countries = null;
        for (Classification classification : classifications) {
            for (Marking marking : classification.getMarkings()) {
                if (marking instanceof ReleaseToMarking) {
                    List<String> releasable = ((ReleaseToMarking) marking).getCountries();
                    if (countries == null) {
                        countries = new ArrayList<>(releasable);
                    } else {
                        countries.retainAll(releasable);
                    }
                } else {
                    combined.add(marking);
                }
            }
        }
        if (countries != null) {
            combined.add(new ReleaseToMarking(countries));
        }
        return combined;
    }
}
