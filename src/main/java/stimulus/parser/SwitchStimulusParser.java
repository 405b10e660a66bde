/*
 * Turns tab-separated text into SwitchStimulus objects, one for each line after the first. The
 * first line is treated as headers. parseHeader maps the index of each column whose header exactly
 * equals a FieldsSwitch name. parse then applies each mapped cell of a row to the matching setter,
 * parsing doubles and, for n_evalPoints, an int.
 */
package stimulus.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stimulus.Stimulus;
import stimulus.SwitchStimulus;

public class SwitchStimulusParser extends Parser {

	@Override
	public Map<Integer, String> parseHeader(String[] headers) {
		Map<Integer, String> colFieldMap = new HashMap<Integer, String>();
		for (FieldsSwitch f : FieldsSwitch.values()) {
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
		// Trailing empty lines are dropped by split, so they add no stimulus. Empty input gives a
		// single empty header, no mapped columns and an empty list.
		String rows[] = toParse.split("\n");
		String[] headers = rows[0].split("\t");
		Map<Integer, String> colFieldMap = parseHeader(headers);
		for (int i = 1; i < rows.length; i++) {
			String[] columns = rows[i].split("\t");
			SwitchStimulus stim = new SwitchStimulus();
			// Fields with no mapped column keep the SwitchStimulus defaults. If a header repeats,
			// the cell applied last in map iteration order wins.
			for (Integer c : colFieldMap.keySet()) {
				String field = colFieldMap.get(c);
				// valueOf always succeeds because every map value is a FieldsSwitch constant name.
				switch (FieldsSwitch.valueOf(field)) {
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
				case t_delay_signal:
					stim.setT_delay_signal(Double.parseDouble(columns[c]));
					break;
				case t_delay_mech:
					stim.setT_delay_mech(Double.parseDouble(columns[c]));
					break;
				case t_delay_num:
					stim.setT_delay_num(Double.parseDouble(columns[c]));
					break;
				case t_switch:
					stim.setT_switch(Double.parseDouble(columns[c]));
					break;
				case valuePostFPA:
					stim.setValuePostFPA(Double.parseDouble(columns[c]));
					break;
				case valuePreFPA:
					stim.setValuePreFPA(Double.parseDouble(columns[c]));
					break;
				case unit:
					stim.setUnit(columns[c]);
					break;
				case n_evalPoints:
					stim.setN_evalPoints(Integer.parseInt(columns[c]));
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
