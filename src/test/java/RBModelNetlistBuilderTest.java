import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RBModelNetlistBuilderTest {

	@Test
	void mainWritesAndPrintsTheRBCircuitFromTheShippedTables(@TempDir Path dir) throws Exception {
		Path netlistFile = dir.resolve("netlist.cir");
		System.setProperty("csvInputPath", "data/CSVInput/");
		System.setProperty("netlistPath", netlistFile.toString());
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			main.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String netlist = Files.readString(netlistFile);
		assertEquals(netlist, printed.toString());

		List<String> lines = Files.readAllLines(netlistFile);
		String firstRow = Files.readAllLines(Path.of("data/CSVInput/RB_R1R2_Sector34_Table.csv")).get(1);
		String[] r1r2 = firstRow.split("\t");
		assertTrue(lines.contains("x_MB1 MAG1 MAG_Mid1 MAG2 MAG_Gnd1 RB_MB_Dipole PARAMS: R1="
				+ Double.parseDouble(r1r2[0]) + " R2=" + Double.parseDouble(r1r2[1])));
		assertTrue(netlist.contains("\nx_MB77 MAG77 MAG_Mid77 MAG77_Out MAG_Gnd77 "));
		assertTrue(netlist.contains("\nx_MB154 MAG154 MAG_Mid154 MAG154_Out MAG_Gnd154 "));
		assertTrue(lines.contains("x_MbGND54 MAG_Gnd107 MAG_Gnd108 GND54 GND54_Float RB_Gnd_Cell2MB"));
		assertTrue(lines.contains("E_ABM_MAG77 v_mag77 0 VALUE = {V(MAG77)-V(MAG77_Out)}"));
		assertTrue(lines.contains(".LIB \"C:\\gitlab\\steam-pspice-library\\RB\\RB_Diodes.lib\""));
		assertTrue(netlist.contains("\n.TRAN 0.0 1505.0 0.0\n"));
		assertTrue(netlist.endsWith("+ )}\n.PROBE\n.END\n"));
	}
}
