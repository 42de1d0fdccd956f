// Stand-in for the jblocks.security.classification library: the form a classification is parsed in.
package jblocks.security.classification;

public enum RuleScope {
    /** The banner form alone: full level and marking titles. */
    BANNER
}
