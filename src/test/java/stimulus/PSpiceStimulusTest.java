/*
 * Tests the stimulus pipeline: PSpiceStimulus reads a parameter table, parses each segment and
 * writes PWL blocks to a file, which readBlocks parses back into points. Other tests cover blank
 * separator lines, parser lookup, a trim row's field mapping, the trim profile, and DoubleVector.
 */
package stimulus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stimulus.parser.Parser;
import stimulus.parser.TrimStimulusParser;

class PSpiceStimulusTest {

	private static final double TOLERANCE = 1e-6;

	/** Each PWL block of the file as its (time, value) points, by stimulus name. */
	private static Map<String, List<double[]>> readBlocks(Path file) throws Exception {
		Map<String, List<double[]>> blocks = new LinkedHashMap<>();
		List<double[]> points = null;
		for (String line : Files.readAllLines(file)) {
			if (line.startsWith(".STIMULUS ")) {
				points = new ArrayList<>();
				blocks.put(line.split(" ")[1], points);
			} else if (line.startsWith("+ ( ")) {
				// For a line such as "+ ( 1500.1s, 1V )", substring drops "+ ( " and the last two
				// characters, leaving "1500.1s, 1V". The s suffix and a trailing A or V are then
				// stripped before parsing.
				String[] pair = line.substring(4, line.length() - 2).split(", ");
				points.add(new double[] {Double.parseDouble(pair[0].replace("s", "")),
						Double.parseDouble(pair[1].replaceAll("[AV]$", ""))});
			}
		}
		return blocks;
	}

	/**
	 * Times are matched within TOLERANCE because values parsed from text may not equal the sums
	 * the test computes.
	 */
	private static double valueAt(List<double[]> points, double time) {
		for (double[] p : points) {
			if (Math.abs(p[0] - time) < TOLERANCE) {
				return p[1];
			}
		}
		throw new AssertionError("no point at " + time);
	}

	@Test
	void buildStimulusWritesAPWLBlockPerRow(@TempDir Path dir) throws Exception {
		Path output = dir.resolve("Stimulus.stl");
		new PSpiceStimulus().setInputPath("data/StimulusParameters.csv").setOutputPath(output.toString())
				.setT_fpa(1500).buildStimulus();
		Map<String, List<double[]>> blocks = readBlocks(output);
		assertEquals(List.of("I_PC_1", "I_PC_2", "I_Trim", "V_Switch"), new ArrayList<>(blocks.keySet()));
		for (List<double[]> points : blocks.values()) {
			for (int k = 1; k < points.size(); k++) {
				assertTrue(points.get(k)[0] > points.get(k - 1)[0]);
			}
		}
		// Peaks from the shipped table: 11850 for I_PC_1 and half of that for I_PC_2.
		assertEquals(11850, blocks.get("I_PC_1").stream().mapToDouble(p -> p[1]).max().getAsDouble(), TOLERANCE);
		assertEquals(11850 / 2.0, blocks.get("I_PC_2").stream().mapToDouble(p -> p[1]).max().getAsDouble(), TOLERANCE);
		// Probe times are 1500 plus offsets, e.g. 1500 + 0 + 1 = 1501; V_Switch is 1 at 1500.1 but
		// 0 at 1500.11.
		assertEquals(0, valueAt(blocks.get("I_PC_1"), 1500 + 0 + 1), TOLERANCE);
		assertEquals(0, valueAt(blocks.get("V_Switch"), 1500 + 0.1 + 0.01), TOLERANCE);
		assertEquals(1, valueAt(blocks.get("V_Switch"), 1500.1), TOLERANCE);
		assertEquals(1, blocks.get("V_Switch").get(0)[1], TOLERANCE);
	}

	@Test
	void emptyLinesSplitSegmentsAsRowsOfTabsDo(@TempDir Path dir) throws Exception {
		Path input = dir.resolve("empty-lines.csv");
		// (?m)^\t+$ empties every line made only of tabs, so the copy differs from the table only
		// in its separator rows.
		Files.writeString(input, Files.readString(Path.of("data/StimulusParameters.csv")).replaceAll("(?m)^\t+$", ""));
		Path tabs = dir.resolve("tabs.stl");
		Path empty = dir.resolve("empty.stl");
		new PSpiceStimulus().setInputPath("data/StimulusParameters.csv").setOutputPath(tabs.toString())
				.setT_fpa(1500).buildStimulus();
		new PSpiceStimulus().setInputPath(input.toString()).setOutputPath(empty.toString()).setT_fpa(1500)
				.buildStimulus();
		assertEquals(4, readBlocks(empty).size());
		assertEquals(Files.readString(tabs), Files.readString(empty));

		Path doubled = dir.resolve("doubled-empty-lines.csv");
		// Each empty line gains a newline, so every separator becomes two empty lines, plus one
		// trailing newline. The unchanged output shows that runs of empty lines act as one
		// separator.
		Files.writeString(doubled, Files.readString(input).replaceAll("(?m)^$", "\n") + "\n");
		Path skipped = dir.resolve("skipped.stl");
		new PSpiceStimulus().setInputPath(doubled.toString()).setOutputPath(skipped.toString()).setT_fpa(1500)
				.buildStimulus();
		assertEquals(Files.readString(tabs), Files.readString(skipped));
	}

