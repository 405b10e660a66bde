/*
 * Keeps the given array itself, not a copy, so getVector, get and the caller all share one array.
 */
package utils;

/**
 * One table row of Double values.
 */
public class DoubleArrayHeader {

	private final Double[] vector;

	public DoubleArrayHeader(Double[] vector) {
		this.vector = vector;
	}

	public Double[] getVector() {
		return vector;
	}

	public int getLength() {
		return vector.length;
	}

	public Double get(int index) {
		return vector[index];
	}
}
