package talsaLio;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.text.Segment;

/**
 * Paints the text area's visible lines: their tokens in the styles of their ids, the selection,
 * the bracket partner and the caret.
 */
public class TextAreaPainter extends JComponent
{
	protected JEditTextArea textArea;
	SyntaxStyle[] styles;
	Color caretColor;
	Color selectionColor;
	Color lineHighlightColor;
	Color bracketHighlightColor;
	Color eolMarkerColor;
	boolean blockCaret;
	boolean lineHighlight;
	boolean eolMarkers;

	public TextAreaPainter(JEditTextArea textArea, TextAreaDefaults defaults)
	{
		this.textArea = textArea;
		setFont(defaults.font);
		setForeground(defaults.foreground);
		setBackground(defaults.background);
		styles = defaults.getStyles(this);
		caretColor = defaults.caretColor;
		selectionColor = defaults.selectionColor;
		lineHighlightColor = defaults.lineHighlightColor;
		bracketHighlightColor = defaults.bracketHighlightColor;
		eolMarkerColor = defaults.eolMarkerColor;
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}

	/**
	 * Styles by token id; a null entry is drawn in the foreground color.
	 */
	public void setStyles(SyntaxStyle[] styles)
	{
		this.styles = styles;
		repaint();
	}

	public SyntaxStyle[] getStyles()
	{
		return styles;
	}

	protected int lineHeight()
	{
		return getFontMetrics(getFont()).getHeight();
	}

	/**
	 * The x at which column offset of line starts, from the line's left end.
	 */
	public int offsetToX(int line, int offset)
	{
		return walk(null, line, offset, 0, 0);
	}

	/**
	 * The column of line whose left edge lies nearest x.
	 */
	public int xToOffset(int line, int x)
	{
		return walk(null, line, -1, x, 0);
	}

	public void paintComponent(Graphics gfx)
	{
		FontMetrics fm = getFontMetrics(getFont());
		int height = fm.getHeight();
		int left = textArea.getHorizontalOffset();
		gfx.setColor(getBackground());
		gfx.fillRect(0, 0, getWidth(), getHeight());
		gfx.translate(-left, 0);
		for(int line = textArea.getFirstLine(), y = 0; line < textArea.getLineCount() && y < getHeight(); line++, y += height)
		{
			paintLineHighlight(gfx, line, y);
			int x = walk(gfx, line, Integer.MAX_VALUE, 0, y + fm.getAscent());
			if(eolMarkers)
			{
				gfx.setColor(eolMarkerColor);
				gfx.fillRect(x + 2, y + height / 2, 2, 2);
			}
		}
		int bracket = textArea.getBracketPosition();
		if(bracket >= 0)
		{
			Rectangle r = bounds(bracket);
			gfx.setColor(bracketHighlightColor);
			gfx.drawRect(r.x, r.y, r.width - 1, r.height - 1);
		}
		if(textArea.isCaretVisible() && textArea.blink)
		{
			Rectangle r = bounds(textArea.getCaretPosition());
			gfx.setColor(caretColor);
			if(blockCaret)
			{
				gfx.setXORMode(getBackground());
				gfx.fillRect(r.x, r.y, r.width, r.height);
				gfx.setPaintMode();
			}
			else
				gfx.fillRect(r.x, r.y, 2, r.height);
		}
		gfx.translate(left, 0);
	}

	/**
	 * Paints what lies under the text of line at y: the caret line's highlight and the selection.
	 */
	protected void paintLineHighlight(Graphics gfx, int line, int y)
	{
		int left = textArea.getHorizontalOffset();
		int start = textArea.getSelectionStart();
		int end = textArea.getSelectionEnd();
		if(lineHighlight && line == textArea.getCaretLine())
		{
			gfx.setColor(lineHighlightColor);
			gfx.fillRect(left, y, getWidth(), lineHeight());
		}
		if(start == end || line < textArea.getSelectionStartLine() || line > textArea.getSelectionEndLine())
			return;
		int lineStart = textArea.getLineStartOffset(line);
		int[] x = textArea.isSelectionRectangular() ? textArea.rectangle() : new int[] {
			line == textArea.getSelectionStartLine() ? offsetToX(line, start - lineStart) : 0,
			line == textArea.getSelectionEndLine() ? offsetToX(line, end - lineStart) : left + getWidth() };
		gfx.setColor(selectionColor);
		gfx.fillRect(x[0], y, x[1] - x[0], lineHeight());
	}

	/**
	 * The box of the character at offset, in the translated coordinates paintComponent uses.
	 */
	private Rectangle bounds(int offset)
	{
		int line = textArea.getLineOfOffset(offset);
		int column = offset - textArea.getLineStartOffset(line);
		int x = offsetToX(line, column);
		int width = offsetToX(line, column + 1) - x;
		return new Rectangle(x, (line - textArea.getFirstLine()) * lineHeight(),
			width > 0 ? width : getFontMetrics(getFont()).charWidth(' '), lineHeight());
	}

	/**
	 * Walks the line's tokens in the fonts of their styles, drawing them at baseline y when gfx
	 * is given. Returns the x reached at column end or, when end is negative, the column nearest
	 * x.
	 */
	private int walk(Graphics gfx, int line, int end, int x, int y)
	{
		Segment text = textArea.getLineText(line);
		TokenMarker marker = textArea.getTokenMarker();
		TokenMarker.Token token = marker == null ? null : marker.markTokens(text, line);
		Font font = getFont();
		int tab = getFontMetrics(font).charWidth(' ') * 8;
		int stop = end < 0 ? text.count : Math.min(end, text.count);
		int reached = 0;
		for(int i = 0; i < stop;)
		{
			SyntaxStyle style = token == null || styles == null ? null : styles[token.id];
			FontMetrics fm = style == null ? getFontMetrics(font) : style.getFontMetrics(font);
			if(gfx != null)
			{
				gfx.setFont(fm.getFont());
				gfx.setColor(style == null ? getForeground() : style.getColor());
			}
			for(int last = Math.min(token == null ? stop : i + token.length, stop); i < last; i++)
			{
				char c = text.array[text.offset + i];
				int width = c == '\t' ? tab - reached % tab : fm.charWidth(c);
				if(end < 0 && reached + width / 2 > x)
					return i;
				if(gfx != null && c != '\t')
					gfx.drawChars(text.array, text.offset + i, 1, reached, y);
				reached += width;
			}
			if(token != null)
				token = token.next;
		}
		return end < 0 ? stop : reached;
	}
}
