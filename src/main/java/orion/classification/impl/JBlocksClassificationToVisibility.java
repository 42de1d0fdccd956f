/*
 * Converts jBlocks classifications and thrift classification records into Accumulo visibility
 * expressions and full-text titles. A static initializer runs once per class load. It reads the
 * markings path from EzConfiguration, points the shared FlatFileMarkingLoader at that file or
 * leaves it on its defaults, and fills the replacement and ignore tables. A thrift record is
 * resolved either from its CAPCO string or by building a Classification from its separate marking
 * fields, which getMarkings looks up through those tables and the loader. The result is then
 * rendered through AccumuloClassificationUtil.
 */
package orion.classification.impl;

import accumulo.classification.AccumuloClassificationUtil;

import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import ezbake.base.thrift.ClassificationMarkings;
import ezbake.base.thrift.Visibility;
import ezbake.common.properties.EzProperties;
import ezbake.configuration.ClasspathConfigurationLoader;
import ezbake.configuration.EzConfiguration;
import ezbake.configuration.EzConfigurationLoader;
import ezbake.configuration.EzConfigurationLoaderException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jblocks.security.classification.Classification;
import jblocks.security.classification.ClassificationCombiner;
import jblocks.security.classification.FlatFileMarkingLoader;
import jblocks.security.classification.InvalidClassificationException;
import jblocks.security.classification.InvalidMarkingException;
import jblocks.security.classification.Marking;
import jblocks.security.classification.MarkingLoader;
import jblocks.security.classification.ReleaseToMarking;
import jblocks.security.classification.RuleScope;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import orion.classification.ClassificationConversionException;
import orion.classification.ClassificationToVisibility;

public class JBlocksClassificationToVisibility implements ClassificationToVisibility {

    private static final Logger logger = LoggerFactory.getLogger(ClassificationToVisibility.class);
    /**
     * Shared marking loader, obtained once in the static initializer; getMarkings resolves every
     * marking name that is not ignored or replaced through it.
     */
    private static final MarkingLoader loader;
    /**
     * Marking names that getMarkings drops before any lookup.
     */
    private static final List<String> markingsToIgnore = new ArrayList<>();
    /**
     * Maps one marking name to the names it stands for; getMarkings expands a key into all of its
     * values in insertion order, so SI-G becomes G and then SI.
     */
    private static Multimap<String, String> markingsToReplace = ArrayListMultimap.create();

    /**
     * Loads the EzConfiguration from the classpath, falling back to the system location, and sets the
     * {@link MarkingLoader} instance to a {@link FlatFileMarkingLoader} configured with the primary markings file
     * pointed to by the jblocks.markings.path property.
     * If this property is not present or the file does not exist, the MarkingLoader instance is a
     * {@link FlatFileMarkingLoader} configured with the default markings.
     */
    static {
        URL markingsFileURL = null;
        String markingsFilePath = null;
        EzConfiguration ezConfiguration = null;
        try {
            // The classpath configuration is tried first; any failure is swallowed and leaves
            // ezConfiguration null, which is what triggers the system-location attempt below.
            ezConfiguration = new EzConfiguration(new EzConfigurationLoader[]{new ClasspathConfigurationLoader()});
            logger.info("Loaded EZConfiguration file from classpath");
        } catch (RuntimeException | EzConfigurationLoaderException ignored) {
        }
        try {
            if (ezConfiguration == null) {
                ezConfiguration = new EzConfiguration();
                logger.info("Loaded EZConfiguration file from system location");
            }
        } catch (RuntimeException | EzConfigurationLoaderException ignored) {
        }
        // If both loads failed, markingsFilePath stays null and the default markings are used.
        if (ezConfiguration != null) {
            EzProperties ezProperties = new EzProperties(ezConfiguration.getProperties(), true);
            markingsFilePath = ezProperties.getPath("jblocks.markings.path", null);
            logger.info("jblocks.markings.path: {}", markingsFilePath);
        }
        if (markingsFilePath != null) {
            File markingsFile = new File(markingsFilePath);
            // A missing file and a path that cannot become a URL both leave markingsFileURL null,
            // so the loader falls back to its default markings instead of failing class loading.
            if (markingsFile.exists()) {
                URI uri = markingsFile.toURI();
                try {
                    markingsFileURL = uri.toURL();
                } catch (MalformedURLException e) {
                    logger.error("MalformedURLException from jblocks.markings.path uri {}", uri);
                }
            } else {
                logger.error("Markings file from jblocks.markings.path could not be found.");
            }
        }
        if (markingsFileURL != null) {
            logger.info("Loading jblocks markings file from: {}", markingsFileURL.toString());
            // The primary URL is set before getInstance is called below, so the file is in place
            // when the shared loader is obtained.
            FlatFileMarkingLoader.setPrimaryURL(markingsFileURL);
        } else {
            logger.info("Loading default jblocks markings.");
        }
        loader = FlatFileMarkingLoader.getInstance();

        // hardcoded replacement markings
        parseOverrideStringIntoMap("SI-G=G,SI");
        // getMarkings discards these names; REL tokens inside a marking field are dropped, and
        // releasability only enters through getRelToMarking from the releasableTo field.
        markingsToIgnore.add("ORCON");
        markingsToIgnore.add("OC");
        markingsToIgnore.add("REL");
    }

