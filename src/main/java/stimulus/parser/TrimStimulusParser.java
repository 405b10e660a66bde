/*
 * Turns tab-separated text into TrimPCStimulus objects, one for each line after the first.
 * parseHeader maps the index of each column whose header exactly equals a FieldsTrim name, and
 * unknown headers are skipped. parse copies each mapped cell of a row into the matching setter and
 * then fixes the PC count.
 */
package stimulus.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stimulus.Stimulus;
import stimulus.TrimPCStimulus;

public class TrimStimulusParser extends Parser {

	@Override
	public Map<Integer, String> parseHeader(String[] headers) {
		Map<Integer, String> colFieldMap = new HashMap<Integer, String>();
		for (FieldsTrim f : FieldsTrim.values()) {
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
			// split drops trailing empty cells, so a row with fewer cells than a mapped index
			// throws ArrayIndexOutOfBoundsException.
			String[] columns = rows[i].split("\t");
			TrimPCStimulus stim = new TrimPCStimulus();
			for (Integer c : colFieldMap.keySet()) {
				String field = colFieldMap.get(c);
				// A cell that is not a valid number throws NumberFormatException, which ends the
				// whole parse without returning the rows read so far.
				switch (FieldsTrim.valueOf(field)) {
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
				case I_max:
					stim.setI_max(Double.parseDouble(columns[c]));
					break;
				case I_7Tev:
					stim.setI_7Tev(Double.parseDouble(columns[c]));
					break;
				default:
					break;
				}
			}
			// FieldsTrim has no noOfPC column, so every trim stimulus gets noOfPC 1, set after its
			// columns are read.
			stim.setNoOfPC(1);
			stimula.add(stim);
		}
		return stimula;
	}

}
