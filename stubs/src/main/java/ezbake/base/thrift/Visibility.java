// Stand-in for ezbake's Thrift struct Visibility: a plain class, no Thrift compiler.
package ezbake.base.thrift;

/**
 * Lacks equals and hashCode, so instances with equal fields are unequal here, unlike
 * Thrift-generated structs.
 */
public class Visibility {

    private String formalVisibility;
    private String fullTextVisibility;

    public String getFormalVisibility() {
        return formalVisibility;
    }

    public boolean isSetFormalVisibility() {
        return formalVisibility != null;
    }

    public Visibility setFormalVisibility(String formalVisibility) {
        this.formalVisibility = formalVisibility;
        return this;
    }

    public String getFullTextVisibility() {
        return fullTextVisibility;
    }

    public boolean isSetFullTextVisibility() {
        return fullTextVisibility != null;
    }

    public Visibility setFullTextVisibility(String fullTextVisibility) {
        this.fullTextVisibility = fullTextVisibility;
        return this;
    }
}