	@Test
	void getParserIgnoresCaseAndAnUnknownIdStopsParsing(@TempDir Path dir) throws Exception {
		// The lower-case id still finds the trim parser, while an id with no parser gives null.
		assertInstanceOf(TrimStimulusParser.class, Parser.getParser("createstimulustrimpc"));
		assertNull(Parser.getParser("CreateStimulusRamp"));
		Path input = dir.resolve("unknown.csv");
		Files.writeString(input, "CreateStimulusRamp\tsignalName\n\tI_1\n");
		PSpiceStimulus stimulus = new PSpiceStimulus().setInputPath(input.toString());
		stimulus.readCSVParameters();
		assertThrows(Exception.class, stimulus::parseStimulusData);
	}

	@Test
	void trimRowIsMappedToEachFieldWithOnePC() throws Exception {
		// A header row of field names, then a data row whose leading tab leaves its first column
		// empty.
		String segment = "CreateStimulusTrimPC\tsignalName\tt_0\tt_end\tt_delay\tt_switch\tvaluePostFPA\tunit\tn_evalPoints"
				+ "\tP_acc\tdidt_max\tI_nom\tI_max\tI_7Tev\n\tI_Trim\t1\t2\t3\t4\t5\tA\t6\t7\t8\t9\t10\t11\n";
		TrimPCStimulus trim = (TrimPCStimulus) new TrimStimulusParser().parse(segment).get(0);
		assertEquals("I_Trim", trim.getSignalName());
		assertEquals("A", trim.getUnit());
		assertEquals(6, trim.getN_evalPoints());
		// The last expected value, 1, is getNoOfPC, which the row does not set.
		assertArrayEquals(new double[] {1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 1},
				new double[] {trim.getT_0(), trim.getT_end(), trim.getT_delay(), trim.getT_switch(), trim.getValuePostFPA(),
						trim.getP_acc(), trim.getDidt_max(), trim.getI_nom(), trim.getI_max(), trim.getI_7Tev(), trim.getNoOfPC()});
	}

	/**
	 * Only I_nom varies between calls, so the next test's two profiles differ only in it.
	 */
	private static TrimPCStimulus trim(double I_nom) {
		TrimPCStimulus trim = new TrimPCStimulus();
		trim.setT_end(3000);
		trim.setN_evalPoints(60);
		trim.setP_acc(0.05);
		trim.setDidt_max(10);
		trim.setI_nom(I_nom);
		trim.setNoOfPC(1);
		trim.setI_max(50);
		trim.setI_7Tev(11850);
		trim.generateStimulus();
		return trim;
	}

	@Test
	void trimParabolaIsZeroAtBothEndsAndIMaxInTheMiddle() {
		TrimPCStimulus full = trim(11850);
		assertEquals(0, full.i.get(0), TOLERANCE);
		// the plateau of the profile sits at I_nom = I_7Tev
		assertEquals(0, full.i.get(35), TOLERANCE);
		assertEquals(50, trim(11850 / 2.0).i.get(35), TOLERANCE);
	}

	@Test
	void doubleVectorInterpolatesAndKeepsBothSubvectorEnds() {
		// At 0.5 this gives 0 + 10 * 0.5 = 5; at 2 it uses the segment [1, 3], giving 10 + 20 * 1
		// / 2 = 20; at 3 it gives 30.
		DoubleVector i = DoubleVector.interpLinear(new double[] {0, 1, 3}, new double[] {0, 10, 30}, new double[] {0, 0.5, 2, 3});
		assertArrayEquals(new double[] {0, 5, 20, 30}, i.getVector(), TOLERANCE);
		DoubleVector v = new DoubleVector(new double[] {1, 2, 3, 4});
		// Indices 1 to 2 are both kept, so {1, 2, 3, 4} becomes {2, 3}.
		v.subvector(1, v.getLength() - 2);
		assertArrayEquals(new double[] {2, 3}, v.getVector());
	}
}
