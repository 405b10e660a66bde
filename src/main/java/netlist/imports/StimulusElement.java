package netlist.imports;

import netlist.Element;

/**
 * Emits one stimulus-library line, for example ".STMLIB input.stl"; the path is written verbatim
 * and is never quoted.
 */
public class StimulusElement extends Element {

    private final String stimulusPath;

    public static final String STIMULUS_KEYWORD = ".STMLIB";

    public StimulusElement(String stimulusPath) {
        this.stimulusPath = stimulusPath;
    }

    /**
     *  Method of generating specific netlist entry for concrete element
     *
     * @return single line netlist entry as String representation
     */
    @Override
    public String generateNetlistEntry() {
        return String.format("%s %s", STIMULUS_KEYWORD, this.stimulusPath);
    }
}
