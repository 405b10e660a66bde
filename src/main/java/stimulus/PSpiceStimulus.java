/*
 * Turns a tab-separated parameter file into a PSpice stimulus file. buildStimulus runs a fixed
 * order: read the file into a table and blank-line-separated segments, choose a parser for each
 * segment by its first field, generate every stimulus, apply the FPA at t_fpa, and write one PWL
 * block per signal. The input path, output path and t_fpa must be set first through the chaining
 * setters.
 */
package stimulus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stimulus.parser.Parser;

public class PSpiceStimulus {

	String inputPath;
	String outputPath;
	CSVReader csv;
	String[][] csvTable;
	List<Stimulus> stimula;
	double t_fpa;
	private String[] segments;

	public PSpiceStimulus setInputPath(String inputPath) {
		this.inputPath = inputPath;
		return this;
	}

	public PSpiceStimulus setOutputPath(String outputPath) {
		this.outputPath = outputPath;
		return this;
	}

	public PSpiceStimulus setT_fpa(double t_fpa) {
		this.t_fpa = t_fpa;
		return this;
	}

	public void readCSVParameters() {

		csv = new CSVReader(inputPath, "\t");
		List<String> vecIn = csv.read();

		// A blank line, empty or made of delimiters alone, ends a segment.
		int noOfCols = -1;
		int noOfRows = vecIn.size();
		// There is one segment more than the number of blank lines: lines "a", "", "b" give the
		// segments "a\n" and "b\n".
		int noOfSegments = 1;

		for (String s : vecIn) {
			int rowLength = s.split(csv.csvSplitBy).length;
			// The table is as wide as the line with the most fields; shorter rows leave null
			// cells.
			noOfCols = Math.max(noOfCols, rowLength);

			if (s.isBlank())
				noOfSegments++;

		}

		csvTable = new String[noOfRows][noOfCols];
		String segment = "";
		segments = new String[noOfSegments];
		int iterSegment = 0;

		for (int row = 0; row < noOfRows; row++) {

			String[] rowTemp = vecIn.get(row).split(csv.csvSplitBy);

			if (!vecIn.get(row).isBlank()) {
				segment = segment + vecIn.get(row) + "\n";
			} else {
				segments[iterSegment++] = segment;
				segment = "";
			}

			for (int col = 0; col < rowTemp.length; col++) {

				csvTable[row][col] = rowTemp[col];

			}
		}

		// The text after the last blank line fills the final slot; a file ending in a blank line
		// leaves it empty.
		segments[segments.length - 1] = segment;

	}

	public void parseStimulusData() throws Exception {

		for (String segment : segments) {

			// Two separators in a row, or one at the end, leave an empty segment, which is skipped.
			if (segment.isEmpty())
				continue;
			// The parser id is the text before the first tab; a segment with no tab makes
			// substring throw.
			String parserId = segment.substring(0, segment.indexOf("\t"));
			Parser parser = Parser.getParser(parserId);
			// An unknown id stops processing; buildStimulus wraps the exception in a
			// RuntimeException.
			if (parser == null)
				throw new Exception();
			List<Stimulus> newStimula = parser.parse(segment);
			if (newStimula != null)
				stimula.addAll(newStimula);
		}

	}

	public PSpiceStimulus buildStimulus() {

		readCSVParameters();
		stimula = new ArrayList<Stimulus>();

		try {
			parseStimulusData();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		for (Stimulus p : stimula) {

			p.generateStimulus();
		}

		// Every stimulus is generated before any of them gets its FPA.
		for (Stimulus p : stimula) {

			p.introduceFPA(t_fpa);

		}

		List<String> stimulusList = new ArrayList<String>();

		for (Stimulus p : stimula) {

			stimulusList.add(".STIMULUS " + p.getSignalName() + " PWL\n");
			stimulusList.add("+ TIME_SCALE_FACTOR = 1\n");
			stimulusList.add("+ VALUE_SCALE_FACTOR = 1\n");
			for (int i = 0; i < p.t.getLength(); i++) {

				// Each point is written as "+ ( <time>s, <value><unit> )" using Java's default
				// double formatting.
				stimulusList.add("+ ( " + p.t.get(i) + "s, " + p.i.get(i)
						+ p.getUnit() + " )\n");

			}
			stimulusList.add("\n");
		}
		// The file is opened without append, so any existing output is replaced.
		TextFile tf = new TextFile(outputPath);

		try {
			tf.write(stimulusList);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return this;
	}

}
