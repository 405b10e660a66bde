package utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads one sheet of an .xls or .xlsx workbook as rows of cell texts.
 */
public class XLSXReaderWriter {

	private final String path;
	private final String sheetName;
	/**
	 * Holds only the sheets loaded by read(); getSheetContent gives null for any other name.
	 */
	private final Map<String, List<List<String>>> sheets = new HashMap<>();

	public XLSXReaderWriter(String path, String sheetName) {
		this.path = path;
		this.sheetName = sheetName;
	}

	/**
	 * Each cell sits at its column's index; a blank cell is "" and a number is written so that
	 * Double.parseDouble reads it back.
	 */
	public void read() throws IOException {
		DataFormatter formatter = new DataFormatter();
		// Opened read-only and with no password, so closing the workbook does not write the file
		// back.
		try (Workbook workbook = WorkbookFactory.create(new File(path), null, true)) {
			Sheet sheet = workbook.getSheet(sheetName);
			if (sheet == null) {
				throw new IOException(String.format("Sheet %s does not exist in %s!", sheetName, path));
			}
			List<List<String>> content = new ArrayList<>();
			// getLastRowNum is the index of the last row, hence <=; a missing row becomes an empty
			// list so list and sheet row indices stay equal.
			for (int r = 0; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				List<String> cells = new ArrayList<>();
				// getLastCellNum is one past the last cell index, and -1 for a row without cells,
				// hence <.
				for (int c = 0; row != null && c < row.getLastCellNum(); c++) {
					Cell cell = row.getCell(c);
					if (cell != null && cell.getCellType() == CellType.NUMERIC) {
						// Double.toString keeps the full stored value, where DataFormatter would
						// apply the cell's display format.
						cells.add(Double.toString(cell.getNumericCellValue()));
					} else {
						// A null cell is formatted as "".
						cells.add(formatter.formatCellValue(cell));
					}
				}
				content.add(cells);
			}
			sheets.put(sheetName, content);
		}
	}

	public List<List<String>> getSheetContent(String sheetName) {
		return sheets.get(sheetName);
	}

	/**
	 * {row, column} of the first cell equal to the keyword.
	 */
	public static int[] getKeywordIndices(List<List<String>> content, String keyword) {
		for (int r = 0; r < content.size(); r++) {
			// Rows are searched top down and each row left to right, with exact text comparison.
			int c = content.get(r).indexOf(keyword);
			if (c >= 0) {
				return new int[] {r, c};
			}
		}
		throw new RuntimeException(String.format("Keyword %s does not exist!", keyword));
	}

	/**
	 * One past the index of the last non-empty cell, 0 for an empty row.
	 */
	public static int getLastNonEmptyIndex(List<String> row) {
		int last = row.size();
		while (last > 0 && row.get(last - 1).isEmpty()) {
			last--;
		}
		return last;
	}

	/**
	 * A table of the given dimensions read from the keyword's row downwards, starting in the column
	 * right of the keyword.
	 */
	public static Double[][] getTable(List<List<String>> content, int[] indices, int[] dimensions) {
		Double[][] table = new Double[dimensions[0]][dimensions[1]];
		for (int r = 0; r < dimensions[0]; r++) {
			for (int c = 0; c < dimensions[1]; c++) {
				// Example: a keyword at {2, 0} with dimensions {2, 3} reads rows 2 to 3, columns 1
				// to 3. A short row throws IndexOutOfBoundsException and a blank cell
				// NumberFormatException.
				table[r][c] = Double.parseDouble(content.get(indices[0] + r).get(indices[1] + 1 + c));
			}
		}
		return table;
	}
}
