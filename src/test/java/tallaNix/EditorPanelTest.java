/*
 * Drives the panel through its buttons, menu items and mouse events: the sample and styles,
 * search, marking and unmarking under the combo's names, listings, special edits and layout
 * setters. Each test checks exact results in the text, the selection, the mark regions, the system
 * clipboard or captured standard output.
 */
package tallaNix;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.Test;

import talsaLio.Markers.HTMLTokenMarker;
import talsaLio.TokenMarker;

/** The jobs of msEditorPanel, run through its own buttons and menu items. */
public class EditorPanelTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with a new panel.
     */
    msEditorPanel p = new msEditorPanel();

    /**
     * AWT refuses the system clipboard in a headless environment with a HeadlessException, so
     * these tests need a display.
     */
    static void setClipboard(String s) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(s), null);
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /**
     * The old stream comes back even when r throws, and carriage returns are dropped so expected
     * text can use "\n" on any platform.
     */
    String out(Runnable r) {
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try {
            r.run();
        } finally {
            System.setOut(old);
        }
        return b.toString().replace("\r", "");
    }

    /**
     * Turns a combo name into the label its regions are stored under, which is what
     * getMarkedRegions takes.
     */
    String label(String name) {
        return ((sightRegionMark) p.marks.get(name)).label;
    }

    @Test
    public void panelShowsHighlightedReadOnlySample() {
        assertTrue(p.getText().startsWith("<html>ab<b>baba</b>\nba</html> ;"));
        assertTrue(p.jE.getTokenMarker() instanceof HTMLTokenMarker);
        assertFalse(p.jE.isEditable());
        assertEquals(Color.magenta, p.jE.getCaretColor());
        assertEquals(new Font("Dialog", Font.BOLD, 12), p.jE.getFont());
        // Id 0 has a null style, which TextAreaPainter draws in the foreground color.
        assertEquals(new Color(0, 0, 128), p.jE.getPainter().getStyles()[6].getColor());
        assertNull(p.jE.getPainter().getStyles()[0]);
        // markTokens writes the end state into lineInfo[0], so the marker must already hold a
        // line; "<html>" is expected as one 6-character id 6 token.
        TokenMarker.Token t = p.jE.getTokenMarker().markTokens(new javax.swing.text.Segment("<html>ab".toCharArray(), 0, 8), 0);
        assertEquals(6, t.length);
        assertEquals(6, t.id);
        assertEquals(0, t.next.id);
        assertEquals(14, p.jSubRecord.getItemCount());
        assertEquals("Search", p.bSearch.getText());
        assertEquals("Mark:", p.bMark.getText());
        assertTrue(p.jToggleSightLabels.isSelected());
    }

    @Test
    public void searchStepsThroughEveryMatch() {
        p.setText("abABxab");
        p.jE.setCaretPosition(0);
        p.jSearch.setText("ab");
        // Selection start and end for each click: "ab" at 0, "AB" at 2 because case is ignored,
        // "ab" at 5, then 5-7 again because nothing follows the caret at 7 and the search does not
        // wrap.
        int[] expected = {0, 2, 2, 4, 5, 7, 5, 7};
        for (int i = 0; i < expected.length; i += 2) {
            p.bSearch.doClick();
            assertEquals(expected[i], p.jE.getSelectionStart());
            assertEquals(expected[i + 1], p.jE.getSelectionEnd());
            assertEquals(expected[i + 1], p.jE.getCaretPosition());
        }
    }

    @Test
    public void searchFieldPasteReplacesItsText() {
        setClipboard("clip");
        p.jSearch.setText("old");
        // Paste replaces the field's text instead of inserting at its caret.
        p.Paste.doClick();
        assertEquals("clip", p.jSearch.getText());
        p.jSearch.setText("old");
        // A right-button press, with popupTrigger false, pastes over the field's text as well.
        p.jSearch.dispatchEvent(new MouseEvent(p.jSearch, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON3));
        assertEquals("clip", p.jSearch.getText());
    }

    @Test
    public void markButtonPopupAndMiddleButtonMark() {
        p.setText("one two three");
        p.jE.select(0, 3);
        p.bMark.doClick();
        // The mark goes under the name selected in the combo, and the selection collapses to its
        // start.
        sightRegionMark m = p.jE.getCurrentMarkId();
        assertSame(p.marks.get("Field 1"), m);
        assertArrayEquals(new String[] {"one"}, p.jE.getMarkedRegions(m.label));
        assertEquals(0, p.jE.getSelectionEnd());
        // a name with a parenthesis moves the combo on
        p.specifyPossibleMarks("Field 2 left,Field 2 right");
        p.jE.select(4, 7);
        p.bMark.doClick();
        assertArrayEquals(new String[] {"two"}, p.jE.getMarkedRegions(label("Field 2 left")));
        assertEquals("Field 2 right", p.jSubRecord.getSelectedItem());
        // popup Mark and the middle button mark an empty selection
        p.jE.setCaretPosition(8);
        // With nothing selected, the mark covers empty text.
        p.mnMark.doClick();
        assertArrayEquals(new String[] {""}, p.jE.getMarkedRegions(label("Field 2 right")));
        p.specifyPossibleMarks("Field 3");
        p.jE.setCaretPosition(10);
        // The middle-button press marks the empty selection and leaves the caret at 10 instead of
        // moving it to the pressed point.
        p.jE.getPainter().dispatchEvent(new MouseEvent(p.jE.getPainter(), MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON2_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON2));
        assertArrayEquals(new String[] {""}, p.jE.getMarkedRegions(label("Field 3")));
        assertEquals(10, p.jE.getCaretPosition());
    }

    @Test
    public void unmarkRemovesSelectedAllAndOutputMarks() {
        p.setText("0123456789");
        msJEditTextArea a = p.jE;
        a.mark(new sightRegionMark(0, 4, "1"));
        a.mark(new sightRegionMark(5, 7, "("));
        a.mark(new sightRegionMark(8, 9, "a+b"));
        a.mark(new sightRegionMark(9, 10, "2"));
        // Caret 2 lies in the "1" mark at 0-4, which mnUnmark removes; mnUnmarkOutput then keeps
        // only the 9-10 mark and drops the "(" and "a+b" ones.
        a.setCaretPosition(2);
        p.mnUnmark.doClick();
        assertEquals(0, a.getMarkedRegions("1").length);
        p.mnUnmarkOutput.doClick();
        assertArrayEquals(new String[] {"9"}, a.getMarkedRegions(null));
        p.mnUnmarkAll.doClick();
        assertEquals(0, a.getMarkedRegions(null).length);
    }

    @Test
    public void labelToggleAndMenuStayInStep() {
        // The toggle and the menu item both start selected, and clicking either one flips both.
        p.jToggleSightLabels.doClick();
        assertFalse(p.jShowMarkIds.isSelected());
        p.jShowMarkIds.doClick();
        assertTrue(p.jToggleSightLabels.isSelected());
        assertTrue(p.jShowMarkIds.isSelected());
    }

    @Test
    public void listsSelectionsAndDescribedFields() {
        p.setText("a1 b1 a2 b2");
        p.jE.setShowWarnings(false);
        // The list prints each region in text order, and the field listing groups the regions by
        // label.
        p.findSelect(new String[] {"a1", "a2"}, "1", 0);
        p.findSelect("b", "2", 0);
        assertEquals("----\n'a1'\n'b'\n'a2'\n'b'\n", out(() -> p.mnuList.doClick()));
        assertEquals(" ** field  1\na1\na2\n ** field  2\nb\nb\n", out(() -> p.mnListFields.doClick()));
    }

    @Test
    public void specialEdits() throws Exception {
        setClipboard("pasted\ntext");
        p.mnPaste.doClick();
        assertEquals("pasted\ntext", p.getText());
        assertFalse(p.jE.isEditable());
        p.jE.select(0, 6);
        p.mnCopy.doClick();
        assertEquals("pasted", clipboard());
        p.jE.mark(new sightRegionMark(0, 3, "1"));
        p.mnTop.doClick();
        assertEquals(0, p.jE.getCaretPosition());
        p.mnClear.doClick();
        assertEquals("", p.getText());
        assertEquals(0, p.jE.getMarkedRegions(null).length);
        // AWT rejects a KEY_TYPED event without VK_UNDEFINED; while the text is read-only, typing
        // changes nothing.
        p.jE.getInputHandler().keyTyped(new KeyEvent(p.jE, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        assertEquals("", p.getText());
        p.mnMakeEditable.doClick();
        p.jE.getInputHandler().keyTyped(new KeyEvent(p.jE, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        assertEquals("x", p.getText());
    }

    @Test
    public void panelApi() {
        p.specifyPossibleMarks("Error,Field 8");
        assertSame(p.marks.get("Error"), p.getMarkLabel());
        p.jSubRecord.setSelectedIndex(1);
        assertSame(p.marks.get("Field 8"), p.getMarkLabel());
        p.setText("aAa");
        p.setMarkingColor(Color.green);
        // With case ignored, "aa" matches "aA" at 0-2 and "Aa" at 1-3; both overlapping marks are
        // kept and take the green set before.
        p.findSelect("aa", "x", Insert.NO_OVERRIDE);
        sightRegionMark[] marks = ((msTextAreaPainter) p.jE.getPainter()).highs.getMarkedRegions(new sStringFilter("x"));
        assertEquals("[0-2, 1-3]", java.util.Arrays.toString(marks));
        assertEquals(Color.green, marks[0].color);
        p.setMarkControlsVisible(false);
        assertFalse(p.pnMarkLabels.isVisible());
        p.setToolBarVisible(false);
        assertFalse(p.pnUpperPanel.isVisible());
        JLabel left = new JLabel("l"), right = new JLabel("r");
        p.setLeftControlComponent(new JLabel());
        // The second left component replaces the first, so the upper panel ends with 3 components.
        p.setLeftControlComponent(left);
        p.setRightControlComponent(right);
        assertSame(left, p.getLeftControlComponent(null));
        assertEquals(3, p.pnUpperPanel.getComponentCount());
        p.setFont(new Font("Dialog", Font.PLAIN, 20));
        assertEquals(20, p.jE.getFont().getSize());
    }
}
