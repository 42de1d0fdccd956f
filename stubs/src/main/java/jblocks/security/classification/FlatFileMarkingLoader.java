// Stand-in for the jblocks.security.classification library: reads markings from plain text files,
// one marking a line as "portion form,title,section"; lines starting with # are comments.
package jblocks.security.classification;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class FlatFileMarkingLoader implements MarkingLoader {

    private static URL primaryURL;
    private static FlatFileMarkingLoader instance;

    private final Map<String, Marking> markings = new HashMap<>();
    private final Map<String, Integer> sectionRanks = new HashMap<>();
    private int count;

    /** A markings file that the first getInstance() reads before the default markings. */
    public static void setPrimaryURL(URL url) {
        primaryURL = url;
    }

    public static synchronized FlatFileMarkingLoader getInstance() {
        if (instance == null) {
            FlatFileMarkingLoader loader = new FlatFileMarkingLoader();
            if (primaryURL != null) {
                loader.read(primaryURL);
            }
            loader.read(FlatFileMarkingLoader.class.getResource("markings.txt"));
            instance = loader;
        }
        return instance;
    }

    @Override
    public Marking getMarking(String token) {
        return markings.get(token);
    }

    private void read(URL url) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                if (!line.startsWith("#") && fields.length == 3 && !markings.containsKey(fields[0])) {
                    int rank = sectionRanks.computeIfAbsent(fields[2], section -> sectionRanks.size());
                    Marking marking = new Marking(fields[0], fields[1], fields[2], rank * 1000 + count++);
                    markings.put(fields[0], marking);
                    markings.putIfAbsent(fields[1], marking);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read markings from " + url, e);
        }
    }
}
