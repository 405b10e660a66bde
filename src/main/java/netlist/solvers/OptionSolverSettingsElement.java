/*
 * Builds the default option block of solver tolerances, iteration limits, nominal temperature and
 * digit count. Values go into an ordered map that is passed to the parent at construction. Callers
 * may then adjust single entries through setParameter before generateNetlistEntry prints the
 * keyword line followed by one "+ NAME=value" line per setting.
 */
package netlist.solvers;

import java.util.LinkedHashMap;
import java.util.Map;

public class OptionSolverSettingsElement extends SolverSettingsElement {

    public static final double RELTOL_SOLVER = 0.01;
    public static final double VNTOL_SOLVER = 1e-6;
    public static final double ABSTOL_SOLVER = 1e-10;
    public static final double CHGTOL_SOLVER = 1e-14;
    public static final double GMIN_SOLVER = 1e-10;
    public static final int ITL_1_SOLVER = 400;
    public static final int ITL_2_SOLVER = 20;
    public static final int ITL_4_SOLVER = 400;
    public static final int TNOM_SOLVER = 27;
    public static final int NUMDGT_SOLVER = 8;
    public static final String OPTION_KEYWORD = ".OPTION";

    public OptionSolverSettingsElement() {
        // Tiny tolerances print in plain decimal, so CHGTOL 1e-14 appears as "0.00000000000001"
        // and TNOM 27 as "27".
        Map<String, Double> solverSettings = new LinkedHashMap<>();
        solverSettings.put("RELTOL", RELTOL_SOLVER);
        solverSettings.put("VNTOL", VNTOL_SOLVER);
        solverSettings.put("ABSTOL", ABSTOL_SOLVER);
        solverSettings.put("CHGTOL", CHGTOL_SOLVER);
        solverSettings.put("GMIN", GMIN_SOLVER);
        solverSettings.put("ITL1", (double) ITL_1_SOLVER);
        solverSettings.put("ITL2", (double) ITL_2_SOLVER);
        solverSettings.put("ITL4", (double) ITL_4_SOLVER);
        solverSettings.put("TNOM", (double) TNOM_SOLVER);
        solverSettings.put("NUMDGT", (double) NUMDGT_SOLVER);
        super.setSolverSettingsElement(solverSettings);
    }


    @Override
    public String generateNetlistEntry() {
        // The keyword sits on its own line, and the settings follow as continuation lines.
        StringBuilder sb = new StringBuilder(OPTION_KEYWORD);
        sb.append('\n');
        sb.append(super.buildSolverSettingsString());
        return sb.toString();
    }
}
