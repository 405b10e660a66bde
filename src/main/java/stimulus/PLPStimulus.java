/*
 * Builds a current signal as time vector t and value vector i. When I_nom is nonzero,
 * generateStimulus chains six sections: a parabola raising the slope to didt_max, a linear ramp, a
 * parabola flattening the slope, a flat plateau, then a parabola and a ramp going down. Each
 * section is shifted to start where the previous one ended, then the whole signal is shifted by
 * t_0, divided by noOfPC and cut at t_end. introduceFPA reads t and i, so it must run after
 * generateStimulus. All setters must be called before either method.
 */
package stimulus;

public class PLPStimulus extends Stimulus {

	private double t_0;
	private double t_end;
	private double t_delay;
	private double t_switch;
	private double valuePostFPA;
	private int n_evalPoints;
	private double P_acc;
	private double didt_max;
	private double I_nom;
	private double noOfPC;
	/**
	 * Points in each grid after the FPA event, one grid for the switching ramp and one for the
	 * plateau.
	 */
	final int N_FPA_POINTS = 11;
	

	
	public void introduceFPA(double t_FPA) {
		
		double t_event = t_FPA + t_delay;
		int last = t.getLastIndexLessThan(t_event);
		
		// Linear interpolation at t_event between samples last and last+1, for example t=[1,2],
		// i=[10,20] and t_event=1.5 give 15. Sample last+1 must exist, so t_event has to lie
		// before the final time sample.
		double i_event = i.get(last) +
				(i.get(last+1) - i.get(last)) /
				(t.get(last+1) - t.get(last)) *
				(t_event - t.get(last));
		t.subvector(0, last);
		i.subvector(0, last);
		
		// Knots of the post-event path: the value at the event, a linear move to valuePostFPA over
		// t_switch, then that value held until t_end.
		DoubleVector t_interp = DoubleVector.ofVector(new double[] {t_event, t_event+t_switch, t_end});
		DoubleVector i_interp = DoubleVector.ofVector(new double[] {i_event, valuePostFPA, valuePostFPA});
		t_interp = DoubleVector.concat(t, t_interp);
		i_interp = DoubleVector.concat(i, i_interp);
		
		DoubleVector t_ramp = DoubleVector.linspace(t_event, t_event+t_switch, N_FPA_POINTS);
		DoubleVector t_plateau = DoubleVector.linspace(t_event+t_switch, t_end, N_FPA_POINTS);
		// The plateau grid is taken from its second point on, because its first point equals the
		// ramp grid's last point.
		DoubleVector t_plateau_sub = t_plateau.subvector(1, t_plateau.getLength()-1);
		
		t.concat(t_ramp);
		t.concat(t_plateau_sub);
		// The kept samples and the knots are resampled onto the new grid, so values before the
		// event stay as they were and later values follow the switch.
		i = DoubleVector.interpLinear(t_interp.getVector(), i_interp.getVector(), t.getVector());
		
		
	}
	
	public void generateStimulus() {
		
		if (I_nom == 0) {
			
			t = DoubleVector.linspace(t_0, t_end, n_evalPoints);
			i = DoubleVector.zeros(n_evalPoints);
			
		} else {
			
			// The division is integer division before rounding, so n_evalPoints of 60 or 65 both
			// give 10 points per section.
			int n_evalPointsPerSect = Math.round(n_evalPoints/6);
			
			TimeSignal ti = parabola(0, didt_max, n_evalPointsPerSect);
			ti.shiftTime(0).shiftValue(0);  // Resets the first point in ti
			TimeSignal rampUp = line(ti.getLastValue(), n_evalPointsPerSect, didt_max);
			
			rampUp.shiftTime(ti.getLastTime()).shiftValue(ti.getLastValue());  // Resets the first point in rampUp
			// Each join drops ti's last point because the next section, once shifted, starts at
			// that same time and value; keeping it would duplicate a time.
			ti.subsignal(0, ti.getLength()-2).concatenate(rampUp);   // Removes the last point in ti and concatenates rampUp to ti

			TimeSignal parabolaEnd = parabola(didt_max, 0, n_evalPointsPerSect);
			parabolaEnd.shiftTime(ti.getLastTime()).shiftValue(ti.getLastValue());  // Resets the first point in parabolaEnd
			ti.subsignal(0, ti.getLength()-2).concatenate(parabolaEnd); //Removes the last point in ti and concatenates parabolaEnd to ti
			
			// The plateau always lasts 50 time units, whatever t_end is.
			double t_plateau = 50;
			TimeSignal plateau = plateau(t_plateau, n_evalPointsPerSect);
			plateau.shiftTime(ti.getLastTime()).shiftValue(ti.getLastValue()); // Resets the first point in plateau.
			ti.subsignal(0, ti.getLength()-2).concatenate(plateau); //Removes the last point in ti and concatenates plateau to ti
			
			TimeSignal parabolaDown = parabola(0, -didt_max, n_evalPointsPerSect);
			parabolaDown.shiftTime(ti.getLastTime()).shiftValue(ti.getLastValue()); // Resets the first point in parabolaDown.
			ti.subsignal(0, ti.getLength()-2).concatenate(parabolaDown); //Removes the last point in ti and concatenates parabolaDown to ti
		
			TimeSignal rampDown = line(ti.getLastValue(), n_evalPointsPerSect, -didt_max);
			rampDown.shiftTime(ti.getLastTime()).shiftValue(ti.getLastValue());  // Resets the first point in rampDown
			ti.subsignal(0, ti.getLength()-2).concatenate(rampDown);   // Removes the last point in ti and concatenates rampDown to ti

			// Only values are divided by noOfPC, never times. The cut at t_end drops any sections
			// that run past it.
			ti.shiftTime(t_0).divideValue(noOfPC);
			ti = ti.getLastIndexLessEqualToTime(t_end);
			
			t = ti.time;
			i = ti.value;
			
		}
		
	}
	
