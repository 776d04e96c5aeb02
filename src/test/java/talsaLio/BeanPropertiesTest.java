/*
 * Checks that JEditTextAreaBeanInfo reports 41 properties, each of which the Introspector also
 * finds by name. Both token marker properties use eHighLightSchema as their editor. The remaining
 * tests drive bracket matching, rectangular selection, overwrite mode and the remembered caret
 * column. They use the public API and the key and type helpers from TextAreaTest, on a fresh area
 * per test.
 */
package talsaLio;

import static org.junit.Assert.*;
import static talsaLio.TextAreaTest.key;
import static talsaLio.TextAreaTest.type;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** JEditTextAreaBeanInfo's properties and the behaviours behind them. */
public class BeanPropertiesTest {
    JEditTextArea a = new JEditTextArea();

    @Test
    public void beanInfoReportsAllProperties() throws Exception {
        PropertyDescriptor[] own = new JEditTextAreaBeanInfo().getPropertyDescriptors();
        assertEquals(41, own.length);
        // Indexes the Introspector's descriptors by name so each descriptor from the bean info can
        // be looked up.
        Map<String, PropertyDescriptor> all = new HashMap<>();
        for (PropertyDescriptor d : Introspector.getBeanInfo(JEditTextArea.class).getPropertyDescriptors())
            all.put(d.getName(), d);
        for (PropertyDescriptor d : own)
            assertNotNull(d.getName(), all.get(d.getName()));
        assertEquals(eHighLightSchema.class, all.get("tokenMarker").getPropertyEditorClass());
        assertEquals(eHighLightSchema.class, all.get("ku").getPropertyEditorClass());
        // Writing through the "ku" setter replaces the token marker, so "ku" and "tokenMarker"
        // both reach it.
        all.get("ku").getWriteMethod().invoke(a, new talsaLio.Markers.PatchTokenMarker());
        assertTrue(a.getTokenMarker() instanceof talsaLio.Markers.PatchTokenMarker);
    }

    @Test
    public void bracketPartner() {
        // Offsets: "(" 1, "[" 3, "]" 5, "(" 8, ")" 10, ")" 11, "}" 13. The bracket matched is the
        // character just before the caret.
        a.setText("f(a[1], (b))\n}");
        a.setCaretPosition(2);
        // Caret 2 follows "(" at 1, whose partner is at 11. Caret 11 follows ")" at 10, which
        // pairs with 8.
        assertEquals(11, a.getBracketPosition());
        a.setCaretPosition(11);
        assertEquals(8, a.getBracketPosition());
        a.setCaretPosition(4);
        assertEquals(5, a.getBracketPosition());
        assertEquals(0, a.getBracketLine());
        // Caret 14 follows "}" at 13, which has no opener, so both results are -1. Caret 1 follows
        // "f", which is not a bracket.
        a.setCaretPosition(14);
        assertEquals(-1, a.getBracketPosition());
        assertEquals(-1, a.getBracketLine());
        a.setCaretPosition(1);
        assertEquals(-1, a.getBracketPosition());
    }

    @Test
    public void rectangularSelection() {
        a.setText("abcdef\nab\nabcdef");
        a.setSelectionRectangular(true);
        a.select(a.getLineStartOffset(2) + 4, 1);
        assertEquals("bcd\nb\nbcd", a.getSelectedText());
        assertEquals(0, a.getSelectionStartLine());
        assertEquals(2, a.getSelectionEndLine());
        assertEquals(2, a.getMarkLine());
        assertEquals(0, a.getCaretLine());
        // Each line loses its column range, and "X" lands only on the first line.
        a.setSelectedText("X");
        assertEquals("aXef\na\naef", a.getText());
        a.setSelectionRectangular(false);
        a.select(1, 9);
        assertEquals("Xef\na\nae", a.getSelectedText());
    }

    @Test
    public void overwriteAndMagicCaret() {
        a.setText("abcdef\nab\nabcdef");
        a.setCaretPosition(1);
        // Insert toggles overwrite mode. Typing "XY" at 1 then replaces "bc".
        key(a, KeyEvent.VK_INSERT, 0);
        assertTrue(a.isOverwriteEnabled());
        type(a, "XY");
        assertEquals("aXYdef\nab\nabcdef", a.getText());
        a.setCaretPosition(6);
        type(a, "Z");
        assertEquals("aXYdefZ\nab", a.getText().substring(0, 10));
        a.setOverwriteEnabled(false);
        a.setText("abcdef\nab\nabcdef");
        a.setCaretPosition(5);
        key(a, KeyEvent.VK_DOWN, 0);
        assertEquals(9, a.getCaretPosition());
        key(a, KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(15, a.getCaretPosition());
        assertEquals(9, a.getMarkPosition());
        a.setMagicCaretPosition(0);
        key(a, KeyEvent.VK_UP, 0);
        assertEquals(7, a.getCaretPosition());
        a.setCaretPosition(5);
        key(a, KeyEvent.VK_DOWN, 0);
        type(a, "q");
        // Typing "q" resets the remembered column to 3, so Down reaches 11 + 3 = 14 instead of
        // column 5.
        key(a, KeyEvent.VK_DOWN, 0);
        assertEquals(14, a.getCaretPosition());
    }
}
