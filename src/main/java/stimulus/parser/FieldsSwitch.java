/*
 * Column header names that the switch parser accepts, compared case-sensitively with the header
 * cells.
 */
package stimulus.parser;

enum FieldsSwitch {
	signalName,
	t_0,
	t_end,
	t_delay,
	t_delay_signal,
	t_delay_mech,
	t_delay_num,
	t_switch,
	valuePostFPA,
	valuePreFPA,
	unit,
	n_evalPoints
}
