package netlist.elements;

/**
 * A subcircuit instance with its parameters, e.g. "x_MB1 MAG1 MAG_Mid1 MAG2 MAG_Gnd1 RB_MB_Dipole
 * PARAMS: R1=0.001 R2=0.002"; names and values pair up by position.
 */
public class ParameterizedElement<T> extends GeneralElement {

    public static final String PARAMS_KEYWORD = "PARAMS:";

    private final String[] parameterNames;
    private final T[] parameterValues;

    public ParameterizedElement(String name, String[] nodes, String subcircuitName, String[] parameterNames, T[] parameterValues) {
        // The subcircuit name takes the value's place, so it is printed right after the nodes.
        super(name, nodes, subcircuitName);
        this.parameterNames = parameterNames.clone();
        this.parameterValues = parameterValues.clone();
    }

    @Override
    public String generateNetlistEntry() {
        StringBuilder sb = new StringBuilder(super.generateNetlistEntry());
        sb.append(' ').append(PARAMS_KEYWORD);
        // Runs over the names, so there must be at least as many values; extra values are left
        // out, and with no names the line ends in "PARAMS:".
        for (int i = 0; i < parameterNames.length; i++) {
            sb.append(String.format(" %s=%s", parameterNames[i], parameterValues[i]));
        }
        return sb.toString();
    }
}
