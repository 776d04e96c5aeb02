package talsaLio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

/**
 * The starting values that a new text area and its painter take.
 */
public class TextAreaDefaults
{
	public Font font = new Font("Monospaced", Font.PLAIN, 12);
	public Color foreground = Color.black;
	public Color background = Color.white;
	public Color caretColor = Color.red;
	public Color selectionColor = new Color(0xccccff);
	public Color lineHighlightColor = new Color(0xe0e0e0);
	public Color bracketHighlightColor = Color.black;
	public Color eolMarkerColor = new Color(0x009999);
	public boolean caretBlinks = true;
	public int electricScroll = 3;

	/**
	 * A style for each token id from 1 to 10 (0 is drawn in the foreground color), measured
	 * through comp.
	 */
	public SyntaxStyle[] getStyles(Component comp)
	{
		SyntaxStyle[] styles = new SyntaxStyle[11];
		styles[1] = new SyntaxStyle(new Color(0x990033), true, false, comp);
		styles[2] = new SyntaxStyle(new Color(0x990033), true, true, comp);
		styles[3] = new SyntaxStyle(new Color(0x650099), false, false, comp);
		styles[4] = new SyntaxStyle(new Color(0x650099), false, true, comp);
		styles[5] = new SyntaxStyle(new Color(0x990033), false, true, comp);
		styles[6] = new SyntaxStyle(new Color(0x000099), false, true, comp);
		styles[7] = new SyntaxStyle(new Color(0x009600), false, false, comp);
		styles[8] = new SyntaxStyle(new Color(0x009999), false, true, comp);
		styles[9] = new SyntaxStyle(Color.black, false, true, comp);
		styles[10] = new SyntaxStyle(Color.red, false, true, comp);
		return styles;
	}
}
