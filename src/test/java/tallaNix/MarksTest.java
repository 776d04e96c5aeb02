/*
 * Exercises the mark API of msJEditTextArea and the msHighLightSet beneath it, with
 * sightRegionMark regions that print as "from-to". JUnit builds a new instance for each test, so
 * the field a starts fresh every time. The set helper labels each mark by the index of its pair,
 * and the filter assertions later rely on those labels. The last test turns to JHorizontalList and
 * jHLText, checking painted pixels and layout heights.
 */
package tallaNix;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/** The marks API of msJEditTextArea and the rules of the mark classes beneath it. */
public class MarksTest {
    msJEditTextArea a = new msJEditTextArea();

    /**
     * Takes ranges as consecutive (start, end) pairs, so it expects an even count. Each mark is
     * labelled with the even index of its start: set(4, 6, 1, 3) gives labels "0" and "2".
     */
    msHighLightSet set(int... ranges) {
        msHighLightSet s = new msHighLightSet();
        for (int i = 0; i < ranges.length; i += 2) s.add(new sightRegionMark(ranges[i], ranges[i + 1], "" + i));
        return s;
    }

    @Test
    public void textAreaMarksApi() throws Exception {
        a.setText("alpha beta gamma beta");
        a.setShowWarnings(false);
        sightRegionMark shared = new sightRegionMark(0, 5, "1");
        a.mark_unshared(shared);
        sightRegionMark copied = new sightRegionMark(6, 10, "2");
        a.mark(copied);
        // Changing both marks after handing them over shows the difference. The one given to
        // mark_unshared now spans 0-2 and reads "al". The one given to mark still reads "beta", so
        // mark keeps its own copy.
        shared.to = 2;
        copied.to = 7;
        assertArrayEquals(new String[] {"al"}, a.getMarkedRegions("1"));
        assertEquals("beta", a.getMarkedRegion("2"));
        assertNull(a.getMarkedRegion("9"));
        // The search ignores case and starts at the given offset. In "alpha beta gamma beta",
        // offset 11 skips the first "beta" at 6 and finds the one at 17. From 18 nothing is left,
        // so it returns -1.
        assertEquals(17, a.search("BETA", 11));
        assertEquals(-1, a.search("beta", 18));
        a.markSelected(new sightRegionMark("2", Color.red));
        assertEquals(17, a.getSelectionEnd());
        assertEquals("beta", a.getMarkedRegion("2"));
        assertEquals(2, a.getMarkedIds().length);
        // The selection 7-8 lies inside the "2" mark at 6-10, yet unMarkSelected leaves that mark
        // in place.
        a.select(7, 8);
        a.unMarkSelected();
        assertArrayEquals(new String[] {"beta"}, a.getMarkedRegions("2"));
        a.unMarkMatching(new sStringFilter("2"));
        // A null id takes every remaining mark, and only the "1" mark survives the filter on "2".
        assertArrayEquals(new String[] {"al"}, a.getMarkedRegions(null));
        a.unMarkAll();
        assertEquals(0, a.getMarkedIds().length);
    }

    @Test
    public void markedIdsNeedEqualCountsWhenWarningsAreOff() throws Exception {
        a.setText("a b c");
        a.setShowWarnings(false);
        // The text is "a b c". The first two marks share id "1", and the last two cover the same
        // 4-5 range with different ids.
        a.mark(new sightRegionMark(0, 1, "1"));
        a.mark(new sightRegionMark(2, 3, "1"));
        a.mark(new sightRegionMark(4, 5, "2"));
        a.mark(new sightRegionMark(4, 5, "4"));
        String[][] ids = a.getMarkedIds();
        // The result is one group holding "a" and "b" for id "1", then a group holding only "c".
        assertEquals("[[a, b], [c]]", Arrays.deepToString(ids));
    }

    @Test
    public void emptyMarkNeedsFlagAndNewMarkReplacesOverlapped() {
        a.setText("0123456789");
        // The caret sits at 3 with nothing selected, so markSelected adds no mark.
        a.setCaretPosition(3);
        a.markSelected(new sightRegionMark("z", Color.red));
        assertEquals(0, a.getMarkedRegions(null).length);
        a.mark(new sightRegionMark(2, 6, "a"));
        // The new 1-5 mark overlaps the 2-6 one, and only its text "1234" remains.
        a.mark(new sightRegionMark(1, 5, "b"));
        assertArrayEquals(new String[] {"1234"}, a.getMarkedRegions(null));
    }

