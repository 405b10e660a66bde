package utils.ioport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.GsonBuilder;

/**
 * A named port of a subcircuit: the components it couples, the signals it takes in and those it
 * gives out.
 */
public class IOPort {

    /**
     * Gson serializes these fields by name, so renaming one changes the JSON keys.
     */
    private final String name;
    private final String[] components;
    private final SignalBoundle[] inputs;
    private final SignalBoundle[] outputs;

    public static class Builder {
        private String name;
        private String[] components;
        private SignalBoundle[] inputs;
        private SignalBoundle[] outputs;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder components(String[] components) {
            this.components = components;
            return this;
        }

        public Builder inputs(SignalBoundle[] inputs) {
            this.inputs = inputs;
            return this;
        }

        public Builder outputs(SignalBoundle[] outputs) {
            this.outputs = outputs;
            return this;
        }

        /**
         * Nothing is checked; an unset field stays null, and Gson leaves null fields out of the
         * JSON.
         */
        public IOPort build() {
            return new IOPort(this);
        }
    }

    private IOPort(Builder builder) {
        name = builder.name;
        // The arrays are stored as given, not copied.
        components = builder.components;
        inputs = builder.inputs;
        outputs = builder.outputs;
    }

    public String getName() {
        return name;
    }

    public SignalBoundle[] getInputs() {
        return inputs;
    }

    public SignalBoundle[] getOutputs() {
        return outputs;
    }

    /**
     * The ports as one pretty-printed JSON array, one list entry per line.
     */
    public static List<String> toJsonListString(List<IOPort> ports) {
        // Split on "\n" because Gson's pretty printing separates lines with it; the list is
        // fixed-size, and an empty port list gives ["[]"].
        return Arrays.asList(new GsonBuilder().setPrettyPrinting().create().toJson(ports).split("\n"));
    }

    /**
     * For each port a port of the same name whose inputs are its outputs and whose outputs are its
     * inputs, with the same coupling parameters; components and labels are left "" for the field
     * model to fill in.
     */
    public static List<IOPort> createTemplateWithComplementaryPorts(List<IOPort> inputPorts) {
        List<IOPort> complementaryPorts = new ArrayList<>();
        for (IOPort io : inputPorts) {
            // Keeping the name pairs each template with its source port.
            complementaryPorts.add(new Builder().name(io.getName()).
                    components(new String[]{""}).
                    inputs(withEmptyLabels(io.getOutputs())).
                    outputs(withEmptyLabels(io.getInputs())).
                    build());
        }
        return complementaryPorts;
    }

    /**
     * A null array, e.g. from a port built without inputs, throws NullPointerException.
     */
    private static SignalBoundle[] withEmptyLabels(SignalBoundle[] signals) {
        SignalBoundle[] template = new SignalBoundle[signals.length];
        for (int i = 0; i < signals.length; i++) {
            // Each bundle gets a single "" label, however many labels the source bundle had.
            template[i] = new SignalBoundle.Builder().
                    couplingParameter(signals[i].getCouplingParameter()).
                    labels(new String[]{""}).
                    build();
        }
        return template;
    }
}
