/*
 * Converts between short language names and marker instances for the marker-valued properties of
 * the text area, using two index-aligned tables. setAsText turns a key, or failing that a fully
 * qualified class name, into a new instance. getAsText and paintValue map the current value back
 * to its key for display. The value lives only in a plain field, so setting it notifies no one.
 */
package talsaLio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class eHighLightSchema extends JPanel implements PropertyEditor {
  /**
   * Parallel to objectTypes: both hold 20 entries, and keys[i] selects objectTypes[i], so "C++"
   * creates a CCTokenMarker. Entry 0 pairs "none" with a placeholder that is never loaded.
   */
  private static String keys[] = {
    "none", "Java", "HTML", "XML", "JavaScript", "IDL", "C++", "C",  "SQL", "Python", "Perl", "Batch file",
    "Eiffel", "Makefile", "Patch", "PHP", "Props", "Shell script", "TeXT", "TSQL"
  };
  private static String objectTypes[] = {
    "null",
    "talsaLio.Markers.JavaTokenMarker",
    "talsaLio.Markers.HTMLTokenMarker",
    "talsaLio.Markers.XMLTokenMarker",
    "talsaLio.Markers.JavaScriptTokenMarker",
    "talsaLio.Markers.IDLTokenMarker",
    "talsaLio.Markers.CCTokenMarker",
    "talsaLio.Markers.CTokenMarker",
    "talsaLio.Markers.SQLTokenMarker",
    "talsaLio.Markers.PythonTokenMarker",
    "talsaLio.Markers.PerlTokenMarker",
    "talsaLio.Markers.BatchFileTokenMarker",
    "talsaLio.Markers.EiffelTokenMarker",
    "talsaLio.Markers.MakefileTokenMarker",
    "talsaLio.Markers.PatchTokenMarker",
    "talsaLio.Markers.PHPTokenMarker",
    "talsaLio.Markers.PropsTokenMarker",
    "talsaLio.Markers.ShellScriptTokenMarker",
    "talsaLio.Markers.TeXTokenMarker",
    "talsaLio.Markers.TSQLTokenMarker",

  };

  /**
   * A jbInit failure is only printed, leaving a partly built panel instead of failing
   * construction.
   */
  public eHighLightSchema () {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Offered to property sheets as a choice list; the shared static array itself is returned.
   */
  public String[] getTags() {
    return keys;
  }

  /**
   * Generates source that recreates the value with its no-argument constructor, for example "new
   * talsaLio.Markers.JavaTokenMarker()", or the literal null when no marker is set.
   */
  public String getJavaInitializationString() {
    return getValue () == null ? "null" : "new " + getValue ().getClass().getName() + "()";
  }

  /**
   * Maps the value's class back to its display key. A class not in the table is shown by its full
   * name, and a null value as "none".
   */
  public String getAsText () {
    if (getValue () == null) {
      return keys[0];
    }
    String cl = getValue ().getClass ().getName ();

    // Index 0 holds "null", which no real class name equals, so only indices 1 and up can match.
    for (int i = 0; i < objectTypes.length; i++) {
      if (cl.equals ( objectTypes[i] )) {
        return keys[i];
      }
    }
    return cl;
  }

  public void setAsText (String text) throws IllegalArgumentException {
    try {
      for (int i = 0; i < keys.length; i++) {
        // Matching ignores case, so "java" selects index 1; a null text throws inside the try and
        // surfaces as IllegalArgumentException.
        if (text.equalsIgnoreCase ( keys[i] )) {
          // Creates a fresh marker instance on every call, so no instance is shared between text
          // areas; "none" sets no marker.
          setValue ( i == 0 ? null : Class.forName ( objectTypes[i] ).newInstance () );
          return;
        }
      }
      // not a known key: treat the text as a fully qualified class name
      setValue ( Class.forName ( text ).newInstance () );
    }
    catch (Exception exc) {
      // Unknown classes, classes without an accessible no-argument constructor and failed
      // instantiation all end here, and the original cause is not attached.
      throw new IllegalArgumentException ( "no class '" + text + "'" );
    }
  }
  BorderLayout borderLayout1 = new BorderLayout ();
  JTextField jClassName = new JTextField ();
  JLabel jLabel1 = new JLabel ();

  /**
   * Starts null, which getAsText shows as "none".
   */
  Object val;

  public void setValue ( Object value ) {
    val = value;
  }

  public Object getValue () {
    return val;
  }

  public boolean isPaintable () {
    return true;
  }

  /**
   * Draws the key text with its baseline one pixel above the bottom of the box.
   */
  public void paintValue ( Graphics gfx, Rectangle box ) {
    gfx.drawString ( getAsText (), box.x, box.y + box.height - 1 );
  }

  public Component getCustomEditor () {
    return this;
  }

  public boolean supportsCustomEditor () {
    return false;
  }

  public void addPropertyChangeListener ( PropertyChangeListener listener ) {
  }

  public void removePropertyChangeListener ( PropertyChangeListener listener ) {
  }

  private void jbInit () throws Exception {
    this.setLayout ( borderLayout1 );
    jLabel1.setHorizontalAlignment ( SwingConstants.CENTER );
    jLabel1.setText ( "Enter class name, including package" );
    this.add ( jClassName, BorderLayout.CENTER );
    this.add ( jLabel1, BorderLayout.NORTH );
  }

}
