/*
 * Wraps a double array as the vector type that Matrix3 multiplies; the array is kept by reference.
 */
package stimulus;

public final class Vector3 {
	private static final long serialVersionUID = 1L;
	double[] v;

	public Vector3(double[] v) {
	
		this.v = v;
	}

	public double get(int index) {
		return v[index];
	}

}
