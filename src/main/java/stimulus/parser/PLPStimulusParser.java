/*
 * Turns tab-separated text into PLPStimulus objects, one for each line after the first.
 * parseHeader reads the first line and keeps only the columns whose header exactly equals a
 * FieldsPLP name. parse then sends each kept cell of every later row to the matching setter,
 * converting numbers on the way. Columns with any other header are ignored.
 */
package stimulus.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stimulus.PLPStimulus;
import stimulus.Stimulus;

public class PLPStimulusParser extends Parser {

	@Override
	public Map<Integer, String> parseHeader(String[] headers) {
		// Keys are column indexes and values are header text. A known header that repeats gets one
		// entry per column, e.g. headers "t_0\tfoo\tt_0" give {0: t_0, 2: t_0}.
		Map<Integer, String> colFieldMap = new HashMap<Integer, String>();
		for (FieldsPLP f : FieldsPLP.values()) {
			for (int i = 0; i < headers.length; i++) {
				if (headers[i].equals(f.toString())) {
					colFieldMap.put(i, headers[i]);
				}
			}
		}
		return colFieldMap;
	}

	@Override
	public List<Stimulus> parse(String toParse) throws Exception {
		List<Stimulus> stimula = new ArrayList<Stimulus>();
		String rows[] = toParse.split("\n");
		String[] headers = rows[0].split("\t");
		Map<Integer, String> colFieldMap = parseHeader(headers);
		for (int i = 1; i < rows.length; i++) {
			// String.split drops trailing empty cells, so a row shorter than a mapped column index
			// throws ArrayIndexOutOfBoundsException.
			String[] columns = rows[i].split("\t");
			PLPStimulus stim = new PLPStimulus();
			for (Integer c : colFieldMap.keySet()) {
				String field = colFieldMap.get(c);
				// valueOf cannot fail here because every map value came from a FieldsPLP name. A
				// malformed number throws NumberFormatException out of parse.
				switch (FieldsPLP.valueOf(field)) {
				case signalName:
					stim.setSignalName(columns[c]);
					break;
				case t_0:
					stim.setT_0(Double.parseDouble(columns[c]));
					break;
				case t_end:
					stim.setT_end(Double.parseDouble(columns[c]));
					break;
				case t_delay:
					stim.setT_delay(Double.parseDouble(columns[c]));
					break;
				case t_switch:
					stim.setT_switch(Double.parseDouble(columns[c]));
					break;
				case valuePostFPA:
					stim.setValuePostFPA(Double.parseDouble(columns[c]));
					break;
				case unit:
					stim.setUnit(columns[c]);
					break;
				case n_evalPoints:
					stim.setN_evalPoints(Integer.parseInt(columns[c]));
					break;
				case P_acc:
					stim.setP_acc(Double.parseDouble(columns[c]));
					break;
				case didt_max:
					stim.setDidt_max(Double.parseDouble(columns[c]));
					break;
				case I_nom:
					stim.setI_nom(Double.parseDouble(columns[c]));
					break;
				case noOfPC:
					stim.setNoOfPC(Double.parseDouble(columns[c]));
					break;
				default:
					throw new Exception();
				}
			}
			stimula.add(stim);
		}
		return stimula;
	}

}