    /**
     * Parses with banner-scope rules, whereas the thrift overloads below call Classification.parse
     * without a scope.
     */
    public static Classification parse(String classification) throws InvalidClassificationException {
        return Classification.parse(classification, RuleScope.BANNER);
    }

    @Override
    public String toVisibility(Classification classification) throws ClassificationConversionException {
        // Failures are wrapped in ClassificationConversionException, so callers only handle the
        // interface's exception type.
        try {
            return AccumuloClassificationUtil.generateAccumuloVisibilityString(classification);
        } catch (InvalidClassificationException e) {
            logger.error("Failed to generate an accumulo visibility string");
            throw new ClassificationConversionException("Failed to parse the classification " +
                    "and generate accumulo visibility.", e);
        }
    }

    @Override
    public Visibility toVisibilityThrift(Classification classification) throws ClassificationConversionException {
        try {
            // The formal visibility is the Accumulo expression and the full-text visibility is the
            // classification title.
            return new Visibility()
                    .setFormalVisibility(AccumuloClassificationUtil.generateAccumuloVisibilityString(classification))
                    .setFullTextVisibility(classification.getTitle());
        } catch (InvalidClassificationException e) {
            logger.error("Failed to generate an accumulo visibility string", e);
            throw new ClassificationConversionException("Failed to parse the classification " +
                    "and generate accumulo visibility.", e);
        }
    }

