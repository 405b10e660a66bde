/*
 * A subcircuit variant whose print always emits the parameter block between the node line and the
 * body, with no leading blank lines.
 */
package netlist.subcircuits;

import java.util.ArrayList;
import java.util.List;

import netlist.Element;

public class ParameterizedSubcircuitNetlist extends SubcircuitNetlist {

    List<String> parameters;

    public ParameterizedSubcircuitNetlist(String outputPath) {
        super(outputPath);
    }

    @Override
    public List<String> print() {

        List<String> output = new ArrayList<>();
        output.add(prepareSubckComment());
        output.add(prepareSubcktName());
        output.add(prepareNodesString());
        // prepareParameters reads the map set through the inherited setParameters(Map), not the
        // list stored here.
        output.add(prepareParameters());
        for (Element ne : getNetlists()) {
            output.add(ne.generateNetlistEntry());
        }
        output.add(".ends");
        return output;
    }

    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    public String prepareInputParameters() {
        StringBuilder sbParams = new StringBuilder();
        sbParams.append("+ ");
        // Entries are appended with no separator, so ["A=1", "B=2"] gives "+ A=1B=2".
        for(String s : this.parameters) {
            sbParams.append(s);
        }
        return sbParams.toString();
    }
}
