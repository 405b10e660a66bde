/*
 * Builds a circuit netlist for a chain of 154 magnet subcircuits. It first sets the library and
 * stimulus paths and adds a fixed loop of sources, leads, extractors and a bus bar. It then adds
 * the magnet instances, whose parameters come from a tab-separated table, followed by grounding
 * cells from a second table, voltage-feeler dividers from a third, and output elements for the
 * voltage across each magnet and each of its halves. The later stages look up magnets by name with
 * netlist.find and read their nodes, so the magnets must be added before those stages. Shared node
 * names are what wire the elements together.
 */
import java.io.FileNotFoundException;
import java.util.List;

import netlist.Netlist;
import netlist.elements.CommentElement;
import netlist.elements.GeneralElement;
import netlist.elements.OutputGeneralElement;
import netlist.elements.ParameterizedElement;
import netlist.imports.StimulusElement;

import utils.CSVReader;
import utils.DoubleArrayHeader;

public class RBModelNetlistBuilder {
	/**
	 * The R1R2 table needs at least this many data rows, because the magnet loop calls
	 * vecR1R2.get(i) for every i below N_MAGS.
	 */
	public static final int N_MAGS = 154;
	/**
	 * Position 3 of each magnet's node array holds "MAG_Gnd<n>", which is the node passed to the
	 * grounding cells.
	 */
	public static final int INDEX_OUT_NODE = 3;
	