    @Override
    public String toVisibility(ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException {
        Classification parsed;
        // A set CAPCO string takes precedence; the separate marking fields are read only when it
        // is absent.
        if (classification.isSetCAPCOString()) {
            try {
                parsed = Classification.parse(classification.getCAPCOString());
            } catch (InvalidClassificationException ex) {
                logger.error("Failed parsing CAPCO string :: " + ex.toString());
                throw new ClassificationConversionException("Failed to convert CAPCO string.", ex);
            }
        } else {
            parsed = getComplexClassification(classification.getMarkings());
        }
        return toVisibility(parsed);
    }

    @Override
    public Visibility toVisibilityThrift(ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException {
        // The markings are resolved twice, once by toVisibility and once by toFullText, because
        // each builds its own Classification.
        return new Visibility().setFormalVisibility(toVisibility(classification))
                .setFullTextVisibility(toFullText(classification));
    }

    @Override
    public void updateVisibilityThrift(Visibility visibility, ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException {
        // Both fields are overwritten in place; if toVisibility throws, nothing changes, but if
        // toFullText throws, the formal visibility has already been replaced.
        visibility.setFormalVisibility(toVisibility(classification));
        visibility.setFullTextVisibility(toFullText(classification));
    }

    @Override
    public String toFullText(ezbake.base.thrift.Classification classification)
            throws ClassificationConversionException {
        if (classification.isSetCAPCOString()) {
            // The CAPCO string is returned as given, without parsing or validation.
            return classification.getCAPCOString();
        } else {
            return getComplexClassification(classification.getMarkings()).getTitle();
        }
    }


    /**
     * Starts from the parsed base level string and adds each set marking group in a fixed order;
     * unset groups are skipped, and getMarkings silently drops marking names the loader does not
     * know.
     */
    private Classification getComplexClassification(ClassificationMarkings complexClassification)
            throws ClassificationConversionException {
        Classification complete;
        try {
            complete = Classification.parse(complexClassification.getClassification());
        } catch (InvalidClassificationException e) {
            logger.error("Failed to parse base classification in complex classification marking.");
            throw new ClassificationConversionException("Failed to convert complex classification.", e);
        }
        if (complexClassification.isSetAtomicEnergyMarkings()) {
            complete.add(getMarkings(complexClassification.getAtomicEnergyMarkings()));
        }
        if (complexClassification.isSetNonICMarkings()) {
            complete.add(getMarkings(complexClassification.getNonICMarkings()));
        }
        if (complexClassification.isSetSciControls()) {
            complete.add(getMarkings(complexClassification.getSciControls()));
        }
        if (complexClassification.isSetDisseminationControls()) {
            complete.add(getMarkings(complexClassification.getDisseminationControls()));
        }
        if (complexClassification.isSetReleasableTo()) {

            // remove any NF marking before adding the REL TO marking
            for (Marking marking : complete.getMarkings()) {
                if (marking.getPortionMarking().equals("NF")) {
                    complete.remove(marking);
                }
            }

            try {
                // An invalid releasable list aborts the whole conversion rather than being
                // skipped.
                complete.add(getRelToMarking(complexClassification.getReleasableTo()));
            } catch (InvalidMarkingException e) {
                throw new ClassificationConversionException("Error parsing releasables", e);
            }
        }
        if (complexClassification.isSetFgiSourceOpen()) {
            complete.add(getMarkings(complexClassification.getFgiSourceOpen()));
        }
        if (complexClassification.isSetFgiSourceProtected()) {
            complete.add(getMarkings(complexClassification.getFgiSourceProtected()));
        }
        if (complexClassification.isSetNonUsControls()) {
            complete.add(getMarkings(complexClassification.getNonUsControls()));
        }
        if (complexClassification.isSetSarIdentifier()) {
            complete.add(getMarkings(complexClassification.getSarIdentifier()));
        }
        return complete;
    }

    /**
     * Splits on single spaces and resolves each token in turn. Ignored names are dropped, and
     * replacement keys are expanded by recursing on their values joined with spaces. All other
     * names go through the loader, and any null result is left out. For example, "SI-G ORCON TK"
     * yields G and SI from the expansion, nothing for ORCON, and TK only if the loader knows it.
     */
    private List<Marking> getMarkings(String values) {
        List<Marking> markings = new ArrayList<>();
        for (String marking : values.split(" ")) {
            if (!markingsToIgnore.contains(marking)) {
                if (markingsToReplace.containsKey(marking)) {
                    markings.addAll(getMarkings(Joiner.on(" ").join(markingsToReplace.get(marking))));
                } else {
                    Marking realMarking = loader.getMarking(marking);
                    if (realMarking != null) {
                        markings.add(realMarking);
                    }
                }
            }
        }
        return markings;
    }

    /**
     * Builds a release string that always starts with USA. Duplicates collapse in the set, and any
     * USA entry is removed so it is not repeated. For example, "GBR USA CAN GBR" gives REL TO USA
     * followed by GBR and CAN in the set's iteration order, which is not fixed.
     */
    private Marking getRelToMarking(String values) throws InvalidMarkingException {
        Set<String> releasables = new HashSet<>();
        for (String rel : values.split(" ")) {
            releasables.add(rel);
        }
        releasables.remove("USA");
        StringBuilder relTo = new StringBuilder("REL TO USA");
        for (String rel : releasables) {
            relTo.append(", ");
            relTo.append(rel);
        }
        return ReleaseToMarking.parse(relTo.toString());
    }


    /**
     *
     * Given a '|' separated string of entries of the form key=value1,value2 map each key to every value in its
     * comma separated list.
     *
     * SI-G=G,SI
     *
     * Will generate a map like:
     *
     * Key  Value
     * ===  =====
     * SI-G G
     * SI-G SI
     *
     * @param overrideString the replacement markings to parse
     */
    private static void parseOverrideStringIntoMap(String overrideString) {

        // Split into key=values entries
        Iterable<String> parts = Splitter.on('|').split(overrideString);

        for (String part : parts) {
            // Each entry must contain exactly one '=' with a non-empty value part; "SI-G=" splits
            // into a single token and throws.
            String[] tokens = part.split("=");

            if (tokens.length != 2) {
                throw new RuntimeException("Invalid configuratin string!");
            }

            String key = tokens[0];
            String val = tokens[1];

            // Values from repeated keys accumulate rather than replace, since the multimap keeps
            // every put.
            String[] values = val.split(",");

            for (String element : values) {
                markingsToReplace.put(key, element);
            }
        }
    }

    /**
     * @param classificationList the classifications to combine
     * @return a single combined {@link Classification} object
     * @throws InvalidClassificationException if combining the classifications fails
     */
    @Deprecated
    public static Classification getCombinedClassification(List<Classification> classificationList) throws
            InvalidClassificationException {

        // Each classification is fed into the combiner in list order, and the result is whatever
        // getMinimumClassification reports for everything added.
        ClassificationCombiner combiner = new ClassificationCombiner();

        for (Classification c : classificationList) {
            logger.debug("adding classification to combine: " + c);
            combiner.add(c);
        }

        Classification combinedClassification = combiner.getMinimumClassification();

        logger.debug("combined classification is: " + combinedClassification);

        return combinedClassification;
    }

}
