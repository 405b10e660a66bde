/*
 * Reads a text file as a list of lines or as one joined string. Static helpers work on a
 * String[][] table. They can find a header's column index, find the next row whose cells are all
 * null, and collect the cells under a header down to that row. They can also split lines and parse
 * every field as a double. The table helpers expect data blocks that end at a row made only of
 * nulls.
 */
package stimulus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CSVReader {
	public String fileName;
	public String csvSplitBy;

	public CSVReader(String fileName, String csvSplitBy) {
		super();
		this.fileName = fileName;
		this.csvSplitBy = csvSplitBy;
	}

	/**
	 * If an IOException occurs, its stack trace is printed and the lines read so far are returned,
	 * so a file that cannot be opened yields an empty list.
	 */
	public List<String> read() {

		String line = "";
		List<String> vec = new ArrayList<String>();

		try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
			while ((line = br.readLine()) != null) {
				vec.add(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return vec;

	}

	/**
	 * readLine strips line breaks, so lines are joined with nothing between them: lines "a" and
	 * "b" give "ab".
	 */
	public String readAsString() {

		String line = "";
		StringBuilder allLines = new StringBuilder();

		try (BufferedReader br = new BufferedReader(new FileReader(fileName))) {
			while ((line = br.readLine()) != null) {
				allLines.append(line);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return allLines.toString();
	}

	/**
	 * Example: with the header in row 2 and the first all-null row at 6, outputLength is 6-2-1=3,
	 * and the cells come from rows 3 to 5. If no all-null row follows, the table length is the
	 * bound.
	 */
	public static String[] findColumnForHeader(String[][] strings,
			String header, int row) {

		int nextEmptyRow = getNextEmptyRow(strings, row);
		String[] rowTemp = strings[row];

		int colWithHeaderIndex = findColumnIndexForHeader(rowTemp, header, row,
				nextEmptyRow);
		if (colWithHeaderIndex == -1)
			throw new RuntimeException(String.format("Header %s does not exist!", header));

		int outputLength = nextEmptyRow - row - 1;
		String[] output = new String[outputLength];

		int iter = 0;
		for (int i = row + 1; i < nextEmptyRow; i++) {
			output[iter++] = strings[i][colWithHeaderIndex];
		}

		return output;
	}

	public static int findColumnIndexForHeader(String[] strings, String header,
			int startingRow, int nextEmptRow) {

		// Every cell before a match must be non-null, since equals is called on each one.
		for (int col = 0; col < strings.length; col++) {
			if (strings[col].equals(header))
				return col;
		}
		return -1;
	}

	/**
	 * Only null cells count as empty, so a row holding "" is not empty; a zero-length row is
	 * empty.
	 */
	public static boolean isEmptyRow(String[] strings) {

		boolean empty = true;
		for (String s : strings) {
			if (s != null) {
				empty = false;
				break;
			}
		}
		return empty;

	}

	public static int getNextEmptyRow(String[][] strings, int startingRow) {
		int nextEmptyRow = strings.length;

		// The search includes startingRow itself.
		for (int row = startingRow; row < strings.length; row++)
			if (isEmptyRow(strings[row])) {
				nextEmptyRow = row;
				break;
			}

		return nextEmptyRow;
	}

	public static int findInStringArray(String[] row, String signalName) {

		for (int i = 0; i < row.length; i++) {
			if (row[i].equals(signalName))
				return i;
		}
		return -1;
	}

	/**
	 * csvSplitBy is a regular expression for String.split. Any field that is not a number, an
	 * empty one included, makes Double.parseDouble throw NumberFormatException.
	 */
	public static List<DoubleVector> convertCsvStringToDoubleVector(
			String csvSplitBy, List<String> vecIn) {
		List<DoubleVector> rows = new ArrayList<DoubleVector>();
		for (String sIn : vecIn) {
			String[] ss = sIn.split(csvSplitBy);
			double[] values = new double[ss.length];
			int j = 0;
			for (String s : ss) {
				values[j++] = Double.parseDouble(s);

			}
			rows.add(new DoubleVector(values));
		}
		return rows;
	}
}
