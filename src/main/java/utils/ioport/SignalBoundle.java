/*
 * The Builder collects a coupling parameter and labels, and build passes the Builder to the
 * private constructor, which stores both in final fields. IOPort.withEmptyLabels reads the
 * parameter back to make a template with blank labels.
 */
package utils.ioport;

/**
 * The labels of the signals that carry one coupling parameter across a port.
 */
public class SignalBoundle {

    private final CouplingParameterName couplingParameter;
    private final String[] labels;

    public static class Builder {
        private CouplingParameterName couplingParameter;
        private String[] labels;

        public Builder couplingParameter(CouplingParameterName couplingParameter) {
            this.couplingParameter = couplingParameter;
            return this;
        }

        public Builder labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public SignalBoundle build() {
            return new SignalBoundle(this);
        }
    }

    private SignalBoundle(Builder builder) {
        couplingParameter = builder.couplingParameter;
        // The labels array is stored as given, and a field never set on the Builder stays null.
        labels = builder.labels;
    }

    public CouplingParameterName getCouplingParameter() {
        return couplingParameter;
    }
}
