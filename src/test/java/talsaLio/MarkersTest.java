/*
 * Loads each marker by name through eHighLightSchema into a fresh JEditTextArea. It compares each
 * character's token id, from TextAreaTest.ids, with an expected string of hex digits. Further
 * tests check state carried across lines, the name and initialization rules of eHighLightSchema
 * and highlightSchemaCooser, and the output of PropertyTest.main.
 */
package talsaLio;

import static org.junit.Assert.*;
import static talsaLio.TextAreaTest.ids;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import tallaNix.PropertyTest;

/** The token markers that eHighLightSchema names, and the editor's own rules. */
public class MarkersTest {
    eHighLightSchema schema = new eHighLightSchema();

    JEditTextArea area(String name, String text) {
        // The marker must be set before the text so the new area tokenizes with it.
        schema.setAsText(name);
        JEditTextArea a = new JEditTextArea();
        a.setTokenMarker((TokenMarker) schema.getValue());
        a.setText(text);
        return a;
    }

    @Test
    public void everyNamedMarkerHighlightsItsLanguage() {
        // The rows are triples of marker name, one line of text and one hex digit per character. A
        // name may repeat for an extra case: the unclosed C quote, for instance, yields 'a', id
        // 10.
        String[] rows = {
            "Java", "/** d */ int x = \"s\"; // c", "22222222066600000333001111",
            "HTML", "<b>x</b> &amp; <!-- c -->", "6660666607777701111111111",
            "XML", "<?xml v?><a><![CDATA[x]]>&lt;</a>", "777777777666333333333333377776666",
            "JavaScript", "var s = 'c'; // x", "66600000444001111",
            "IDL", "interface A { long f(); };", "66666666600000666600000000",
            "C++", "class A { bool b; }; /* c */", "6666600000666600000001111111",
            "C", "  #include <stdio.h>", "77777777777777777777",
            "SQL", "select 'a' FROM t -- c", "6666660333066660001111",
            "Python", "def f(): return \"s\" # c", "66600000066666603330111",
            "Perl", "my $x = \"s\"; # c", "6607700033300111",
            "Batch file", "echo \"hi\" %1 x", "66660333307700",
            "Eiffel", "FEATURE f: STRING -- c", "6666666000000000001111",
            "Makefile", "all: $(OBJ) $@ # c", "555007777770770111",
            "Patch", "+added", "666666",
            "PHP", "<b><?php echo $x; ?></b>", "666666660666607700666666",
            "Props", "key=value", "666000000",
            "Shell script", "echo \"hi\" $HOME # c", "6666033330777770111",
            "TeXT", "\\section{A} % c", "666666660000111",
            "TSQL", "DECLARE @x INT -- c", "6666666077066601111",
            "C", "int c = 'x", "66600000aa",
            "TeXT", "a $$E=m$$ b $x$ c", "00777777700077700",
            "Perl", "my $#l + 1; # c", "660777000000111",
            "Java", "x /**/ y", "00111100",
            "Props", "; c", "111",
            "Batch file", "echo %", "666607",
        };
        // Steps by three and passes the marker name as the message, so a failure names the
        // language.
        for (int i = 0; i < rows.length; i += 3)
            assertEquals(rows[i], rows[i + 2], ids(area(rows[i], rows[i + 1]), 0));
        // "none" leaves the area with no marker.
        assertNull(area("none", "x").getTokenMarker());
    }

    @Test
    public void statesCarryAcrossLines() {
        JEditTextArea a = area("C", "a /* b\nint c\nd */ int");
        assertEquals("11111", ids(a, 1));
        assertEquals("11110666", ids(a, 2));
        a = area("PHP", "<p><?php\n$x = 'a'; // c\n?><b>");
        assertEquals("77000333001111", ids(a, 1));
        assertEquals("66666", ids(a, 2));
        a = area("Shell script", "cat <<EOF\necho $x\nEOF\necho");
        // Heredoc lines stay 3 through the "EOF" line, and "echo" on the next line is a keyword
        // again.
        assertEquals("3333333", ids(a, 1));
        assertEquals("333", ids(a, 2));
        assertEquals("6666", ids(a, 3));
        a = area("Python", "s = '''a\nif\nb''' if");
        assertEquals("44", ids(a, 1));
        assertEquals("4444066", ids(a, 2));
        a = area("Perl", "=head1 A\nmy\n=cut\nmy");
        // POD from "=head1" to "=cut" colours "my" as 2. After "=cut" it is a keyword (6) again.
        assertEquals("22", ids(a, 1));
        assertEquals("66", ids(a, 3));
        a = area("TeXT", "$$x\n= z$$ d");
        assertEquals("7777700", ids(a, 1));
        a = area("Java", "a /**/\nint b");
        assertEquals("66600", ids(a, 1));
    }

    @Test
    public void schemaEditorRules() {
        for (String tag : schema.getTags()) {
            // Names are accepted in any case, and getAsText returns the tag's own spelling.
            schema.setAsText(tag.toUpperCase());
            assertEquals(tag, schema.getAsText());
        }
        assertEquals(20, schema.getTags().length);
        // A full marker class name is accepted too and maps back to its tag "C".
        schema.setAsText("talsaLio.Markers.CTokenMarker");
        assertEquals("C", schema.getAsText());
        assertEquals("new talsaLio.Markers.CTokenMarker()", schema.getJavaInitializationString());
        schema.setAsText("none");
        assertEquals("null", schema.getJavaInitializationString());
        // An unknown name, or null, throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> schema.setAsText("Cobol"));
        assertThrows(IllegalArgumentException.class, () -> schema.setAsText(null));
    }

    @Test
    public void schemaChooserRoundTrips() {
        // The chooser starts empty, offers lowercase tags and quotes the chosen one as a Java
        // string.
        tallaNix.highlightSchemaCooser c = new tallaNix.highlightSchemaCooser();
        assertEquals("null", c.getJavaInitializationString());
        assertArrayEquals(new String[] {"java", "html"}, c.getTags());
        c.setAsText("html");
        assertEquals("html", c.getAsText());
        assertEquals("\"html\"", c.getJavaInitializationString());
        // Matching is case-sensitive, and the rejected "HTML" leaves "html" set.
        assertThrows(IllegalArgumentException.class, () -> c.setAsText("HTML"));
        assertEquals("html", c.getAsText());
    }

    @Test
    public void propertyTestPrintsNull() {
        // Captures System.out and restores it in finally, so later tests print normally even if
        // main throws.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            PropertyTest.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertEquals("'null'", out.toString().trim());
    }
}
