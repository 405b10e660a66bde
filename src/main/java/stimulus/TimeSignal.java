/*
 * Pairs a time vector with a value vector of the same length. Most methods act on these vectors
 * and return this, so calls can be chained, as PLPStimulus does when it builds sections.
 */
package stimulus;

public class TimeSignal {
	
	public DoubleVector time;
	public DoubleVector value;
	public String unit;
	
	public TimeSignal(double[] time, double[] value) {
		
		this.time = new DoubleVector(time);
		this.value = new DoubleVector(value);
		
	}
	
	/**
	 * The given vectors are kept by reference, so later changes through this signal reach the
	 * caller's vectors.
	 */
	public TimeSignal(DoubleVector time, DoubleVector value) {
		
		this.time = time;
		this.value = value;
		
	}

	public double[] getTime() {
		
		return time.getVector();
		
	}

	public double[] getValue() {
		
		return value.getVector();
		
	}
	
	public TimeSignal shiftTime(double t_shift) {
		
		time.shift(t_shift);
		return this;
		
	}
	
	public TimeSignal shiftValue(double v_shift) {
		
		value.shift(v_shift);
		return this;
		
	}
	
	/**
	 * Both fields are replaced by the subvector results and this is returned, so chained calls see
	 * the trimmed signal.
	 */
	public TimeSignal subsignal(int startIndex, int stopIndex) {
		
		time = time.subvector(startIndex, stopIndex);
		value = value.subvector(startIndex, stopIndex);
		return this;
		
	}
	
	public TimeSignal divideTime(double divisor) {
		
		time.divide(divisor);
		return this;
		
	}

	public TimeSignal divideValue(double divisor) {
		
		value.divide(divisor);
		return this;
		
	}
	
	public double getLastTime() {
		
		return time.getLast();
	}
	
	public double getLastValue() {
		
		return value.getLast();
	}
	
	public TimeSignal concatenate(TimeSignal line) {
		
		// The argument's points are appended as they are; any duplicate joint point must be
		// removed beforehand, as generateStimulus does.
		time.concat(line.time);
		value.concat(line.value);
		return this;
		
	}

	/**
	 * Builds a new signal from the points up to the last time at or before t_end.
	 */
	public TimeSignal getLastIndexLessEqualToTime(double t_end) {
		
		int index = time.getLastIndexLessEqualTo(t_end);
		return new TimeSignal(
				time.subvector(0, index).getVector(),
				value.subvector(0, index).getVector());
	}

	public int getLength() {
		
		return time.getLength();
	}

}
