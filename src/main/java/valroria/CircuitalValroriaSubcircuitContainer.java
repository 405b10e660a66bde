/*
 * Holds the three text line lists that make up one generated subcircuit: netlist lines,
 * circuit-side port JSON lines and field-side complementary port JSON lines. Instances come only
 * from the nested Builder, whose chained setters store references that build hands to the private
 * constructor; any list never set stays null.
 */
package valroria;

import java.util.List;

public class CircuitalValroriaSubcircuitContainer {
    
    private List<String> netlist;
    private List<String> circuitIOPorts;
    private List<String> fieldIOPorts;        
    
    public List<String> getNetlist(){
        return this.netlist;
    }
    
    public List<String> getCircuitIOPorts(){
        return this.circuitIOPorts;
    }
    
    public List<String> getFieldIOPorts(){
        return this.fieldIOPorts;
    }
    
    /**
     * Setters and build are package-private, so only code in this package can create a container;
     * calling a setter twice keeps the last list given.
     */
    static class Builder{
        
        private List<String> netlist;
        private List<String> circuitIOPorts;
        private List<String> fieldIOPorts;
        
        Builder netlist(List<String> netlist){
            this.netlist = netlist;
            return this;
        }
        
        Builder circuitIOPorts(List<String> circuitIOPorts){
            this.circuitIOPorts = circuitIOPorts;
            return this;
        }
        
        Builder fieldIOPorts(List<String> fieldIOPorts){
            this.fieldIOPorts = fieldIOPorts;
            return this;
        }
        
        CircuitalValroriaSubcircuitContainer build(){
            return new CircuitalValroriaSubcircuitContainer(this);
        }
        
    }
    
    private CircuitalValroriaSubcircuitContainer(Builder builder){
        this.netlist = builder.netlist;
        this.circuitIOPorts = builder.circuitIOPorts;
        this.fieldIOPorts = builder.fieldIOPorts;
    }
    
    
}
