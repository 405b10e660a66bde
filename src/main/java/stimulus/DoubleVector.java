package stimulus;

import java.util.Arrays;

/**
 * A vector of doubles. The operations change the vector itself and return it; the static methods
 * build new vectors.
 */
public class DoubleVector {

	/**
	 * Not final: concat and subvector replace the array.
	 */
	private double[] v;

	public DoubleVector(double[] v) {
		// The array is kept, not copied, so the operations also change the caller's array;
		// ofVector makes a copy.
		this.v = v;
	}

	/**
	 * A copy, so the returned vector can be changed without touching the given array.
	 */
	public static DoubleVector ofVector(double[] v) {
		return new DoubleVector(v.clone());
	}

	/**
	 * n points from start to stop, both ends included.
	 */
	public static DoubleVector linspace(double start, double stop, int n) {
		double[] out = new double[n];
		for (int k = 0; k < n; k++) {
			// n == 1 gives just start instead of dividing by zero, and n == 0 gives an empty
			// vector. linspace(0, 1, 5) gives 0, 0.25, 0.5, 0.75, 1.
			out[k] = n == 1 ? start : start + (stop - start) * k / (n - 1);
		}
		return new DoubleVector(out);
	}

	public static DoubleVector zeros(int n) {
		return new DoubleVector(new double[n]);
	}

	public static DoubleVector ones(int n) {
		double[] out = new double[n];
		Arrays.fill(out, 1.0);
		return new DoubleVector(out);
	}

	/**
	 * A new vector holding a followed by b.
	 */
	public static DoubleVector concat(DoubleVector a, DoubleVector b) {
		return ofVector(a.v).concat(b);
	}

	/**
	 * y(x) interpolated piecewise-linearly at each xq; x must be ascending and hold every xq in its
	 * range.
	 */
	public static DoubleVector interpLinear(double[] x, double[] y, double[] xq) {
		double[] out = new double[xq.length];
		for (int q = 0; q < xq.length; q++) {
			int k = 0;
			// k stops at x.length - 2 so that k + 1 stays in range; an xq outside x is
			// extrapolated along the end segment. With x {0, 1, 3}, y {0, 10, 30} and xq 2, k = 1
			// and the result is 10 + 20 * 1 / 2 = 20.
			while (k < x.length - 2 && xq[q] > x[k + 1]) {
				k++;
			}
			double dx = x[k + 1] - x[k];
			// Equal neighbouring x values give y[k + 1] instead of a division by zero.
			out[q] = dx == 0 ? y[k + 1] : y[k] + (y[k + 1] - y[k]) * (xq[q] - x[k]) / dx;
		}
		return new DoubleVector(out);
	}

	public DoubleVector multiply(double factor) {
		for (int k = 0; k < v.length; k++) {
			v[k] *= factor;
		}
		return this;
	}

	public DoubleVector divide(double divisor) {
		for (int k = 0; k < v.length; k++) {
			v[k] /= divisor;
		}
		return this;
	}

	public DoubleVector power(double exponent) {
		for (int k = 0; k < v.length; k++) {
			v[k] = Math.pow(v[k], exponent);
		}
		return this;
	}

	public DoubleVector shift(double offset) {
		for (int k = 0; k < v.length; k++) {
			v[k] += offset;
		}
		return this;
	}

	public DoubleVector subtract(double value) {
		return shift(-value);
	}

	public DoubleVector add(double value) {
		return shift(value);
	}

	/**
	 * Element by element; both vectors must have the same length.
	 */
	public DoubleVector add(DoubleVector other) {
		for (int k = 0; k < v.length; k++) {
			// A shorter other vector throws ArrayIndexOutOfBoundsException; values of a longer one
			// beyond this length are ignored.
			v[k] += other.v[k];
		}
		return this;
	}

	/**
	 * Appends the other vector's values to this one.
	 */
	public DoubleVector concat(DoubleVector other) {
		double[] out = Arrays.copyOf(v, v.length + other.v.length);
		System.arraycopy(other.v, 0, out, v.length, other.v.length);
		v = out;
		return this;
	}

	/**
	 * Keeps the elements from start to stop, both included.
	 */
	public DoubleVector subvector(int start, int stop) {
		// stop is inclusive, hence stop + 1: subvector(1, 2) of {1, 2, 3, 4} keeps {2, 3}. A stop
		// past the end pads with zeros.
		v = Arrays.copyOfRange(v, start, stop + 1);
		return this;
	}

	public double get(int index) {
		return v[index];
	}

	public double getLast() {
		return v[v.length - 1];
	}

	public int getLength() {
		return v.length;
	}

	public double[] getVector() {
		return v;
	}

	/**
	 * The index of the last element below x, or -1 if there is none.
	 */
	public int getLastIndexLessThan(double x) {
		int index = -1;
		for (int k = 0; k < v.length; k++) {
			if (v[k] < x) {
				index = k;
			}
		}
		return index;
	}

	/**
	 * The index of the last element at most x, or -1 if there is none.
	 */
	public int getLastIndexLessEqualTo(double x) {
		int index = -1;
		for (int k = 0; k < v.length; k++) {
			if (v[k] <= x) {
				index = k;
			}
		}
		return index;
	}
}
