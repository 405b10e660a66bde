package netlist.imports;

import netlist.Element;

/**
 * Emits one library line, for example ".LIB parts.lib"; the path is written verbatim, without
 * quoting.
 */
public class LibraryElement extends Element {

    String libraryPath;

    public static final String LIBRARY_KEYWORD = ".LIB";

    public LibraryElement(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    /**
     *  Method of generating specific netlist entry for concrete element
     *
     * @return single line netlist entry as String representation
     */
    @Override
    public String generateNetlistEntry() {
        return String.format("%s %s", LIBRARY_KEYWORD, this.libraryPath);
    }
}
