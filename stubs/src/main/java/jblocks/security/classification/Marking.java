// Stand-in for the jblocks.security.classification library: one CAPCO marking.
package jblocks.security.classification;

public class Marking {

    private final String portionMarking;
    private final String title;
    final String section;
    /** Place in banner order: the markings file's order, grouped by section. */
    final int order;

    Marking(String portionMarking, String title, String section, int order) {
        this.portionMarking = portionMarking;
        this.title = title;
        this.section = section;
        this.order = order;
    }

    public String getPortionMarking() {
        return portionMarking;
    }

    public String getTitle() {
        return title;
    }
}
