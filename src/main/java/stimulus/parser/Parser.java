/*
 * Base type for the tab-separated stimulus parsers, with a static factory that picks a concrete
 * parser from an identifier string.
 */
package stimulus.parser;

import java.util.List;
import java.util.Map;

import stimulus.Stimulus;

public abstract class Parser {

	/**
	 * Each subclass overrides this as public; the base version always throws.
	 */
	protected Map<Integer, String> parseHeader(String[] headers) {
		throw new UnsupportedOperationException();
	}

	public abstract List<Stimulus> parse(String toParse) throws Exception;

	/**
	 * Matching ignores case, so "createstimulusplp" also returns a PLPStimulusParser. A null or
	 * unmatched id returns null.
	 */
	public static Parser getParser(String parserId) {
		if (parserId == null) {
			return null;
		}
		if (parserId.equalsIgnoreCase(ParserId.CreateStimulusPLP.toString())) {
			return new PLPStimulusParser();
		} else if (parserId.equalsIgnoreCase(ParserId.CreateStimulusTrimPC
				.toString())) {
			return new TrimStimulusParser();
		} else if (parserId.equalsIgnoreCase(ParserId.CreateStimulusSwitches
				.toString())) {
			return new SwitchStimulusParser();
		}
		return null;
	}

}
