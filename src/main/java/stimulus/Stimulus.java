/*
 * Base type for a named signal held as time vector t and value vector i with a unit. Subclasses
 * fill t and i in generateStimulus and change them in introduceFPA.
 */
package stimulus;

public abstract class Stimulus {
	
	public String signalName;
	public DoubleVector t;
	public DoubleVector i;
	public String unit;

	public abstract void introduceFPA(double t_FPA);

	public abstract void generateStimulus();

	public abstract String getSignalName();

	public abstract String getUnit();

}
