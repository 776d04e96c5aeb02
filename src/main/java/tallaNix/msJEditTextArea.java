/*
 * Extends the text area so that its painter is an msTextAreaPainter, then routes all marking,
 * unmarking and lookup of labelled regions through that painter by casting the painter field.
 * Methods that work on the selection read its start and end, give that range to the painter and
 * then collapse the selection to its start. Marked text is fetched by label through an
 * sStringFilter. The showWarnings flag decides whether dialogs report unexpected mark counts. The
 * casts hold only while the painter is the one that createTextAreaPainter builds.
 */
package tallaNix;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;

import talsaLio.JEditTextArea;
import talsaLio.TextAreaDefaults;
import talsaLio.TextAreaPainter;

public class msJEditTextArea
    extends JEditTextArea {

    /**
     * Supplies the painter subclass that every cast in this class depends on.
     */
    protected TextAreaPainter createTextAreaPainter(TextAreaDefaults defaults) {
        return new msTextAreaPainter(this, defaults);
    }

    //-------- region manipulation --------
    public void markSelected(sightRegionMark o_id) {
        markSelected(o_id, 0);
    }

    public void markSelected(sightRegionMark o_id, int how) {
        // The painter gets a copy, so later changes to the caller's mark object do not reach it;
        // the range comes from the current selection, not from the mark's from and to.
        sightRegionMark id = new sightRegionMark(o_id);
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        ( (msTextAreaPainter) painter).addSelection(selStart, selEnd, id, how);
        // Collapses the selection to its start so the new mark is not hidden under the selection.
        setSelectionEnd(selStart);
    }

    public void mark(sightRegionMark id) {
        mark(id, 0);
    }

    public void mark_unshared(sightRegionMark id) {
        mark_unshared(id, 0);
    }

    /**
     * Uses the mark's own from and to, and passes a copy of the mark.
     */
    public void mark(sightRegionMark id, int how) {
        ( (msTextAreaPainter) painter).addSelection(id.from, id.to, new sightRegionMark(id), how);
    }

    /**
     * Passes the caller's own object rather than a copy.
     */
    public void mark_unshared(sightRegionMark id, int how) {
        ( (msTextAreaPainter) painter).addSelection(id.from, id.to, id , how);
    }

    public void unMarkSelected() {
        int selStart = getSelectionStart();
        int selEnd = getSelectionEnd();
        ( (msTextAreaPainter) painter).removeSelections(selStart, selEnd);
        setSelectionEnd(selStart);
    }

    /**
     * Resets the painter's highs.p to zero; the repaint is requested within 100 ms.
     */
    public void unMarkAll() {
        ( (msTextAreaPainter) painter).highs.p = 0;
        repaint(100);
    }

    public void unMarkMatching(sightRegionFilter f) {
        ( (msTextAreaPainter) painter).highs.removeMatching(f);
        repaint(100);
    }

    public void setMultiSelectRegionColor(Color newMultiSelectRegionColor) {
        ( (msTextAreaPainter) painter).setMultiSelectRegionColor(newMultiSelectRegionColor);
    }

    public Color getMultiSelectRegionColor() {
        return ( (msTextAreaPainter) painter).getMultiSelectRegionColor();
    }

    /**
     * Case-insensitive forward search from 'from' that selects the first match and returns its
     * index, or -1. For example, searching "LL" in "Hello" from 0 tries i = 0 to 3, matches at 2,
     * and selects 2 to 4.
     */
    public int search(String forString, int from) {
        String text = getText();
        forString = forString.toLowerCase();
        // Also returns -1 when the pattern is longer than the text. An empty pattern matches at
        // 'from'.
        if (from < 0 || from > text.length() - forString.length())
            return -1;
        for (int i = from; i <= text.length() - forString.length(); ++i) {
            if (text.regionMatches(true, i, forString, 0, forString.length())) {
                selectNone();
                setCaretPosition(i);
                setSelectionStart(i);
                setSelectionEnd(i + forString.length());
                return i;
            }
        }

        return -1;
    }

//-------- small mouse intercaptions --------

    public msJEditTextArea() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
    }

    protected void middleMouseButton(MouseEvent e) {
        // The mark used is whatever setCurrentMarkId last stored. It may be null.
        markSelected(currentMarkId, Insert.ZERO_SIZE_ALLOWED);
    }

    private sightRegionMark currentMarkId;
    public void setCurrentMarkId(sightRegionMark newCurrentMarkId) { currentMarkId = newCurrentMarkId; }
    public sightRegionMark getCurrentMarkId() { return currentMarkId; }

    private boolean showWarnings=true;

    public void setSightLabelsVisible(boolean visible) {
        ( (msTextAreaPainter) painter).setSightLabelsVisible(visible);
    }

    //------ Retrieving marks --------
    public String[] getMarkedRegions(String id) {
        return ( (msTextAreaPainter) painter).getMarkedRegions(new sStringFilter(id));
    }

    public String getMarkedRegion(String id) {
        // Returns null when nothing carries the label. With several matches it warns (if enabled)
        // and still returns the first.
        String[] regions = ( (msTextAreaPainter) painter).getMarkedRegions(new sStringFilter(id));
        if (regions.length == 0) return null;
        if (regions.length == 1) return regions[0];
        if (showWarnings) JOptionPane.showMessageDialog(this, "Warning: exactly one mark " + id + " was expected,\n" +
            "but " + regions.length + " found" +
            "Only the first mark will be taken into consideration.");
        return regions[0];
    }

    public String[][] getMarkedIds() throws Exception { // marks labelled "1".."6", up to the first missing one
        String[][] byIndex = new String[6][];
        for (int i = 0; i < byIndex.length; i++) {
            byIndex[i] = this.getMarkedRegions(Integer.toString(i + 1));
        }
        // n becomes the count of consecutive labels from "1" that have at least one region. With
        // "1" and "2" each marked three times and "3" unmarked, n is 2.
        int i = 0;
        for (i = 0; i < byIndex.length; i++) {
            if (byIndex[i] == null || byIndex[i].length == 0)break;
        }
        int n = i;
        String[][] result = new String[n][];
        if (n == 0) return result;

        for (i = 0; i < n; i++) result[i] = byIndex[i];
        int sz = result[0].length;
        // Every label must have as many regions as label "1". A mismatch throws only while
        // showWarnings is true; otherwise the uneven arrays are returned.
        if(result.length > 1) {
            for (i = 0; i < result.length; i++) {
                if (result[i].length != sz && showWarnings) {
                    JOptionPane.showMessageDialog(this, "You must select THE SAME number of the fields in each record.\n" +
                        "The field number " + (i + 1) + " is specified in " + result[i].length + " records while\n" +
                        "the first field is specified in " + result[0].length + " records. ",
                        "Invalid field description.", JOptionPane.ERROR_MESSAGE);
                    System.out.println("Total dif fields " + result.length);
                    throw new Exception("Invalid field description.");
                }
            }
        }
        return result;
    }

    public void setShowWarnings(boolean newShowWarnings) {
        this.showWarnings = newShowWarnings;
    }

    public boolean isShowWarnings() {
        return showWarnings;
    }
}
