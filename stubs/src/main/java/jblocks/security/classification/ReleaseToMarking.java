// Stand-in for the jblocks.security.classification library: "REL TO USA, GBR", the same in banner
// and portion form, placed in banner order where the markings file puts REL.
package jblocks.security.classification;

import java.util.List;
import java.util.regex.Pattern;

public class ReleaseToMarking extends Marking {

    private static final Pattern FORM = Pattern.compile("REL TO [A-Z]{3,4}(, [A-Z]{3,4})*");

    private final List<String> countries;

    ReleaseToMarking(List<String> countries) {
        this("REL TO " + String.join(", ", countries), countries, FlatFileMarkingLoader.getInstance().getMarking("REL"));
    }

    private ReleaseToMarking(String text, List<String> countries, Marking rel) {
        super(text, text, rel.section, rel.order);
        this.countries = countries;
    }

    public static ReleaseToMarking parse(String text) throws InvalidMarkingException {
        if (!FORM.matcher(text).matches()) {
            throw new InvalidMarkingException("Not a release-to marking: " + text);
        }
        return new ReleaseToMarking(List.of(text.substring("REL TO ".length()).split(", ")));
    }

    public List<String> getCountries() {
        return countries;
    }
}
