/*
 * Tests that CircuitalValroriaSubcircuit.main turns an inductance matrix, given as tab-separated
 * text or as an Excel workbook, into a subcircuit library plus two JSON port files written into
 * the input's folder. Both success tests build their expectations from the shipped 3x3 matrix and
 * share checkOutputs. A third test pins the exact messages for bad file names.
 */
package valroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

class CircuitalValroriaSubcircuitTest {

	/**
	 * Resolved against the working directory, so tests must run from the project root.
	 */
	private static final Path MATRIX = Path.of("data/ExampleMagnet.csv");

	private static double[][] shippedMatrix() throws Exception {
		List<String> rows = Files.readAllLines(MATRIX);
		double[][] L = new double[rows.size()][];
		for (int r = 0; r < L.length; r++) {
			// Any non-numeric cell throws NumberFormatException and fails the test before main
			// runs.
			L[r] = java.util.Arrays.stream(rows.get(r).split("\t")).mapToDouble(Double::parseDouble).toArray();
		}
		return L;
	}

	private static JsonArray json(Path file) throws Exception {
		return JsonParser.parseString(Files.readString(file)).getAsJsonArray();
	}

	/** Checks the three files written for the shipped 3x3 matrix and returns the complementary ports. */
	private static String checkOutputs(Path dir) throws Exception {
		double[][] L = shippedMatrix();
		List<String> lib = Files.readAllLines(dir.resolve("ExampleMagnet.lib"));
		// Three coils with two nodes each give ports 1 to 6; the trailing space must match
		// exactly.
		assertTrue(lib.contains(".subckt MAGNET_EQ_3_ExampleMagnet 1 2 3 4 5 6 "));
		for (int n = 1; n <= 3; n++) {
			assertTrue(lib.contains(String.format("+ L_%d=%f", n, L[n - 1][n - 1])));
			// For n = 2 this expects "L_diff_2 3 2a {L_2*k_I}", tied to the coil's odd node 2n-1.
			assertTrue(lib.contains(String.format("L_diff_%d %d %da {L_%d*k_I}", n, 2 * n - 1, n, n)));
		}
		// The coupling is M12 / sqrt(L11 * L22), printed with %f to six decimals, matching the
		// library's formatting.
		assertTrue(lib.contains(String.format("+ k_1_2=%f", L[0][1] / Math.sqrt(L[0][0] * L[1][1]))));
		assertTrue(lib.contains("K_1_2 L_DIFF_1 L_DIFF_2 {k_1_2}"));
		// Six full ports, two per coil, but only one complementary port per coil.
		assertEquals(6, json(dir.resolve("ExampleMagnet_IOPortDefinition.json")).size());
		Path complementary = dir.resolve("ExampleMagnet_ComplementaryIOPortDefinition.json");
		assertEquals(3, json(complementary).size());
		return Files.readString(complementary);
	}

	@Test
	void textMatrixGivesLibraryAndPorts(@TempDir Path dir) throws Exception {
		// Copying keeps the generated files in the temporary folder instead of the data folder.
		Files.copy(MATRIX, dir.resolve("ExampleMagnet.csv"));
		CircuitalValroriaSubcircuit.main(new String[] {dir.resolve("ExampleMagnet.csv").toString()});
		// Text input yields one empty label per port; the literal also fixes the JSON indentation.
		assertTrue(checkOutputs(dir).contains("\"labels\": [\n          \"\"\n        ]"));
	}

	@Test
	void ledetExcelMatrixGivesLedetLabels(@TempDir Path dir) throws Exception {
		double[][] L = shippedMatrix();
		try (Workbook workbook = new XSSFWorkbook(); OutputStream out = Files.newOutputStream(dir.resolve("ExampleMagnet.xlsx"))) {
			// Sheet layout: "nT" with 3 in row 0, "M_m" beside the matrix in C3:E5, then "fL_I" in
			// row 6.
			Sheet sheet = workbook.createSheet(CircuitalValroriaSubcircuit.LEDET_INPUTS_SHEET);
			Row above = sheet.createRow(0);
			above.createCell(1).setCellValue("nT");
			above.createCell(2).setCellValue(3);
			for (int r = 0; r < 3; r++) {
				Row row = sheet.createRow(r + 2);
				if (r == 0) {
					row.createCell(1).setCellValue("M_m");
				}
				for (int c = 0; c < 3; c++) {
					row.createCell(c + 2).setCellValue(L[r][c]);
				}
			}
			Row below = sheet.createRow(6);
			below.createCell(1).setCellValue("fL_I");
			below.createCell(2).setCellValue(0);
			workbook.write(out);
		}
		CircuitalValroriaSubcircuit.main(new String[] {dir.resolve("ExampleMagnet.xlsx").toString()});
		String complementary = checkOutputs(dir);
		// Excel input names the complementary ports after per-coil section signals.
		assertTrue(complementary.contains("I_CoilSection_1"));
		assertTrue(complementary.contains("R_CoilSection_1"));
		assertTrue(complementary.contains("U_inductive_dynamic_CoilSections_1"));
	}

	@Test
	void missingOrUnknownExtensionIsRefused() {
		// The paths need not exist, since the extension check raises these messages.
		RuntimeException none = assertThrows(RuntimeException.class,
				() -> CircuitalValroriaSubcircuit.main(new String[] {"ExampleMagnet"}));
		assertEquals("File name does not contain extension!", none.getMessage());
		RuntimeException unknown = assertThrows(RuntimeException.class,
				() -> CircuitalValroriaSubcircuit.main(new String[] {"ExampleMagnet.mat"}));
		assertEquals("File extension not supported!", unknown.getMessage());
	}
}
