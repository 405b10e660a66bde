package utils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import stimulus.TextFile;

/**
 * Reads a delimited table line by line; a missing file throws FileNotFoundException.
 */
public class CSVReader {

	private final String fileName;
	private final String csvSplitBy;

	public CSVReader(String fileName, String csvSplitBy) {
		this.fileName = fileName;
		this.csvSplitBy = csvSplitBy;
	}

	/**
	 * Returns one entry per line with the delimiter not applied.
	 */
	public List<String> read() throws FileNotFoundException {
		// The delimiter is not applied here; convertCsvStringToDoubleVector splits the lines.
		return TextFile.read(fileName);
	}

	public String getCsvSplitBy() {
		return csvSplitBy;
	}

	/**
	 * One row of Double values per line; a non-numeric field throws NumberFormatException.
	 */
	public static List<DoubleArrayHeader> convertCsvStringToDoubleVector(String csvSplitBy, List<String> lines) {
		List<DoubleArrayHeader> rows = new ArrayList<DoubleArrayHeader>();
		for (String line : lines) {
			// split takes a regular expression, so delimiters such as "|" need escaping; an empty
			// line gives one empty field, which throws NumberFormatException.
			String[] fields = line.split(csvSplitBy);
			Double[] values = new Double[fields.length];
			for (int j = 0; j < fields.length; j++) {
				values[j] = Double.parseDouble(fields[j]);
			}
			rows.add(new DoubleArrayHeader(values));
		}
		return rows;
	}
}
