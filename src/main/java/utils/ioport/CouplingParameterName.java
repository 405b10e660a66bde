package utils.ioport;

/**
 * The quantity a signal carries across a port: current, resistance or voltage.
 */
public enum CouplingParameterName {
    /**
     * Gson writes a constant by its name, so renaming one changes the JSON.
     */
    I, R, U
}
