// Stand-in for ezbake's Thrift struct ClassificationMarkings: a plain class, no Thrift compiler.
package ezbake.base.thrift;

public class ClassificationMarkings {

    /**
     * A Thrift-generated struct has an isSet method for each field; this stub gives none for
     * classification.
     */
    private String classification;
    private String atomicEnergyMarkings;
    private String nonICMarkings;
    private String sciControls;
    private String disseminationControls;
    private String releasableTo;
    private String fgiSourceOpen;
    private String fgiSourceProtected;
    private String nonUsControls;
    private String sarIdentifier;

    public String getClassification() {
        return classification;
    }

    public ClassificationMarkings setClassification(String classification) {
        this.classification = classification;
        return this;
    }

    public String getAtomicEnergyMarkings() {
        return atomicEnergyMarkings;
    }

    public boolean isSetAtomicEnergyMarkings() {
        return atomicEnergyMarkings != null;
    }

    public ClassificationMarkings setAtomicEnergyMarkings(String atomicEnergyMarkings) {
        this.atomicEnergyMarkings = atomicEnergyMarkings;
        return this;
    }

    public String getNonICMarkings() {
        return nonICMarkings;
    }

    public boolean isSetNonICMarkings() {
        return nonICMarkings != null;
    }

    public ClassificationMarkings setNonICMarkings(String nonICMarkings) {
        this.nonICMarkings = nonICMarkings;
        return this;
    }

    public String getSciControls() {
        return sciControls;
    }

    public boolean isSetSciControls() {
        return sciControls != null;
    }

    public ClassificationMarkings setSciControls(String sciControls) {
        this.sciControls = sciControls;
        return this;
    }

    public String getDisseminationControls() {
        return disseminationControls;
    }

    public boolean isSetDisseminationControls() {
        return disseminationControls != null;
    }

    public ClassificationMarkings setDisseminationControls(String disseminationControls) {
        this.disseminationControls = disseminationControls;
        return this;
    }

    public String getReleasableTo() {
        return releasableTo;
    }

    public boolean isSetReleasableTo() {
        return releasableTo != null;
    }

    public ClassificationMarkings setReleasableTo(String releasableTo) {
        this.releasableTo = releasableTo;
        return this;
    }

    public String getFgiSourceOpen() {
        return fgiSourceOpen;
    }

    public boolean isSetFgiSourceOpen() {
        return fgiSourceOpen != null;
    }

    public ClassificationMarkings setFgiSourceOpen(String fgiSourceOpen) {
        this.fgiSourceOpen = fgiSourceOpen;
        return this;
    }

    public String getFgiSourceProtected() {
        return fgiSourceProtected;
    }

    public boolean isSetFgiSourceProtected() {
        return fgiSourceProtected != null;
    }

    public ClassificationMarkings setFgiSourceProtected(String fgiSourceProtected) {
        this.fgiSourceProtected = fgiSourceProtected;
        return this;
    }

    public String getNonUsControls() {
        return nonUsControls;
    }

    public boolean isSetNonUsControls() {
        return nonUsControls != null;
    }

    public ClassificationMarkings setNonUsControls(String nonUsControls) {
        this.nonUsControls = nonUsControls;
        return this;
    }

    public String getSarIdentifier() {
        return sarIdentifier;
    }

    public boolean isSetSarIdentifier() {
        return sarIdentifier != null;
    }

    public ClassificationMarkings setSarIdentifier(String sarIdentifier) {
        this.sarIdentifier = sarIdentifier;
        return this;
    }
}
