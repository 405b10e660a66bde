/*
 * Entry point that builds the netlist, attaches option, autoconverge and transient settings,
 * writes the netlist file and then prints each netlist line to standard output.
 */
import java.util.List;

import netlist.Netlist;
import netlist.solvers.AutoconvergeSolverSettingsElement;
import netlist.solvers.OptionSolverSettingsElement;
import netlist.solvers.TransientSolverElement;

public class main {
	public final static int TIME_FROM_FPA_TO_DISCHARGE = 5;
	public final static double DT_DURING_RAMP = 0.5;
	public final static double TIME_AFTER_SECOND_EE = 0.7;
	public final static int t_FPA = 1500;
	public static void main(String[] args) throws Exception {
		
		Netlist netlist = RBModelNetlistBuilder.defineNetlistTopology();

		netlist.setOptions(new OptionSolverSettingsElement());
		netlist.setAutoconverge(new AutoconvergeSolverSettingsElement());
		double[] outputInSec = new double[] {0, t_FPA + TIME_FROM_FPA_TO_DISCHARGE, 0};
		// The first entries are 0, 1499, 1499.9999, 1500.0001 and 1500.7, paired with 0.5, 1e-3,
		// 1e-6, 1e-3 and 0.5. The second entry is therefore smallest in the narrow window around
		// t_FPA.
		double[][] timeSteppingSchedule = new double[][]{
			{0,DT_DURING_RAMP}, 	
			{t_FPA - 1, 	1e-3},
			{t_FPA - 1e-4,	1e-6},	
			{t_FPA + 1e-4,	1e-3},
			{t_FPA + TIME_AFTER_SECOND_EE,	DT_DURING_RAMP}
		};

		netlist.setSolver(new TransientSolverElement(outputInSec, timeSteppingSchedule));

		netlist.generateNetlistFile("BINARY");
		
		List<String> netlistAsString = netlist.print();
		
		for (String s: netlistAsString) {
			System.out.print(s + "\n");
		}
	}
}
