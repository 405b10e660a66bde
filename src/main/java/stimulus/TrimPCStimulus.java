/*
 * A PLP stimulus whose generated current is passed through the parabola a*x*x+b*x+c that goes
 * through (0,0), (I_7Tev/2, I_max) and (I_7Tev, 0).
 */
package stimulus;

public class TrimPCStimulus extends PLPStimulus {
	
	private double I_max;
	private double I_7Tev;
	private double valuePreFPA;
	
	
	public double getI_max() {
		return I_max;
	}
	public void setI_max(double i_max) {
		I_max = i_max;
	}
	public double getI_7Tev() {
		return I_7Tev;
	}
	public void setI_7Tev(double i_7Tev) {
		I_7Tev = i_7Tev;
	}
	public double getValuePreFPA() {
		return valuePreFPA;
	}
	public void setValuePreFPA(double valuePreFPA) {
		this.valuePreFPA = valuePreFPA;
	}
	
	private void interpolateParabola() {
		
		Vector3 y_i = new Vector3(new double[] {0, I_max, 0});
		Vector3 x_i = new Vector3(new double[] {0, I_7Tev/2, I_7Tev});
		
		// Each row [x*x, x, 1] of the Vandermonde system A*[a,b,c] = y holds one interpolation
		// point. Example: I_7Tev=2 and I_max=1 give a=-1, b=2, c=0, so current 1 maps to 1 and
		// current 2 maps to 0. An I_7Tev of 0 makes A singular.
		double[][] a = {{Math.pow(x_i.get(0), 2), x_i.get(0), 1},
						{Math.pow(x_i.get(1), 2), x_i.get(1), 1}, 
						{Math.pow(x_i.get(2), 2), x_i.get(2), 1}};
		
		
		Matrix3 A = new Matrix3(a);
		Matrix3 A_inv = A.inverse();

		Vector3 abc = A_inv.multiply(y_i);

		DoubleVector i_a = DoubleVector.ofVector(i.getVector()).power(2).multiply(abc.get(0));
		DoubleVector i_b = DoubleVector.ofVector(i.getVector()).multiply(abc.get(1));
		i = i_a.add(i_b).add(abc.get(2));
		
	}
	
	public void generateStimulus() {
		
		// The parabola needs i to be filled, so base generation runs first. In buildStimulus the
		// FPA step comes later, so its segment is not mapped.
		super.generateStimulus();
		interpolateParabola();
		
	}
	
}
