package talsaLio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * How the painter draws one token id: a color, and italic or bold added to the area's font.
 */
public class SyntaxStyle
{
	private Color color;
	private int fontStyle;
	private Component comp;
	private Font lastFont;
	private Font lastStyledFont;

	public SyntaxStyle(Color color, boolean italic, boolean bold, Component comp)
	{
		this.color = color;
		this.fontStyle = (italic ? Font.ITALIC : 0) | (bold ? Font.BOLD : 0);
		this.comp = comp;
	}

	public Color getColor()
	{
		return color;
	}

	/**
	 * The font in this style; the one made last is kept for the next call.
	 */
	public Font getStyledFont(Font font)
	{
		if(font != lastFont)
		{
			lastFont = font;
			lastStyledFont = font.deriveFont(font.getStyle() | fontStyle);
		}
		return lastStyledFont;
	}

	public FontMetrics getFontMetrics(Font font)
	{
		return comp.getFontMetrics(getStyledFont(font));
	}
}
