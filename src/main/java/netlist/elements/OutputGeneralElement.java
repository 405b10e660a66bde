package netlist.elements;

/**
 * An ABM source whose value is the voltage between two input nodes, e.g.
 * "E_ABM_MAG1 v_mag1 0 VALUE = {V(MAG1)-V(MAG2)}".
 */
public class OutputGeneralElement extends GeneralElement {

    public OutputGeneralElement(String name, String[] nodes, String[] inputNodes) {
        // Only the first two input nodes are used; fewer than two throws
        // ArrayIndexOutOfBoundsException.
        super(name, nodes, String.format("VALUE = {V(%s)-V(%s)}", inputNodes[0], inputNodes[1]));
    }
}
