// Stand-in for ezbake's Thrift struct Classification: a plain class, no Thrift compiler.
package ezbake.base.thrift;

public class Classification {

    private String CAPCOString;
    /**
     * A Thrift-generated struct would also have isSetMarkings for this field; this stub has no
     * such method.
     */
    private ClassificationMarkings markings;

    public String getCAPCOString() {
        return CAPCOString;
    }

    public boolean isSetCAPCOString() {
        return CAPCOString != null;
    }

    public Classification setCAPCOString(String CAPCOString) {
        this.CAPCOString = CAPCOString;
        return this;
    }

    public ClassificationMarkings getMarkings() {
        return markings;
    }

    public Classification setMarkings(ClassificationMarkings markings) {
        this.markings = markings;
        return this;
    }
}
