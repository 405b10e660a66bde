/*
 * Contract for solver elements that render themselves as netlist text.
 */
package netlist.solvers;

public interface SolverElement {
    String generateNetlistEntry();
}
