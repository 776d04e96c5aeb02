/*
 * The key, type and mouse helpers send synthetic events straight to the area's key listeners or
 * its painter, so no real focus or input device is needed. ids renders one line's tokens as hex
 * digits and is shared with the other tests in the package. The first test shows the area in a
 * frame and walks through typing, clipboard, read-only mode, mouse selection, popups and
 * scrolling. The second edits the Document directly and checks that comment state follows inserted
 * and removed lines.
 */
package talsaLio;

import static org.junit.Assert.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.Segment;

import org.junit.Test;

import talsaLio.Markers.HTMLTokenMarker;

/** Editing talsaLio.JEditTextArea with keys and mouse, and the token states kept across edits. */
public class TextAreaTest {
    /**
     * Sends only keyPressed with an undefined character, which is how command keys and shortcuts
     * reach the area.
     */
    static void key(JEditTextArea a, int code, int modifiers) {
        for (KeyListener l : a.getKeyListeners())
            l.keyPressed(new KeyEvent(a, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * Sends one keyTyped per character with no modifiers, which is how text is inserted.
     */
    static void type(JEditTextArea a, String s) {
        for (char c : s.toCharArray())
            for (KeyListener l : a.getKeyListeners())
                l.keyTyped(new KeyEvent(a, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
    }

    static void mouse(JEditTextArea a, int id, int x, int y, int modifiers, int button) {
        // The painter receives the mouse events. The click count is 1 and the event is not a popup
        // trigger.
        a.getPainter().dispatchEvent(new MouseEvent(a.getPainter(), id, 0, modifiers, x, y, 1, false, button));
    }

    /** The token id of each character of the line, as hex digits. */
    static String ids(JEditTextArea a, int line) {
        Segment s = a.getLineText(line);
        StringBuilder ids = new StringBuilder();
        // Walks the linked tokens that markTokens returns, writing one digit per covered
        // character. The assertion then checks that the tokens cover exactly the line's
        // characters.
        for (TokenMarker.Token t = a.getTokenMarker().markTokens(s, line); t != null; t = t.next)
            for (int k = 0; k < t.length; k++) ids.append(Character.forDigit(t.id, 16));
        assertEquals(s.count, ids.length());
        return ids.toString();
    }

    @Test
    public void keysMouseAndClipboardEditTheText() throws Exception {
        // The array lets the anonymous subclass record that middleMouseButton ran.
        boolean[] middle = {false};
        JEditTextArea a = new JEditTextArea() {
            protected void middleMouseButton(MouseEvent e) {
                middle[0] = true;
            }
        };
        JPopupMenu popup = new JPopupMenu();
        popup.add("item");
        a.setRightClickPopup(popup);
        JFrame f = new JFrame();
        f.add(a);
        f.setSize(300, 200);
        // Showing the frame on the event thread gives the painter a real size and line height. The
        // frame is disposed in finally.
        SwingUtilities.invokeAndWait(() -> f.setVisible(true));
        try {
            type(a, "ab");
            key(a, KeyEvent.VK_ENTER, 0);
            key(a, KeyEvent.VK_TAB, 0);
            type(a, "cd");
            assertEquals("ab\n\tcd", a.getText());
            // Left places the caret between "c" and "d". Backspace removes "c" and Delete removes
            // "d".
            key(a, KeyEvent.VK_LEFT, 0);
            key(a, KeyEvent.VK_BACK_SPACE, 0);
            key(a, KeyEvent.VK_DELETE, 0);
            assertEquals("ab\n\t", a.getText());
            key(a, KeyEvent.VK_UP, 0);
            // Up from after the tab lands at offset 2, the end of "ab".
            assertEquals(2, a.getCaretPosition());
            key(a, KeyEvent.VK_HOME, 0);
            key(a, KeyEvent.VK_END, InputEvent.SHIFT_DOWN_MASK);
            assertEquals("ab", a.getSelectedText());
            // Home with Shift+End selects "ab", and Ctrl+X cuts it, leaving "\n\t".
            key(a, KeyEvent.VK_X, InputEvent.CTRL_DOWN_MASK);
            assertEquals("\n\t", a.getText());
            // Two Shift+Right presses select "\n\t", which Ctrl+C puts on the system clipboard.
            key(a, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
            key(a, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
            key(a, KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
            assertEquals("\n\t", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
            key(a, KeyEvent.VK_END, 0);
            key(a, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
            assertEquals("\n\t\n\t", a.getText());
            // Once the area is not editable, typing, Backspace and paste leave the text unchanged.
            a.setEditable(false);
            type(a, "z");
            key(a, KeyEvent.VK_BACK_SPACE, 0);
            key(a, KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK);
            assertEquals("\n\t\n\t", a.getText());

            a.setText("hello world\nsecond");
            int h = a.getPainter().lineHeight();
            int x = a.getPainter().offsetToX(0, 6);
            mouse(a, MouseEvent.MOUSE_PRESSED, x, 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            mouse(a, MouseEvent.MOUSE_DRAGGED, 1, h + 2, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            assertEquals("world\n", a.getSelectedText());
            // Shift with a press at the same point sets the selection end to 6.
            mouse(a, MouseEvent.MOUSE_PRESSED, x, 2, InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            assertEquals(6, a.getSelectionEnd());
            // Button 3 shows the right-click popup, and button 2 calls middleMouseButton.
            mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
            assertTrue(popup.isVisible());
            popup.setVisible(false);
            mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5, InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2);
            assertTrue(middle[0]);

            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 50; i++) text.append("line ").append(i).append('\n');
            a.setText(text.toString());
            a.setCaretPosition(0);
            assertEquals(0, a.getFirstLine());
            a.setCaretPosition(a.getLineStartOffset(40));
            assertTrue(a.getFirstLine() > 20);
            assertTrue(40 < a.getFirstLine() + a.getVisibleLines());
        } finally {
            f.dispose();
        }
    }

    @Test
    public void tokenStatesFollowEditedLines() throws Exception {
        JEditTextArea a = new JEditTextArea();
        a.setTokenMarker(new HTMLTokenMarker());
        a.setText("a\nb\nc &amp; d");
        assertEquals('0', ids(a, 2).charAt(0));
        assertEquals('7', ids(a, 2).charAt(2));
        a.getDocument().insertString(0, "<!--", null);
        assertEquals('1', ids(a, 2).charAt(0));
        a.getDocument().insertString(a.getLineStartOffset(1), "x\ny\n", null);
        assertEquals(5, a.getLineCount());
        assertEquals('1', ids(a, 4).charAt(0));
        a.getDocument().insertString(a.getLineEndOffset(2), "-->", null);
        assertEquals('0', ids(a, 3).charAt(0));
        a.getDocument().remove(a.getLineEndOffset(2) - 3, 3);
        assertEquals('1', ids(a, 4).charAt(0));
        a.getDocument().remove(0, 4);
        assertEquals('0', ids(a, 4).charAt(0));
        a.getDocument().insertString(a.getLineStartOffset(1), "<!--", null);
        assertEquals('1', ids(a, 2).charAt(0));
        a.getDocument().remove(a.getLineStartOffset(1), a.getLineStartOffset(3) - a.getLineStartOffset(1));
        assertEquals(3, a.getLineCount());
        assertEquals('0', ids(a, 2).charAt(0));
    }
}
