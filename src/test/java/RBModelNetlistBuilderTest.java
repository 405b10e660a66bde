/*
 * Runs main end to end on the tables under data/CSVInput, passing the input folder and output path
 * through system properties. One test checks that the written file matches what main prints and
 * spot-checks lines built from the tables. The other test removes each table in turn and expects a
 * RuntimeException caused by FileNotFoundException, with no netlist written.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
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
		// Standard output is captured so the printed text can be compared with the file, and the
		// finally block restores it even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			main.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String netlist = Files.readString(netlistFile);
		assertEquals(netlist, printed.toString());

		List<String> lines = Files.readAllLines(netlistFile);
		// Line index 1 is the second line of the table, and its two tab-separated fields give the
		// expected R1 and R2. They go through Double.parseDouble so the text matches how a Double
		// prints.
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

	@Test
	void aMissingTableStopsTheBuild(@TempDir Path dir) throws Exception {
		String[] tables = {"RB_R1R2_Sector34_Table.csv", "RB_Gnd_Table.csv", "RB_VoltageFeelers_Table.csv"};
		for (String missing : tables) {
			// Each case gets its own folder, named after the absent table, with copies of the
			// other two tables.
			Path input = Files.createDirectory(dir.resolve(missing + ".absent"));
			for (String table : tables) {
				if (!table.equals(missing)) {
					Files.copy(Path.of("data/CSVInput", table), input.resolve(table));
				}
			}
			Path netlistFile = input.resolve("netlist.cir");
			System.setProperty("csvInputPath", input + "/");
			System.setProperty("netlistPath", netlistFile.toString());
			Exception e = assertThrows(RuntimeException.class, () -> main.main(new String[0]));
			assertInstanceOf(FileNotFoundException.class, e.getCause());
			// The build must stop before anything is written.
			assertFalse(Files.exists(netlistFile));
		}
	}
}
