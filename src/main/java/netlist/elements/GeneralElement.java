/*
 * Holds one netlist line's name, nodes and value. The nodes are copied when the element is built
 * and can be rewired by index later. Netlist.find looks elements up through getName.
 */
package netlist.elements;

import netlist.Element;

/**
 * Emits "name node1 ... nodeN value", e.g. "r1_warm 3 4 378.5u"; with curly brackets the value is
 * wrapped in braces, e.g. "L_diff_1 1 1a {L_1*k_I}".
 */
public class GeneralElement extends Element {

    private final String name;
    private final String[] nodes;
    private final String value;
    private boolean curlyBrackets = false;

    public GeneralElement(String name, String[] nodes, String value) {
        this.name = name;
        // The copy means later edits to the caller's array leave this element unchanged, and
        // setNode edits only this copy.
        this.nodes = nodes.clone();
        this.value = value;
    }

    /**
     * Returns this, so it chains onto the constructor, e.g. new
     * GeneralElement(...).withCurlyBrackets(true).
     */
    public GeneralElement withCurlyBrackets(boolean curlyBrackets) {
        this.curlyBrackets = curlyBrackets;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public String getNode(int index) {
        return this.nodes[index];
    }

    public void setNode(int index, String node) {
        this.nodes[index] = node;
    }

    @Override
    public String generateNetlistEntry() {
        String formattedValue = curlyBrackets ? "{" + this.value + "}" : this.value;
        return String.format("%s %s %s", this.name, concatenateStringArrayWithChar(this.nodes, " "), formattedValue);
    }
}
