/*
 * Describes a labelled, coloured range from 'from' to 'to'. Marks are sorted by position and then
 * by label.
 */
package tallaNix;

import java.awt.Color;

public class sightRegionMark
    implements Comparable {

    /**
     * Shared starting colour for new marks. Changing it affects only marks created afterwards.
     */
    public static Color defaultColor = Color.orange;

    public Color color = defaultColor;
    public String label;
    public int from;
    public int to;

    public sightRegionMark() {
        label = "";
    }

    public sightRegionMark(String label, Color col) {
        this.label = label;
        this.color = col;
    }

    public sightRegionMark(int f, int t, String label, Color col) {
        this.label = label;
        this.color = col;
        this.from = f;
        this.to = t;
    }

    public sightRegionMark(int f, int t, String label) {
        this.label = label;
        this.from = f;
        this.to = t;
    }

    public sightRegionMark(sightRegionMark source) {
        // With a null source the mark keeps the default colour, a null label and a 0 to 0 range.
        if(source == null) return;
        this.label = source.label;
        this.from = source.from;
        this.to = source.to;
        this.color = source.color;
    }

    /**
     * Orders marks by start, then end, then label.
     */
    public int compareTo(Object o) {
        sightRegionMark other = (sightRegionMark) o;
        if (this.from < other.from) return -1;
        if (this.from > other.from) return 1;
        if (this.to < other.to) return -1;
        if (this.to > other.to) return 1;
        // Ties on both ends fall back to label order. For example, 3-5 "a" sorts before 3-7, and
        // 3-5 "a" sorts before 3-5 "b".
        return this.label.compareTo(other.label);
    }

    public String toString() {
        return from + "-" + to;
    }
}
