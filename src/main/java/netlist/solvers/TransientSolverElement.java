/*
 * Renders a transient analysis command whose time step follows a schedule of time and step pairs.
 * The constructor copies both arrays. generateNetlistEntry prints the output times on the command
 * line, then a SCHEDULE block of continuation lines.
 */
package netlist.solvers;

import netlist.Element;

public class TransientSolverElement extends Element implements SolverElement {

    private final double[] outputInSec;
    private final double[][] timeSteppingSchedule;
    private static final String TRAN_KEYWORD = ".TRAN";
    private static final String SCHEDULE_KEYWORD = "SCHEDULE";

    public TransientSolverElement(double[] outputInSec, double[][] timeSteppingSchedule) {
        // clone copies only the outer array, so the schedule's rows stay shared with the caller.
        this.outputInSec = outputInSec.clone();
        this.timeSteppingSchedule = timeSteppingSchedule.clone();
    }

    /**
     *  Method of generating specific netlist entry for concrete element
     *
     * @return netlist entry as String representation
     */
    @Override
    public String generateNetlistEntry() {

        String[] outputInSecString = new String[this.outputInSec.length];
        for(int i = 0; i < this.outputInSec.length; ++i) {
            outputInSecString[i] = Double.toString(this.outputInSec[i]);
        }

        String allTran = concatenateStringArrayWithChar(outputInSecString, " ");

        StringBuilder allSchedule = new StringBuilder("+ {SCHEDULE(\n");
        for (double[] time : timeSteppingSchedule) {
            // Only the first two values of each row are read. A row {0, 1e-6} gives "+ 0.0,\t\t
            // 1.0E-6," because Double.toString switches to exponent form below 0.001.
            allSchedule.append("+ " + time[0] + ",\t\t " + time[1] + ",\n");
        }
        // drop the trailing ",\n" of the last schedule row
        String allScheduleWoComma = allSchedule.toString().substring(0, allSchedule.length() - 2);

        return String.format("\n%s %s\n%s\n+ )}", TRAN_KEYWORD, allTran, allScheduleWoComma);
    }
}
