package netlist;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import netlist.elements.GeneralElement;
import netlist.imports.LibraryElement;
import netlist.imports.StimulusElement;
import netlist.solvers.SolverElement;
import netlist.solvers.SolverSettingsElement;
import stimulus.TextFile;

/**
 * A whole circuit file: libraries, stimulus, elements in the order added, solver settings and the
 * analysis, ended by .END. Parts never set are left out.
 */
public class Netlist {

    public static final String TITLE = "* PSpice netlist";
    public static final String PROBE_KEYWORD = ".PROBE";
    public static final String END_KEYWORD = ".END";

    private final String outputPath;
    private final List<Element> netlist = new ArrayList<>();
    private final List<LibraryElement> libraries = new ArrayList<>();
    private StimulusElement stimulus;
    private SolverSettingsElement options;
    private SolverSettingsElement autoconverge;
    private SolverElement solver;
    /**
     * PSpice's data-file format: BINARY, its default, or CSDF, its text format.
     */
    private String format = "BINARY";

    public Netlist(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setLibraryPaths(String[] libraryPaths) {
        // Each call replaces the earlier libraries; every path becomes one .LIB line, in array
        // order.
        libraries.clear();
        for (String libraryPath : libraryPaths) {
            libraries.add(new LibraryElement(libraryPath));
        }
    }

    public void setStimulus(StimulusElement stimulus) {
        this.stimulus = stimulus;
    }

    public void setOptions(SolverSettingsElement options) {
        this.options = options;
    }

    public void setAutoconverge(SolverSettingsElement autoconverge) {
        this.autoconverge = autoconverge;
    }

    public void setSolver(SolverElement solver) {
        this.solver = solver;
    }

    public void add(Element element) {
        netlist.add(element);
    }

    /**
     * Returns the list itself, so entries a caller adds or removes through it show up in print().
     */
    public List<Element> getNetlists() {
        return netlist;
    }

    /**
     * A name missing from the netlist throws, naming it.
     */
    public GeneralElement find(String name) {
        // Only GeneralElement entries and their subclasses are searched; the first one with an
        // exactly equal name is returned, and it is the stored instance.
        for (Element element : netlist) {
            if (element instanceof GeneralElement && ((GeneralElement) element).getName().equals(name)) {
                return (GeneralElement) element;
            }
        }
        throw new RuntimeException(String.format("Element %s does not exist!", name));
    }

    /**
     * Builds the lines without writing them; the .PROBE line uses the format of the last
     * generateNetlistFile call, BINARY before any.
     */
    public List<String> print() {
        List<String> output = new ArrayList<>();
        // PSpice reads the first line of a circuit file as its title.
        output.add(TITLE);
        for (LibraryElement library : libraries) {
            output.add(library.generateNetlistEntry());
        }
        if (stimulus != null) {
            output.add(stimulus.generateNetlistEntry());
        }
        for (Element element : netlist) {
            output.add(element.generateNetlistEntry());
        }
        if (options != null) {
            output.add(options.generateNetlistEntry());
        }
        if (autoconverge != null) {
            output.add(autoconverge.generateNetlistEntry());
        }
        if (solver != null) {
            output.add(solver.generateNetlistEntry());
        }
        // Any format other than BINARY follows a slash, e.g. CSDF gives ".PROBE/CSDF".
        output.add("BINARY".equals(format) ? PROBE_KEYWORD : PROBE_KEYWORD + "/" + format);
        output.add(END_KEYWORD);
        return output;
    }

    /**
     * Writes print()'s lines to the output path; the format (BINARY or CSDF) sets the .PROBE line.
     */
    public void generateNetlistFile(String format) throws IOException {
        // Set before print() runs, since print reads the field; it also stays in effect for later
        // print() calls.
        this.format = format;
        TextFile.writeMultiLine(outputPath, print(), false);
    }
}
