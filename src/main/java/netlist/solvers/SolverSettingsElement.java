/*
 * Holds named numeric solver settings in insertion order and renders them as "+ NAME=value"
 * continuation lines, with subclasses supplying the map and the heading line.
 */
package netlist.solvers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import netlist.Element;

public class SolverSettingsElement extends Element {

    public static final int MAXIMUM_FRACTION_DIGITS = 340;
    /**
     * The map given to setSolverSettingsElement is stored as is, so later setParameter calls write
     * into the caller's map.
     */
    private Map<String, Double> solverSettings = new LinkedHashMap<>();


    public void setSolverSettingsElement(Map<String, Double> solverSettings) {
        this.solverSettings = solverSettings;
    }

    public String buildSolverSettingsString() {
        StringBuilder builder = new StringBuilder("");
        // The "0" pattern with up to 340 fraction digits avoids exponent notation, so 1e-10 prints
        // as "0.0000000001" and 1000.0 as "1000". English symbols keep the separator a dot.
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setMaximumFractionDigits(MAXIMUM_FRACTION_DIGITS);
        for (Map.Entry<String, Double> entry : solverSettings.entrySet()) {
            builder.append(String.format("+ %s=%s%n", entry.getKey(), df.format(entry.getValue())));
        }
        return builder.toString();
    }

    /**
     * Replacing an existing key keeps its place in the order, and a new key is appended last.
     */
    public void setParameter(String parameterName, double parameterValue) {
        this.solverSettings.put(parameterName, parameterValue);
    }

    public double getParameter(String parameterName) {
        if (this.solverSettings.containsKey(parameterName)) {
            return solverSettings.get(parameterName);
        } else {
            throw new RuntimeException(String.format("Key %s does not exist!", parameterName));
        }
    }

}