	public TimeSignal plateau(double t_last, int n_evalPointsPerSect) {
			
			DoubleVector t_plateau = DoubleVector.linspace(0, t_last, n_evalPointsPerSect);
			DoubleVector i_plateau = DoubleVector.zeros(t_plateau.getLength());
			
			return new TimeSignal(t_plateau, i_plateau);
		
	}
	
	public TimeSignal line(double i_end, int n_eval, double didt_max) {
	
		// The ramp rises by I_nom - 2*i_end so that, together with the two parabolas each adding
		// i_end, the rise totals I_nom. Example: I_nom=100, i_end=10, didt_max=5 give i_final=80
		// and t_final=16. The grid has n_eval+1 points, that is n_eval intervals.
		double i_final = I_nom - 2*i_end;
		double t_final = i_final/didt_max;
		
		DoubleVector t_line = DoubleVector.linspace(0, t_final, n_eval+1);
		DoubleVector i_line = DoubleVector.ofVector(t_line.getVector()).multiply(didt_max);
		
		return new TimeSignal(t_line, i_line);
		
	}
	
	public TimeSignal parabola(double didt_left, double didt_right, int n_eval) {
		
		// The value is k*t*t, so the slope 2*k*t equals didt at t = didt/(2k). Example: P_acc=2
		// and a slope going from 0 to 10 give k=2, t from 0 to 2.5 and a rise of 12.5. Equal
		// slopes make k zero, and the divisions then give NaN or infinities.
		double k_parabola = Math.signum(didt_right - didt_left) * 
				Math.signum(I_nom) * P_acc;
		
		double t_left = didt_left/(2*k_parabola);
		double t_right = didt_right/(2*k_parabola);
		
		DoubleVector t_parabola = DoubleVector.linspace(t_left, t_right, n_eval+1);		
		DoubleVector i_parabola = DoubleVector.ofVector(t_parabola.getVector()).
				power(2).multiply(k_parabola);
		
		double t_0 = t_parabola.get(0);
		double i_0 = i_parabola.get(0);
		
		// The section is rebased to start at time zero with value zero, the form that
		// generateStimulus shifts into place.
		t_parabola.subtract(t_0);
		i_parabola.subtract(i_0);
		
		return new TimeSignal(t_parabola, i_parabola);
		
	}

	public String getSignalName() {

		return signalName;
	}

	public void setSignalName(String signalName) {
		this.signalName = signalName;
	}

	public double getT_0() {
		return t_0;
	}

	public void setT_0(double t_0) {
		this.t_0 = t_0;
	}

	public double getT_end() {
		return t_end;
	}

	public void setT_end(double t_end) {
		this.t_end = t_end;
	}

	public double getT_delay() {
		return t_delay;
	}

	public void setT_delay(double t_delay) {
		this.t_delay = t_delay;
	}

	public double getT_switch() {
		return t_switch;
	}

	public void setT_switch(double t_switch) {
		this.t_switch = t_switch;
	}

	public double getValuePostFPA() {
		return valuePostFPA;
	}

	public void setValuePostFPA(double valuePostFPA) {
		this.valuePostFPA = valuePostFPA;
	}

	public int getN_evalPoints() {
		return n_evalPoints;
	}

	public void setN_evalPoints(int n_evalPoints) {
		this.n_evalPoints = n_evalPoints;
	}

	public double getP_acc() {
		return P_acc;
	}

	public void setP_acc(double p_acc) {
		P_acc = p_acc;
	}

	public double getDidt_max() {
		return didt_max;
	}

	public void setDidt_max(double didt_max) {
		this.didt_max = didt_max;
	}

	public double getI_nom() {
		return I_nom;
	}

	public void setI_nom(double i_nom) {
		I_nom = i_nom;
	}

	public double getNoOfPC() {
		return noOfPC;
	}

	public void setNoOfPC(double noOfPC) {
		this.noOfPC = noOfPC;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	
	
}
