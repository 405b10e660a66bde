/*
 * Renders a small-signal AC sweep command for the netlist from values collected by a nested
 * builder. Callers set points per decade and the start and stop frequencies on the Builder, then
 * call build, which copies them into this immutable element. generateNetlistEntry then joins them
 * into one line.
 */
package netlist.solvers;

import netlist.Element;

public class ACSolverElement extends Element implements SolverElement {


    private static final String AC_KEYWORD = ".AC";
    private static final String DEC_KEYWORD = "DEC";

    private final int pointsPerDecade;
    private final String startFrequency;
    private final String stopFrequency;

    public static class Builder {
        private int pointsPerDecade;
        private String startFrequency;
        private String stopFrequency;

        public Builder pointsPerDecade(int pointsPerDecade) {
            this.pointsPerDecade = pointsPerDecade;
            return this;
        }

        public Builder startFrequency(String startFrequency) {
            this.startFrequency = startFrequency;
            return this;
        }

        public Builder stopFrequency(String stopFrequency) {
            this.stopFrequency = stopFrequency;
            return this;
        }

        /**
         * Fields never set keep their Java defaults, so an unset count appears as 0 and an unset
         * frequency as the text null.
         */
        public ACSolverElement build() {
            return new ACSolverElement(this);
        }
    }

    private ACSolverElement(Builder builder) {
        pointsPerDecade = builder.pointsPerDecade;
        startFrequency = builder.startFrequency;
        stopFrequency = builder.stopFrequency;
    }

    /**
     *  Method of generating specific netlist entry for concrete element
     *
     * @return single line netlist entry as String representation
     */
    @Override
    public String generateNetlistEntry() {
        // Frequencies are kept as strings and appended verbatim, so 10 points with start "1" and
        // stop "1MEG" give ".AC DEC 10 1 1MEG".
        StringBuilder sb = new StringBuilder();
        sb.append(AC_KEYWORD);
        sb.append(' ');
        sb.append(DEC_KEYWORD);
        sb.append(' ');
        sb.append(this.pointsPerDecade);
        sb.append(' ');
        sb.append(this.startFrequency);
        sb.append(' ');
        sb.append(this.stopFrequency);
        return sb.toString();
    }
}
