/*
 * Column header names that the PLP parser accepts, matched by each constant's exact name.
 */
package stimulus.parser;

enum FieldsPLP {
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
	noOfPC
}