    @Test
    public void removeInRegionKeepsMarksOnlyTouchingOrEqual() {
        msHighLightSet s = set(2, 5, 5, 8, 0, 2, 4, 6, 3, 4, 1, 9);
        // Removes 4-6, 3-4 and 1-9, which overlap, lie inside or contain 2-5. It keeps the equal
        // 2-5 and the touching 5-8 and 0-2. se is the backing array, trimmed to length() for
        // printing.
        s.removeInRegion(2, 5);
        assertEquals("[2-5, 5-8, 0-2]", Arrays.toString(Arrays.copyOf(s.se, s.length())));
        // Even an empty region at 3 removes one more mark, leaving two.
        s.removeInRegion(3, 3);
        assertEquals(2, s.length());
    }

    @Test
    public void orderCapacityAndRemoveMatching() {
        msHighLightSet s = set(5, 6, 1, 2);
        // addBottom puts the mark at index 0, ahead of the set's own marks.
        s.addBottom(new sightRegionMark(9, 9, "b"));
        assertEquals("9-9", s.at(0).toString());
        // Label "0" belongs to the 5-6 pair, so only that mark goes.
        s.removeMatching(new sStringFilter("0"));
        assertEquals("[9-9, 1-2]", Arrays.toString(Arrays.copyOf(s.se, s.length())));
        // Adding past capacity stops at MAX. A further addBottom then changes neither the length
        // nor the mark at index 0.
        for (int i = 0; i < msHighLightSet.MAX + 5; i++) s.add(new sightRegionMark());
        s.addBottom(new sightRegionMark(7, 7, "late"));
        assertEquals(msHighLightSet.MAX, s.length());
        assertEquals("9-9", s.at(0).toString());
    }

    @Test
    public void getMarkedRegionsFiltersAndSorts() {
        msHighLightSet s = set(4, 6, 1, 3, 1, 2);
        // Text results follow insertion order: 4-6 gives "ef", 1-3 gives "bc" and 1-2 gives "b".
        assertArrayEquals(new String[] {"ef", "bc", "b"}, s.getMarkedRegions("abcdefg", null));
        s.add(new sightRegionMark(1, 2, "a"));
        s.add(null);
        // The mark version skips the null and sorts by start, then by end. The two 1-2 marks keep
        // their insertion order, which is why index 1 has label "a".
        assertEquals("[1-2, 1-2, 1-3, 4-6]", Arrays.toString(s.getMarkedRegions(new sStringFilter(null))));
        assertEquals("a", s.getMarkedRegions(new sStringFilter(null))[1].label);
        // Label "4" is the third pair, 1-2, hence "b".
        assertArrayEquals(new String[] {"b"}, s.getMarkedRegions("abcdefg", new sStringFilter("4")));
        // With no match, the array is empty and the single-region lookup returns null.
        assertEquals(0, s.getMarkedRegions(new sStringFilter("none")).length);
        assertNull(s.getMarkedRegion("abcdefg", new sStringFilter("none")));
    }

    @Test
    public void horizontalListSplitsAndDrawsDots() {
        JHorizontalList l = new JHorizontalList();
        // A new list starts with four default entries, one of them empty.
        assertArrayEquals(new String[] {"One", "Two", "", "Three"}, l.getList());
        l.setList(",a", ',');
        // A leading separator yields an empty first entry.
        assertArrayEquals(new String[] {"", "a"}, l.getList());
        l.setSize(l.getPreferredSize());
        l.setForeground(Color.black);
        BufferedImage img = new BufferedImage(l.getWidth(), l.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        l.paint(g);
        int dots = 0;
        // Scans the row just above mid-height and counts where a run of the mark colour begins.
        // The two-entry list gives two runs.
        for (int x = 1; x < img.getWidth(); x++)
            if (img.getRGB(x, img.getHeight() / 2 - 2) == l.getMarkColor().getRGB() && img.getRGB(x - 1, img.getHeight() / 2 - 2) != l.getMarkColor().getRGB()) dots++;
        assertEquals(2, dots);
        jHLText t = new jHLText();
        t.setSize(300, 100);
        t.doLayout();
        // After layout, jPanel1 spans the full 300-pixel width at its preferred height, and that
        // height is also the whole component's preferred height.
        assertEquals(300, t.jPanel1.getWidth());
        assertEquals(t.jPanel1.getPreferredSize().height, t.jPanel1.getHeight());
        assertEquals(t.jPanel1.getPreferredSize().height, t.getPreferredSize().height);
    }
}