	/**
	 * Returns a netlist without solver settings. A missing table aborts the build with a
	 * RuntimeException wrapping the FileNotFoundException.
	 */
	public static Netlist defineNetlistTopology() {
		
		//==========================Paths=======================
		String netlistPath = System.getProperty("netlistPath", "C:\\TEMP\\PSpice\\netlist.cir");
		String libraryPath = "C:\\gitlab\\steam-pspice-library\\RB\\";
		String stimulusPath = "C:\\TEMP\\PSpice\\Stimulus.stl";
		// The file names are appended to this value with no separator, so an overriding directory
		// must end with its own separator.
		String csvInputPath = System.getProperty("csvInputPath", "U:\\PSPICE\\Circuits\\RB\\CSVInput\\");
		String r1r2CSVInputPath = csvInputPath + "RB_R1R2_Sector34_Table.csv";
		String gndCSVInputPath  = csvInputPath + "RB_Gnd_Table.csv"; 
		String voltFeelersCSVInputPath  = csvInputPath + "RB_VoltageFeelers_Table.csv"; 

		
		// Creating netlist
		Netlist netlist = new Netlist(netlistPath);
		
		// Defining paths for model subcircuit libraries
		String[] libraryPaths = new String[] {
			"\""+libraryPath+"RB_Diodes.lib\"",
			"\""+libraryPath+"RB_Thyristors.lib\"",
			"\""+libraryPath+"RB_Switches.lib\"",
			"\""+libraryPath+"RB_PC.lib\"", 
			"\""+libraryPath+"RB_MB.lib\"",
			"\""+libraryPath+"RB_EE.lib\""
		};
		// Each path is wrapped in double quotes so that paths containing spaces stay one token in
		// the netlist.
		netlist.setLibraryPaths(libraryPaths);
		
		// Setting stimulus
		netlist.setStimulus(new StimulusElement(stimulusPath));
		
		// Adding elements to netlist
		// Q1_PC
		netlist.add(new CommentElement("* Two PCs in parallel"));
		// Nodes 1 through 21 form a closed loop: this element joins 1 to 2, and v2_filterPH
		// returns node 21 to node 1.
		netlist.add(new GeneralElement("x1_PC", new String[] {"1", "2"}, "RB_PC_Full"));

		// A "0" voltage source adds no voltage drop but gives the branch its own named element.
		netlist.add(new GeneralElement("v1_filterPH", new String[] {"2", "3"}, "0"));
		netlist.add(new GeneralElement("v2_filterPH", new String[] {"21", "1"}, "0"));
		
		netlist.add(new CommentElement("* HTS lead 1 HOT-COLD"));

		netlist.add(new GeneralElement("r1_warm", new String[] {"3","4"}, "378.5u"));
		netlist.add(new GeneralElement("v1_warm", new String[] {"4", "5"}, "50m"));
		netlist.add(new GeneralElement("l1_warm", new String[] {"5", "6"}, "10u"));
		// MAG1 is the input node of x_MB1, so lead 1 feeds the first magnet.
		netlist.add(new GeneralElement("v1_fake", new String[] {"6", "MAG1"}, "0"));

		netlist.add(new CommentElement("* HTS lead 2 COLD-HOT"));

		// MAG77_Out exists only after x_MB77's output is renamed further down, so magnets 1 to 77
		// sit between leads 1 and 2.
		netlist.add(new GeneralElement("v2_fake", new String[] {"MAG77_Out", "7"}, "0"));
		netlist.add(new GeneralElement("r2_warm", new String[] {"7","8"}, "69.5u"));
		netlist.add(new GeneralElement("v2_warm", new String[] {"8", "9"}, "50m"));
		netlist.add(new GeneralElement("l2_warm", new String[] {"9", "10"}, "10u"));
		
		netlist.add(new CommentElement("* Energy Extractor 1"));
		netlist.add(new GeneralElement("x1_RB_EE1", new String[] {"10", "11"}, "RB_EE1_1poleEq"));
		
		netlist.add(new CommentElement("* HTS lead 3 HOT-COLD"));
		netlist.add(new GeneralElement("r3_warm", new String[] {"11","12"}, "69.5u"));
		netlist.add(new GeneralElement("v3_warm", new String[] {"12", "13"}, "50m"));
		netlist.add(new GeneralElement("l3_warm", new String[] {"13", "14"}, "10u"));
		// MAG78 is the input of x_MB78, which starts the second half of the chain.
		netlist.add(new GeneralElement("v3_fake", new String[] {"14", "MAG78"}, "0"));
		
		netlist.add(new CommentElement("* HTS lead 4 COLD-HOT"));
		// MAG154_Out is the renamed output of the last magnet.
		netlist.add(new GeneralElement("v4_fake", new String[] {"MAG154_Out", "15"}, "0"));
		netlist.add(new GeneralElement("r4_warm", new String[] {"15", "16"}, "428.5u"));
		netlist.add(new GeneralElement("v4_warm", new String[] {"16", "17"}, "50m"));
		netlist.add(new GeneralElement("l4_warm", new String[] {"17", "18"}, "10u"));
		
		netlist.add(new CommentElement("* Energy Extractor 2"));
		netlist.add(new GeneralElement("x1_RB_EE2", new String[] {"18", "19"}, "RB_EE2_1poleEq"));
		
		netlist.add(new CommentElement("* Bus bar to PC"));
		netlist.add(new GeneralElement("r5_warm", new String[] {"19", "20"}, "54u"));
		netlist.add(new GeneralElement("l5_warm", new String[] {"20", "21"}, "10u"));

		// Magnet Series
		CSVReader csv = new CSVReader(r1r2CSVInputPath, "\t");
		// A table that cannot be read stops the build, so no table is left null or reused.
		List<String> vecIn = null;
		try {
			vecIn = csv.read();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		// The first row holds the parameter names, split with the same delimiter. It is removed
		// next so that only numeric rows are converted.
		String[] mbParameters = vecIn.get(0).split(csv.getCsvSplitBy());
		vecIn.remove(0);
		
		List<DoubleArrayHeader> vecR1R2 = CSVReader.convertCsvStringToDoubleVector(csv.getCsvSplitBy(), vecIn);		
		netlist.add(new CommentElement("*Magnets Series"));

		// Magnet n gets the nodes MAG<n>, MAG_Mid<n>, MAG<n+1> and MAG_Gnd<n>, so each output is
		// the next magnet's input. For example, i=0 gives x_MB1 with MAG1, MAG_Mid1, MAG2,
		// MAG_Gnd1.
		for (int i = 0; i < N_MAGS; i++) {
			String name = "x_MB" + (i + 1);
			String[] nodes = new String[] {
				"MAG" +  (i + 1),
				"MAG_Mid" +  (i + 1),
				"MAG" +  (i + 2),
				"MAG_Gnd" +  (i + 1)	
			};
			String subcircuitAtribute = "RB_MB_Dipole";
			netlist.add(new ParameterizedElement<>(name, nodes, subcircuitAtribute, mbParameters, vecR1R2.get(i).getVector()));
		}
		// Setting the outmost terminals on PCs
		netlist.find("x_MB77").setNode(2, "MAG77_Out");
		netlist.find("x_MB154").setNode(2, "MAG154_Out");
		
		// Magnets grounding
		csv = new CSVReader(gndCSVInputPath, "\t");
		try {
			vecIn = csv.read();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		vecIn.remove(0);
		
		List<DoubleArrayHeader> vecGnd = CSVReader.convertCsvStringToDoubleVector(csv.getCsvSplitBy(), vecIn);
		netlist.add(new CommentElement("*Magnets grounding network"));
		//Iterator for grounding nodes
		int iGnd = 1;
		// Instantiate the voltage source for following cells
		netlist.add(new GeneralElement("v_fakeGND", new String[] {"GND1", "0"}, "0"));
		// Each row lists magnet numbers. Its cell connects those magnets' ground nodes plus two
		// consecutive GND nodes, so the cells chain together: row 0 uses GND1 and GND2, and row 1
		// uses GND2 and GND3. A two-magnet row becomes RB_Gnd_Cell2MB with 4 nodes.
		for(int i = 0; i < vecGnd.size(); i++) {
			int noOfGnds = vecGnd.get(i).getLength();
			String[] nodes = new String[noOfGnds + 2];
			for(int j = 0; j < noOfGnds; j++) {
				// The magnet numbers are read as doubles and truncated by intValue before the
				// lookup.
				String mbName = String.format("x_MB%d", vecGnd.get(i).get(j).intValue());
				nodes[j]  = netlist.find(mbName).getNode(INDEX_OUT_NODE);
			}
			nodes[noOfGnds] = "GND" + iGnd;
			iGnd++;
			nodes[noOfGnds + 1] =  "GND" + iGnd;
			String name  = "x_MbGND" + (i + 1);
			String subcircuitAtribute  = "RB_Gnd_Cell" + noOfGnds + "MB";
			netlist.add(new GeneralElement(name, nodes, subcircuitAtribute));
		}
		// Requires at least 54 grounding rows. When that cell holds two magnets, node 3 is GND55,
		// and renaming it detaches the cell from x_MbGND55.
		netlist.find("x_MbGND54").setNode(3, "GND54_Float");
		
		// Voltage feelers grounding
		csv = new CSVReader(voltFeelersCSVInputPath, "\t");
		try {
			vecIn = csv.read();
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
		vecIn.remove(0);
		
		List<DoubleArrayHeader> vecVF = CSVReader.convertCsvStringToDoubleVector(csv.getCsvSplitBy(), vecIn);
		netlist.add(new CommentElement("*Voltage feelers network"));
		// Each row adds a divider from a magnet's input node to ground: 20e06 to v_vf<n>, then
		// 24e03 to ground. This places v_vf<n> at 24e3/20.024e6, or about 0.0012, of that node's
		// voltage.
		for(int i = 0; i < vecVF.size(); i++) {
			String name = "r1_VF" + (i + 1);
			String subcircuitAtribute = "20e06";
			// Only the first value of each row is used, as the magnet number.
			String mbName = String.format("x_MB%d", vecVF.get(i).get(0).intValue());
			String[] nodes = new String[] {
				netlist.find(mbName).getNode(0),
				"v_vf" + (i + 1)
			};
			netlist.add(new GeneralElement(name, nodes, subcircuitAtribute));
			
			name = "r2_VF" + (i + 1);
			nodes = new String[] {
				"v_vf" + (i + 1),
				"0"
			};
			subcircuitAtribute = "24e03";
			netlist.add(new GeneralElement(name, nodes, subcircuitAtribute));

		}

		netlist.add(new CommentElement("****** Outputs ---------------------------------------------------------------"));
		netlist.add(new CommentElement("*Signals of the voltage across each magnet"));
		for (int i = 1; i <= N_MAGS; i++) {
			String name = "E_ABM_MAG" + i;
			// The nodes are read after the renaming, so magnets 77 and 154 measure up to MAG77_Out
			// and MAG154_Out.
			String magIn = netlist.find("x_MB" + i).getNode(0);
			String magOut = netlist.find("x_MB" + i).getNode(2);
			netlist.add(new OutputGeneralElement(name, new String[] {"v_mag" + i, "0"}, new String[] {magIn, magOut}));
		}
		
		netlist.add(new CommentElement("*Filtered signals of the voltage across each magnet"));
		// A 10e03 resistor with a 100e-09 capacitor to ground forms an RC low-pass filter with a
		// time constant of 1e-3 s.
		for (int i = 1; i <= N_MAGS; i++) {
			String name = "r_filter" + i;
			String[] nodes = new String[] {
				"v_mag" + i ,
				"v_magf" + i
					};
			String subcircuitAtribute = "10e03";
			netlist.add(new GeneralElement(name, nodes, subcircuitAtribute));
			name = "c_filter" + i;
			nodes = new String[] {
					"v_magf" + i ,
					"0"
						};
			subcircuitAtribute = "100e-09";
			netlist.add(new GeneralElement(name, nodes, subcircuitAtribute));
		}
		
		netlist.add(new CommentElement("*Signals of the voltage across each first aperture of magnets"));
		for (int i = 1; i <= N_MAGS; i++) {
			String name = "E_ABM_1stAP_MAG" + i;
			// Node 1 is the magnet's midpoint, so this pair spans the first half of the magnet.
			String magIn = netlist.find("x_MB" + i).getNode(0);
			String magOut = netlist.find("x_MB" + i).getNode(1);
			netlist.add(new OutputGeneralElement(name, new String[] {"v_ApA" + i, "0"}, new String[] {magIn, magOut}));
		}
		
		netlist.add(new CommentElement("*Signals of the voltage across each second aperture of magnets"));
		for (int i = 1; i <= N_MAGS; i++) {
			String name = "E_ABM_2ndAP_MAG" + i;
			// Midpoint to output spans the second half of the magnet.
			String magIn = netlist.find("x_MB" + i).getNode(1);
			String magOut = netlist.find("x_MB" + i).getNode(2);
			netlist.add(new OutputGeneralElement(name, new String[] {"v_ApB" + i, "0"}, new String[] {magIn, magOut}));
		}
		
		return netlist;
	}
}
