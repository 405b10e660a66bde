/*
 * Identifiers that Parser.getParser compares, ignoring case, with a requested parser id.
 */
package stimulus.parser;

enum ParserId {
	CreateStimulusPLP, CreateStimulusTrimPC, CreateStimulusSwitches
}
