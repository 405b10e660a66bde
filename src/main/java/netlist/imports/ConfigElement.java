package netlist.imports;

import netlist.Element;

/**
 * Emits one include line, for example ".INC models.cfg"; the path is written verbatim, without
 * quoting or escaping.
 */
public class ConfigElement extends Element {

    private final String configPath;
    public static final String CONFIG_KEYWORD = ".INC";

    public ConfigElement(String configPath) {
        this.configPath = configPath;
    }

    /**
     *  Method of generating specific netlist entry for concrete element
     *
     * @return single line netlist entry as String representation
     */
    @Override
    public String generateNetlistEntry() {
        return String.format("%s %s", CONFIG_KEYWORD, this.configPath);
    }
}
