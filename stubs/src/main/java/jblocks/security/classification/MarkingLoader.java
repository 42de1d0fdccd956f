// Stand-in for the jblocks.security.classification library: where markings are looked up.
package jblocks.security.classification;

public interface MarkingLoader {

    /**
     * @return the marking whose portion form or title is the token, or null for an unknown token
     */
    Marking getMarking(String token);
}
