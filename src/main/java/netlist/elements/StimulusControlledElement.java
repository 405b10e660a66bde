package netlist.elements;

/**
 * A source driven by a stimulus of the .STMLIB file, e.g.
 * "V_circuit_1 1b 1a STIMULUS=x_V_circuit_1_Coil_stim".
 */
public class StimulusControlledElement extends GeneralElement {

    public StimulusControlledElement(String name, String[] nodes, String stimulusName) {
        // The stimulus name is used as given and must match a stimulus defined in the .STMLIB
        // file.
        super(name, nodes, "STIMULUS=" + stimulusName);
    }
}
