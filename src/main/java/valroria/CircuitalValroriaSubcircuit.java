package valroria;

import component.MutualInductance;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import netlist.elements.CommentElement;
import netlist.elements.GeneralElement;
import netlist.elements.StimulusControlledElement;
import netlist.subcircuits.SubcircuitNetlist;

import stimulus.TextFile;
import utils.ioport.CouplingParameterName;
import utils.ioport.IOPort;
import utils.ioport.SignalBoundle;

public class CircuitalValroriaSubcircuit {
    
    public static final String DELIMITER = "\t";
    public static final String LEDET_INPUTS_SHEET = "Inputs";
        
    
    public static void main(String args[]) throws IOException{         

        final String pathMutualInductance = args[0];
        final String fileExtension;

        // lastIndexOf takes only the final extension, so "coil.v2.csv" gives "csv". An index of 0
        // (a name like ".csv") is rejected together with names that have no dot.
        int dotIndex = pathMutualInductance.lastIndexOf('.');
        if (dotIndex > 0) {
            fileExtension = pathMutualInductance.substring(dotIndex + 1);
        } else {
            throw new RuntimeException("File name does not contain extension!");
        }
        
        Double[][] L_diff;
        boolean isLedet = false;
        // The match is case-sensitive, so "CSV" or "XLSX" falls through to the
        // unsupported-extension error.
        if ("csv".equals(fileExtension) || "txt".equals(fileExtension)){
            // Text input is read with delimiter "\t"
            L_diff = MutualInductance.readDifferentialInductanceMatrixFromText(pathMutualInductance, DELIMITER);
        } else if ("xls".equals(fileExtension) || "xlsx".equals(fileExtension)){
            // Excel input is treated as a LEDET file
            isLedet = true;
            // Only Excel input switches on LEDET labelling of the complementary ports; text input
            // uses the generic template.
            L_diff = MutualInductance.readDifferentialInductanceMatrixFromExcel(pathMutualInductance, LEDET_INPUTS_SHEET);
        } else {
            throw new RuntimeException("File extension not supported!");
        }

        // Get path for writing files and file name of input file
        File file = new File(pathMutualInductance);
        // getParent is null for a bare file name, so output then goes to the working directory.
        String parent = file.getParent();
        if (parent == null) {
            parent = ".";
        }
        // Get file name without extension
        String subcktName = file.getName().substring(0, file.getName().indexOf('.'));   
      
        
        // All three output files are written next to the input file and share subcktName as their
        // prefix.
        CircuitalValroriaSubcircuitContainer cpsc = generateValroriaSubcircuit(subcktName,L_diff,isLedet);            
        
        // write netlist and IOport definitions to files
        TextFile.writeMultiLine(parent + "/" + subcktName + ".lib", cpsc.getNetlist(),false);
        TextFile.writeMultiLine(parent + "/" + subcktName + "_IOPortDefinition.json", cpsc.getCircuitIOPorts(), false);
        TextFile.writeMultiLine(parent + "/" + subcktName + "_ComplementaryIOPortDefinition.json", cpsc.getFieldIOPorts(), false);                
      
    }
    
    
    /**
     * Builds one series branch per magnet section and two IO ports per section. The netlist and
     * both port lists are returned as text lines. A dimension of 1 gives no mutual couplings.
     */
    public static CircuitalValroriaSubcircuitContainer generateValroriaSubcircuit(String subcktName, Double[][] L_diff, boolean isLedet) throws IOException{                
        
        // Generate mutual inductance object from differential inductance matrix
        MutualInductance MI = new MutualInductance(L_diff);
        
        
        // Generate node matrices. First index i is the magnet section,
        // second index holds the two nodes of the respective element
        String nodesL[][] = new String[MI.getDim()][2];  
        String nodesRpar[][] = new String[MI.getDim()][2];
        String nodesVCircuit[][] = new String[MI.getDim()][2];
        String nodesVField[][] = new String[MI.getDim()][2];
        String nodesERField[][] = new String[MI.getDim()][2];
        String nodesVRField[][] = new String[MI.getDim()][2];
        // Two external nodes per section: section i spans nodes 2i+1 and 2i+2, e.g. section 1 is
        // "1"-"2" and section 2 is "3"-"4".
        String nodesOutput[] = new String[2*MI.getDim()];  
        for (int i=0; i<MI.getDim(); i++){
            // Per section the series path runs 2i+1 -> (L_diff parallel R_par) -> ia -> V_circuit
            // -> ib -> V_field -> ic -> E_r_field -> 2i+2. The nodes with letter suffixes are
            // internal to the subcircuit.
            nodesL[i][0] = Integer.toString(i*2+1);   // this is the first non-ground node
            nodesL[i][1] = String.format("%da",i+1); // this is like a floating ground node

            nodesRpar[i][0] = Integer.toString(i*2+1);     // this is connected to the first non-ground node
            nodesRpar[i][1] = String.format("%da",i+1); // this is like a floating ground node

            nodesVCircuit[i][0] = String.format("%db",i+1); // this is like a floating ground node
            nodesVCircuit[i][1] = String.format("%da",i+1); // this is like a floating ground node

            nodesVField[i][0] = String.format("%db",i+1);  // this is like a floating ground node
            nodesVField[i][1] = String.format("%dc",i+1); // this is like a floating ground node

            nodesERField[i][0] = String.format("%dc",i+1); // this is like a floating ground node
            nodesERField[i][1] = String.format("%d",(i+1)*2);

            // Node ir is driven against ground by V_r_field. Its voltage is read as a resistance
            // value by E_r_field.
            nodesVRField[i][0] = String.format("%dr",i+1);  // this is like a floating ground node
            nodesVRField[i][1] = Integer.toString(0);
        }

        // generate node array for subcircuit: [ port1_node1 port1_node2, port2_node1, port2_node2, ...]        
        int iter = 0;
        // Order matters: the subcircuit pins are listed as section pairs, so callers connect
        // section i at pin positions 2i and 2i+1.
        for (int i=0; i<MI.getDim(); i++){
            nodesOutput[iter] = nodesL[i][0];
            iter++;
            nodesOutput[iter] = nodesERField[i][1];
            iter++;
        }

        // generate parameter map for subcircuit: name -> value
        Map<String, Double> parameters = new LinkedHashMap<>();
        for (int row = 0; row < MI.getDim(); row++) {
            // Only the upper triangle is read (col >= row), so the matrix is assumed symmetric.
            for (int col = row; col < MI.getDim(); col++) {
                String parameterName;
                if (row==col){
                    // off-diagonal terms are given by coupling coefficients
                    // diagonal terms are given by self inductance
                    parameterName = String.format("L_%d", row + 1);
                    parameters.put(parameterName, MI.get(row, col));                   
                } else {
                    parameterName = String.format("k_%d_%d", (row + 1), (col + 1));
                    parameters.put(parameterName, MI.getK(row, col));  
                }                                    
            }
        }

        // k_I scales every inductance at once (see the L_diff value below).
        parameters.put("k_I", 1.0); //default: unity              
        parameters.put("R_par", 1000.0); //default: 1 kOhm

        // Three voltage sources act as connection to the field part
        // One additional resistor is in parallel to the differential inductances
        // In addition, the differential voltage over the differential inductances is picked up for the field part
        SubcircuitNetlist psn = new SubcircuitNetlist("");                
        // The dimension is part of the name, so subcircuits of different sizes from the same file
        // name do not clash.
        psn.setName("MAGNET_EQ_" + MI.getDim() + "_" + subcktName);
        psn.setNodes(nodesOutput);
        psn.setParameters(parameters);

        String namesLDiff[] = new String[MI.getDim()];        
        String namesRpar[] = new String[MI.getDim()];        
        String stimVField[] = new String[MI.getDim()];        
        String stimVRField[] = new String[MI.getDim()];        
        String stimVCircuit[] = new String[MI.getDim()];        
        
        
        for (int i=0;i<MI.getDim();i++){
            
            // lumped model for the magnet's electrical part
            String comment = String.format("%n* Magnet electrical part %d", i + 1);            
            psn.add(new CommentElement(comment));
            namesLDiff[i] = String.format("L_diff_%d", i+1);
            String nodes[] = new String[] {nodesL[i][0],nodesL[i][1]};
            String value = String.format("L_%d*k_I", i + 1);
            psn.add(new GeneralElement(namesLDiff[i], nodes, value).withCurlyBrackets(true));
            
            String elementName = String.format("R_par_%d", i+1);
            nodes = new String[] {nodesRpar[i][0],nodesRpar[i][1]};            
            // Every section's resistor uses the one shared parameter R_par, so all sections get
            // the same parallel resistance.
            namesRpar[i] = "R_par";
            psn.add(new GeneralElement(elementName, nodes, namesRpar[i]).withCurlyBrackets(true));            
            
            // generate voltage sources connected to the field part
            elementName = String.format("V_circuit_%d",i+1);            
            nodes = new String[] {nodesVCircuit[i][0],nodesVCircuit[i][1]};
            // The subcircuit name is part of the stimulus label, so several magnet instances in
            // one simulation get distinct stimuli.
            stimVCircuit[i] = String.format("x_%s_%s_stim", elementName, subcktName);                        
            psn.add(new StimulusControlledElement(elementName, nodes, stimVCircuit[i]));
            
            elementName = String.format("V_field_%d",i+1);            
            nodes = new String[] {nodesVField[i][0],nodesVField[i][1]};
            stimVField[i] = String.format("x_%s_%s_stim", elementName, subcktName);                        
            psn.add(new StimulusControlledElement(elementName, nodes, stimVField[i]));
            
            // behavioural source for the resistive voltage I(L_diff)*V(r) of the field resistance
            elementName = String.format("E_r_field_%d",i+1);            
            value = String.format("VALUE = {I(L_diff_%d)*V(%dr)}",i+1,i+1);
            nodes = new String[] {nodesERField[i][0],nodesERField[i][1]};
            
            // No extra brackets here, because the value already carries its own braces after VALUE
            // =.
            psn.add(new GeneralElement(elementName, nodes, value).withCurlyBrackets(false));            
            
            elementName = String.format("V_r_field_%d",i+1);            
            nodes = new String[] {nodesVRField[i][0],nodesVRField[i][1]};
            stimVRField[i] = String.format("x_R_field_%d_%s_stim", i + 1, subcktName);
            psn.add(new StimulusControlledElement(elementName, nodes, stimVRField[i]));   
        }
        
        
        // generate all couplings
        psn.add(new CommentElement("\n* Mutual couplings"));
        for (int row = 0; row < MI.getDim(); row++) {
            // col starts at row+1, so each pair is coupled once and no inductor is coupled to
            // itself.
            for (int col = row + 1; col < MI.getDim(); col++) {
                String name = String.format("K_%d_%d", (row + 1), (col + 1));
			    // These node entries name the two coupled inductors rather than nodes. They must
			    // stay in step with the L_diff_ element names created above.
			    String nodes[] = new String[] {String.format("L_DIFF_%d", (row + 1)),
					    String.format("L_DIFF_%d", (col + 1))};
                    
                String value = String.format("k_%d_%d", (row + 1), (col + 1));
                psn.add(new GeneralElement(name, nodes, value).withCurlyBrackets(true));

            }
        }
        // coupling strength sign is solely controlled by the arrangement of nodes

        // generate voltage-controlled voltage sources that carry the voltage drop over the differential inductances
        // to the IO port model for co-simulation with FE-side
        psn.add(new CommentElement("\n* Nodes to pickup the voltage across inductances"));
        String nodeVCircuitABM[] = new String[MI.getDim()];
        for (int i=0;i<MI.getDim();i++){
            String elementName = String.format("E_L_diff_%d", i+1);
            // Each pickup node is referenced to ground. Its voltage equals the drop from node 2i+1
            // to ia across the inductor, with gain 1.0.
            nodeVCircuitABM[i] =  String.format("%d_v_l_diff", i+1);
            String [] nodes = new String[]{nodeVCircuitABM[i],"0"};
            String value = String.format("%s %s 1.0",nodesL[i][0], nodesL[i][1]);            
            psn.add(new GeneralElement(elementName,nodes,value));
        }
      
        
        // define IO ports of this subcircuit for the field part
        List<IOPort> ports = new ArrayList<>();          
        List<IOPort> fieldPorts = new ArrayList<>();          
        // Each section yields two ports. The field port goes into both lists; the feed port goes
        // only into the circuit list, so it has no complementary counterpart.
        for (int i = 0; i < MI.getDim(); i++) {
            SignalBoundle[] inputs = new SignalBoundle[]{
                    new SignalBoundle.Builder().couplingParameter(CouplingParameterName.R).
                            labels(new String[]{stimVRField[i]}).build(),
                    new SignalBoundle.Builder().couplingParameter(CouplingParameterName.U).
                            labels(new String[]{stimVField[i]}).build()
            };
            SignalBoundle[] outputs = new SignalBoundle[]{
                new SignalBoundle.Builder().couplingParameter(CouplingParameterName.I).
                        labels(new String[]{String.format("I(%s.%s)", subcktName,  namesLDiff[i])}).build()
            };
            IOPort portToField = new IOPort.Builder().
                    name(String.format("%s_Port_%d", subcktName, i + 1)).
                    components(new String[]{namesLDiff[i]}).
                    inputs(inputs).
                    outputs(outputs).
                    build();
            ports.add(portToField);
            fieldPorts.add(portToField);

            inputs = new SignalBoundle[]{
                new SignalBoundle.Builder().couplingParameter(CouplingParameterName.U).
                        labels(new String[]{stimVCircuit[i]}).build()
            };
            outputs = new SignalBoundle[]{
                new SignalBoundle.Builder().couplingParameter(CouplingParameterName.U).
                        labels(new String[]{String.format("V(%s.%s)", subcktName,  nodeVCircuitABM[i])}).build()
            };
            ports.add(new IOPort.Builder().
                    name(String.format("%s_Port_%d_feed", subcktName, i + 1)).
                    components(new String[]{namesLDiff[i]}).
                    inputs(inputs).
                    outputs(outputs).
                    build());
        }


        // print the results        
        List<String> libraryNetlist = psn.print();
        // The circuit-side JSON holds both ports per section, in section order.
        List<String> circuitIOPort = IOPort.toJsonListString(ports);         
        List<IOPort> complementaryPorts;
        if (isLedet) {
            complementaryPorts = createTemplateWithComplementaryLedetPorts(fieldPorts);
        } else {
            complementaryPorts = IOPort.createTemplateWithComplementaryPorts(fieldPorts);
        }
        
        List<String> fieldIOPort = IOPort.toJsonListString(complementaryPorts);

        return new CircuitalValroriaSubcircuitContainer.Builder().
                netlist(libraryNetlist).
                circuitIOPorts(circuitIOPort).
                fieldIOPorts(fieldIOPort).
                build();
    }
    
    
    //creates LEDET compliant complementary port definitions from the given port definitions
    //relies on ordering/consistency of port components and sequence of current signal
    public static List<IOPort> createTemplateWithComplementaryLedetPorts(List<IOPort> inputPorts){                
        
        List<IOPort> complementaryPorts = new ArrayList<>();            
        int portCounter = 0;
        
        
        // Inputs and outputs are swapped relative to each source port. portCounter starts at 1 and
        // follows list order, so the n-th port gets the section-n labels. The list must therefore
        // be in section order.
        for (IOPort io : inputPorts) {
            portCounter++;
            final SignalBoundle[] complementaryInputs = new SignalBoundle[io.getOutputs().length];
            final SignalBoundle[] complementaryOutputs = new SignalBoundle[io.getInputs().length];
            // Generate output signals for field port (i.e. input for circuit port)            
            for (int i = 0; i < io.getOutputs().length; i++) {
                String label = "";
                switch (io.getOutputs()[i].getCouplingParameter()) {
                    case I:
                        label = "I_CoilSection_" + portCounter;
                        break;
                    // Any other coupling parameter gets an empty label.
                    default:
                        break;
                }
                complementaryInputs[i] = new SignalBoundle.Builder().
                        couplingParameter(io.getOutputs()[i].getCouplingParameter()).
                        labels(new String[]{label}).
                        build();
            }
            // Generate input signals for field port (i.e. output for circuit port)           
            for (int i = 0; i < io.getInputs().length; i++) {
                String label = "";
                switch (io.getInputs()[i].getCouplingParameter()) {                    
                    case R:
                        label = "R_CoilSection_" + portCounter;
                        break;
                    case U:
                        label = "U_inductive_dynamic_CoilSections_" + portCounter;
                        break;
                    // A coupling parameter other than R or U also gets an empty label.
                    default:
                        break;
                }
                complementaryOutputs[i] = new SignalBoundle.Builder().
                        couplingParameter(io.getInputs()[i].getCouplingParameter()).
                        labels(new String[]{label}).
                        build();
            }
            
            // The port name is kept so each complementary port can be paired with its circuit
            // port. Components are left as a single empty string.
            complementaryPorts.add(new IOPort.Builder().name(io.getName()).
                    components(new String[]{""}).
                    inputs(complementaryInputs).
                    outputs(complementaryOutputs).
                    build());
        }
        
        return complementaryPorts;
    }

    
}
