/*
 * Column header names that the trim parser accepts, compared case-sensitively with the header
 * cells.
 */
package stimulus.parser;

enum FieldsTrim {
	signalName,
	t_0,
	t_end,
	t_delay,
	t_switch,
	valuePostFPA,
	unit,
	n_evalPoints,
	P_acc,
	didt_max,
	I_nom,
	I_max,
	I_7Tev
}
