package netlist;

/**
 * Base of every netlist entry; each concrete entry renders itself through generateNetlistEntry.
 */
public class Element {

    /**
     * Entries that appear in a netlist override this; the base version always throws.
     */
    public String generateNetlistEntry() {
        throw new UnsupportedOperationException();
    }

    /**
     * Joins the strings with the separator between them, e.g. {"0.0", "1505.0"} and " " give
     * "0.0 1505.0".
     */
    public static String concatenateStringArrayWithChar(String[] strings, String separator) {
        // String.join throws NullPointerException for a null array or separator and writes a null
        // element as "null"; an empty array gives "".
        return String.join(separator, strings);
    }
}
