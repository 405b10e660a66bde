/*
 * Switch signal that reuses the inherited FPA handling but replaces generation with a constant
 * valuePreFPA. After the FPA step the signal moves to valuePostFPA over t_switch, starting t_delay
 * after the FPA time.
 */
package stimulus;

public class SwitchStimulus extends PLPStimulus{

	private double t_delay_signal;
	private double t_delay_mech;
	private double t_delay_num;
	private double valuePreFPA;
	
	public double getT_delay_signal() {
		return t_delay_signal;
	}
	public void setT_delay_signal(double t_delay_signal) {
		this.t_delay_signal = t_delay_signal;
	}
	public double getT_delay_mech() {
		return t_delay_mech;
	}
	public void setT_delay_mech(double t_delay_mech) {
		this.t_delay_mech = t_delay_mech;
	}
	public double getT_delay_num() {
		return t_delay_num;
	}
	public void setT_delay_num(double t_delay_num) {
		this.t_delay_num = t_delay_num;
	}
	public double getValuePreFPA() {
		return valuePreFPA;
	}
	public void setValuePreFPA(double valuePreFPA) {
		this.valuePreFPA = valuePreFPA;
	}
	
	public void generateStimulus() {		
		// The grid runs from 0 rather than t_0, with n_evalPoints points up to t_end.
		super.t = DoubleVector.linspace(0, super.getT_end(), super.getN_evalPoints());		
		super.i = DoubleVector.ones(super.getN_evalPoints()).multiply(valuePreFPA);
	}
	
}
