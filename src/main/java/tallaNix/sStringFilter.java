/*
 * Accepts a region mark when its label equals the stored template exactly. A null template accepts
 * any mark that is not null.
 */
package tallaNix;

public class sStringFilter
    implements sightRegionFilter {

    public String t;

    public sStringFilter(String template) {
        t = template;
    }

    public boolean ok(sightRegionMark x) {
        if (x == null) return false;
        if (t == null) return true;

        if (t.equals(x.label)) return true;

        return false;
    }

    public String toString() {
        return "string '" + t + "'";
    }
}
