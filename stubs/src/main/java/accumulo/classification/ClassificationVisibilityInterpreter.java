// Stand-in for the accumulo.classification library: reads an AccumuloClassificationUtil expression
// back into a classification: the level first, then markings; unknown or OR-ed terms are REL TO.
package accumulo.classification;

import java.util.ArrayList;
import java.util.List;

import jblocks.security.classification.Classification;
import jblocks.security.classification.FlatFileMarkingLoader;
import jblocks.security.classification.InvalidClassificationException;
import jblocks.security.classification.InvalidMarkingException;
import jblocks.security.classification.Marking;
import jblocks.security.classification.ReleaseToMarking;

import org.apache.accumulo.core.security.Authorizations;
import org.apache.accumulo.core.security.ColumnVisibility;
import org.apache.accumulo.core.security.ColumnVisibility.Node;
import org.apache.accumulo.core.security.ColumnVisibility.NodeType;
import org.apache.accumulo.core.security.VisibilityInterpreter;

public class ClassificationVisibilityInterpreter implements VisibilityInterpreter {

    private Classification classification;

    @Override
    public String getAbbreviatedValue() {
        return classification.getPortionMarking();
    }

    @Override
    public String getFullValue() {
        return classification.getTitle();
    }

    @Override
    public void merge(ColumnVisibility visibility, Authorizations authorizations) {
    }

    @Override
    public void merge(VisibilityInterpreter other) {
    }

    @Override
    public VisibilityInterpreter create() {
        return new ClassificationVisibilityInterpreter();
    }

    @Override
    public VisibilityInterpreter create(ColumnVisibility visibility, Authorizations authorizations) {
        byte[] expression = visibility.getExpression();
        Node root = visibility.getParseTree();
        List<Node> terms = root.getType() == NodeType.AND ? root.getChildren() : List.of(root);
        List<String> countries = new ArrayList<>();
        ClassificationVisibilityInterpreter interpreter = new ClassificationVisibilityInterpreter();
        try {
            interpreter.classification = Classification.parse(terms.get(0).getTerm(expression).toString());
            for (Node node : terms.subList(1, terms.size())) {
                for (Node term : node.getType() == NodeType.OR ? node.getChildren() : List.of(node)) {
                    String text = term.getTerm(expression).toString();
                    Marking marking = FlatFileMarkingLoader.getInstance().getMarking(text);
                    if (marking == null || node.getType() == NodeType.OR) {
                        countries.add(text);
                    } else {
                        interpreter.classification.add(marking);
                    }
                }
            }
            if (!countries.isEmpty()) {
                interpreter.classification.add(ReleaseToMarking.parse("REL TO " + String.join(", ", countries)));
            }
        } catch (InvalidClassificationException | InvalidMarkingException e) {
            throw new IllegalArgumentException("Not a classification visibility: " + visibility, e);
        }
        return interpreter;
    }
}
