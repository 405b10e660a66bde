/*
 * Unit tests for Netlist, built on a one-resistor circuit with an AC sweep. They cover lookup by
 * name, print's fixed layout whatever order the setters run in, the .PROBE line chosen by the
 * format, and a subcircuit's parameter block.
 */
package netlist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import netlist.elements.GeneralElement;
import netlist.imports.ConfigElement;
import netlist.imports.StimulusElement;
import netlist.solvers.ACSolverElement;
import netlist.solvers.AutoconvergeSolverSettingsElement;
import netlist.solvers.OptionSolverSettingsElement;
import netlist.subcircuits.SubcircuitNetlist;

class NetlistTest {

	/**
	 * With nothing else set, print gives the title, the resistor, .AC, .PROBE and .END.
	 */
	private static Netlist smallNetlist(String outputPath) {
		Netlist netlist = new Netlist(outputPath);
		netlist.add(new GeneralElement("r1", new String[] {"1", "0"}, "1k"));
		netlist.setSolver(new ACSolverElement.Builder().pointsPerDecade(10).startFrequency("1").stopFrequency("1MEG").build());
		return netlist;
	}

	@Test
	void findNamesTheMissingElement() {
		Netlist netlist = smallNetlist("unused.cir");
		assertEquals("1", netlist.find("r1").getNode(0));
		// No element has this name, so find reaches the end of the list and throws with the name
		// in its message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> netlist.find("x_MB155"));
		assertTrue(e.getMessage().contains("x_MB155"));
	}

	@Test
	void printKeepsThePSpiceOrder() {
		Netlist netlist = smallNetlist("unused.cir");
		// The setters run in the reverse of print's order, so the assertion shows that print fixes
		// the layout. The ConfigElement goes through add, so it lands after the resistor in the
		// element section.
		netlist.add(new ConfigElement("models.cfg"));
		netlist.setAutoconverge(new AutoconvergeSolverSettingsElement());
		netlist.setOptions(new OptionSolverSettingsElement());
		netlist.setStimulus(new StimulusElement("input.stl"));
		netlist.setLibraryPaths(new String[] {"a.lib", "b.lib"});
		List<String> lines = netlist.print();
		assertEquals(List.of(Netlist.TITLE, ".LIB a.lib", ".LIB b.lib", ".STMLIB input.stl", "r1 1 0 1k", ".INC models.cfg"),
				lines.subList(0, 6));
		// The option and autoconverge entries span several lines, so only their first line is
		// checked.
		assertTrue(lines.get(6).startsWith(".OPTION\n"));
		assertTrue(lines.get(7).startsWith(".AUTOCONVERGE\n"));
		assertEquals(List.of(".AC DEC 10 1 1MEG", ".PROBE", ".END"), lines.subList(8, 11));
	}

	@Test
	void generateNetlistFileWritesTheProbeFormat(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("netlist.cir");
		Netlist netlist = smallNetlist(file.toString());
		netlist.generateNetlistFile("BINARY");
		assertEquals(List.of(Netlist.TITLE, "r1 1 0 1k", ".AC DEC 10 1 1MEG", ".PROBE", ".END"), Files.readAllLines(file));
		// A second call rewrites the same file, and only the .PROBE line changes.
		netlist.generateNetlistFile("CSDF");
		assertEquals(List.of(Netlist.TITLE, "r1 1 0 1k", ".AC DEC 10 1 1MEG", ".PROBE/CSDF", ".END"), Files.readAllLines(file));
	}

	@Test
	void subcircuitPrintsParametersOnlyWhenSet() {
		SubcircuitNetlist subcircuit = new SubcircuitNetlist("");
		subcircuit.setName("AMP");
		subcircuit.setNodes(new String[] {"in", "out"});
		subcircuit.add(new GeneralElement("R1", new String[] {"in", "out"}, "R").withCurlyBrackets(true));
		assertEquals(List.of("\n*Subcircuit: AMP", "\n.subckt AMP in out ", "R1 in out {R}", ".ends"), subcircuit.print());
		Map<String, Double> parameters = new LinkedHashMap<>();
		parameters.put("R", 1.5);
		subcircuit.setParameters(parameters);
		// Once parameters are set, entry 2 of print is the PARAMS block. %f renders 1.5 as
		// 1.500000 and %n gives the platform's line separator.
		assertEquals(String.format("+ PARAMS:%n+ R=%f%n", 1.5), subcircuit.print().get(2));
	}
}
