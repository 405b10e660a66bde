/*
 * Emits a subcircuit definition: a comment line with the name, the .subckt line with its nodes, an
 * optional PARAMS block, one entry per contained element and a closing .ends. print assembles
 * these as a list of strings. setName and setNodes must be called first because the helpers read
 * those fields directly, and setParameters may optionally be called as well.
 */
package netlist.subcircuits;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import netlist.Element;
import netlist.Netlist;

public class SubcircuitNetlist extends Netlist {

    private String name;
    private String[] nodes;
    public static final String SUBCKT_KEYWORD = ".subckt";
    private Map<String, Double> parameters;

    public SubcircuitNetlist(String outputPath) {
        super(outputPath);
    }

    public void setName(String subcktName) {
        this.name = subcktName;
    }
    public void setNodes(String[] nodes) {
        this.nodes = nodes.clone();
    }

    @Override
    public List<String> print() {
        List<String> output = new ArrayList<>();
        // The leading newlines put a blank line before the comment and before the .subckt line.
        output.add("\n" + prepareSubckComment());
        output.add("\n" + prepareSubcktName() + " " + prepareNodesString());

        // The parameter block is left out when no map was set.
        if (this.parameters != null) {
            output.add(prepareParameters());
        }
        for (Element ne : getNetlists()) {
            output.add(ne.generateNetlistEntry());
        }
        output.add(".ends");
        return output;
    }

    public String prepareParameters() {
        StringBuilder sb = new StringBuilder();
        sb.append("+ PARAMS:\n");
        for (Map.Entry<String, Double> entry : this.parameters.entrySet()) {
            // %f always prints six decimals in the default locale, so 0.001 becomes "0.001000".
            sb.append(String.format("+ %s=%f%n", entry.getKey(), entry.getValue()));
        }
        return sb.toString();
    }

    protected String prepareSubcktName() {
        return String.format("%s %s", SUBCKT_KEYWORD, this.name);
    }

    protected String prepareSubckComment() {
        return String.format("*Subcircuit: %s", this.name);
    }

    protected String prepareNodesString() {
        StringBuilder sbNodes = new StringBuilder();
        // Each node is followed by a space, including the last.
        for(String s : this.nodes) {
            sbNodes.append(s);
            sbNodes.append(' ');
        }
        return sbNodes.toString();
    }

    public void setParameters(Map<String, Double> parameters) {
        this.parameters = parameters;
    }

    public String getName() {
        return this.name;
    }
}
