/*
 * Holds a 3x3 matrix as a row-major array, kept by reference and not copied. It gives the
 * matrix-vector product, the determinant by full cofactor expansion, and the inverse as the
 * adjugate divided by that determinant.
 */
package stimulus;

public class Matrix3 {
	double[][] A;

	public Matrix3(double[][] a) {
		A = a;
	}

	public Vector3 multiply(Vector3 v) {
		double[] out = new double[3];
		// Entry k of the result is row k of A dotted with v, so v needs at least three entries.
		out[0] = v.v[0] * A[0][0] + v.v[1] * A[0][1] + v.v[2] * A[0][2];
		out[1] = v.v[0] * A[1][0] + v.v[1] * A[1][1] + v.v[2] * A[1][2];
		out[2] = v.v[0] * A[2][0] + v.v[1] * A[2][1] + v.v[2] * A[2][2];
		return new Vector3(out);
	}

	public double determinant() {
		return A[0][0] * A[1][1] * A[2][2] - A[0][0] * A[1][2] * A[2][1]
				+ A[1][0] * A[2][1] * A[0][2] - A[1][0] * A[0][1] * A[2][2]
				+ A[2][0] * A[0][1] * A[1][2] - A[2][0] * A[1][1] * A[0][2];
	}

	/**
	 * Each entry is a 2x2 cofactor of the transposed matrix divided by d. A singular matrix gives
	 * d = 0, and the divisions yield infinities or NaN instead of an exception.
	 */
	public Matrix3 inverse() {
		double[][] b = new double[3][3];
		double d = this.determinant();
		b[0][0] = ((A[1][1] * A[2][2] - A[1][2] * A[2][1])) / d;
		b[0][1] = -((A[0][1] * A[2][2] - A[0][2] * A[2][1])) / d;
		b[0][2] = ((A[0][1] * A[1][2] - A[0][2] * A[1][1])) / d;

		b[1][0] = -((-A[2][0] * A[1][2] + A[1][0] * A[2][2])) / d;
		b[1][1] = ((-A[2][0] * A[0][2] + A[0][0] * A[2][2])) / d;
		b[1][2] = -((-A[1][0] * A[0][2] + A[0][0] * A[1][2])) / d;

		b[2][0] = ((-A[2][0] * A[1][1] + A[1][0] * A[2][1])) / d;
		b[2][1] = -((-A[2][0] * A[0][1] + A[0][0] * A[2][1])) / d;
		b[2][2] = ((-A[1][0] * A[0][1] + A[0][0] * A[1][1])) / d;

		return new Matrix3(b);
	}

}
