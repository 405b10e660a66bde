/*
 * Supplies a fixed set of solver tolerances and iteration limits under the autoconverge heading.
 * The constructor fills an ordered map and hands it to the parent, whose formatter produces one
 * continuation line per setting below the keyword line.
 */
package netlist.solvers;

import java.util.LinkedHashMap;
import java.util.Map;

public class AutoconvergeSolverSettingsElement extends SolverSettingsElement {

    public static final double RELTOL_AUTOCONV = 0.05;
    public static final double VNTOL_AUTOCONV = 0.001;
    public static final double ABSTOL_AUTOCONV = 1e-5;
    public static final int ITL_1_AUTOCONV = 1000;
    public static final int ITL_2_AUTOCONV = 1000;
    public static final int ITL_4_AUTOCONV = 1000;
    public static final double PIVTOL_AUTOCONV = 1e-10;
    public static final String AUTOCONVERGE_KEYWORD = ".AUTOCONVERGE";

    public AutoconvergeSolverSettingsElement() {
        // Insertion order here is the output order, and the integer limits are widened to double
        // but still print as "1000".
        Map<String, Double> solverSettings = new LinkedHashMap<>();
        solverSettings.put("RELTOL", RELTOL_AUTOCONV);
        solverSettings.put("VNTOL", VNTOL_AUTOCONV);
        solverSettings.put("ABSTOL", ABSTOL_AUTOCONV);
        solverSettings.put("ITL1", (double) ITL_1_AUTOCONV);
        solverSettings.put("ITL2", (double) ITL_2_AUTOCONV);
        solverSettings.put("ITL4", (double) ITL_4_AUTOCONV);
        solverSettings.put("PIVTOL", PIVTOL_AUTOCONV);

        super.setSolverSettingsElement(solverSettings);
    }

    @Override
    public String generateNetlistEntry() {
        // Yields ".AUTOCONVERGE", a newline, then lines such as "+ RELTOL=0.05".
        StringBuilder sb = new StringBuilder(AUTOCONVERGE_KEYWORD);
        sb.append('\n');
        sb.append(super.buildSolverSettingsString());
        return sb.toString();
    }
}
