package netlist.elements;

import netlist.Element;

/**
 * Emits its text as given, e.g. "* Two PCs in parallel"; a leading "\n" gives a blank line.
 */
public class CommentElement extends Element {

    private final String comment;

    public CommentElement(String comment) {
        this.comment = comment;
    }

    @Override
    public String generateNetlistEntry() {
        // Returned unchanged, so the caller supplies the leading "*" that marks a PSpice comment
        // line.
        return this.comment;
    }
}
