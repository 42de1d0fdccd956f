// Stand-in for the jblocks.security.classification library: a CAPCO classification, a level and
// its markings. Banner form "TOP SECRET//SI/TK//NOFORN", portion form "TS//SI/TK//NF".
package jblocks.security.classification;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

public class Classification {

    private static final List<String> LEVEL_TITLES = List.of("UNCLASSIFIED", "CONFIDENTIAL", "SECRET", "TOP SECRET");
    private static final List<String> LEVEL_PORTIONS = List.of("U", "C", "S", "TS");

    final int level;
    private final List<Marking> markings = new ArrayList<>();

    Classification(int level) {
        this.level = level;
    }

    public static Classification parse(String text) throws InvalidClassificationException {
        return parse(text, false);
    }

    public static Classification parse(String text, RuleScope scope) throws InvalidClassificationException {
        return parse(text, scope == RuleScope.BANNER);
    }

    private static Classification parse(String text, boolean bannerOnly) throws InvalidClassificationException {
        String[] sections = text.split("//");
        int level = LEVEL_TITLES.indexOf(sections[0]);
        if (level < 0 && !bannerOnly) {
            level = LEVEL_PORTIONS.indexOf(sections[0]);
        }
        if (level < 0) {
            throw new InvalidClassificationException("Unknown classification level in: " + text);
        }
        Classification classification = new Classification(level);
        MarkingLoader loader = FlatFileMarkingLoader.getInstance();
        try {
            for (int i = 1; i < sections.length; i++) {
                for (String token : sections[i].split("/")) {
                    Marking marking = token.startsWith("REL TO ") ? ReleaseToMarking.parse(token) : loader.getMarking(token);
                    if (marking == null || bannerOnly && !marking.getTitle().equals(token)) {
                        throw new InvalidClassificationException("Unknown marking " + token + " in: " + text);
                    }
                    classification.add(marking);
                }
            }
        } catch (InvalidMarkingException e) {
            throw new InvalidClassificationException(e.getMessage());
        }
        return classification;
    }

    public String getTitle() {
        return format(LEVEL_TITLES, Marking::getTitle);
    }

    public String getPortionMarking() {
        return format(LEVEL_PORTIONS, Marking::getPortionMarking);
    }

    /**
     * Adds the marking in banner order, unless one of the same portion form is present.
     */
    public void add(Marking marking) {
        if (markings.stream().noneMatch(m -> m.getPortionMarking().equals(marking.getPortionMarking()))) {
            markings.add(marking);
            markings.sort(Comparator.comparingInt(m -> m.order));
        }
    }

    public void add(List<Marking> markingList) {
        markingList.forEach(this::add);
    }

    public void remove(Marking marking) {
        markings.remove(marking);
    }

    /**
     * @return a copy, so that a caller may remove markings while looping over it
     */
    public List<Marking> getMarkings() {
        return new ArrayList<>(markings);
    }

    private String format(List<String> levels, Function<Marking, String> form) {
        StringBuilder text = new StringBuilder(levels.get(level));
        String section = null;
        for (Marking marking : markings) {
            text.append(marking.section.equals(section) ? "/" : "//").append(form.apply(marking));
            section = marking.section;
        }
        return text.toString();
    }
}
