package talsaLio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;

/**
 * A syntax-highlighting text area: a SyntaxDocument shown by a TextAreaPainter between two scroll
 * bars, edited through an InputHandler and the mouse. The caret and the mark (the other end of the
 * selection) are document offsets.
 */
public class JEditTextArea extends JComponent
{
	protected TextAreaPainter painter;
	private JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);
	private SyntaxDocument document;
	private InputHandler inputHandler;
	private JPopupMenu popup;
	private Timer blinker;
	private int caret;
	private int mark;
	private int magicCaret = -1;
	private int firstLine;
	private int horizontalOffset;
	private int electricScroll;
	private boolean editable = true;
	private boolean caretVisible = true;
	private boolean caretBlinks;
	private boolean overwrite;
	private boolean rectangular;
	boolean blink = true;

	/**
	 * Keeps the caret and the mark on the same text when the document changes.
	 */
	private DocumentListener documentHandler = new DocumentListener()
	{
		public void insertUpdate(DocumentEvent e)
		{
			if(caret >= e.getOffset())
				caret += e.getLength();
			if(mark >= e.getOffset())
				mark += e.getLength();
			changed();
		}

		public void removeUpdate(DocumentEvent e)
		{
			caret = caret > e.getOffset() + e.getLength() ? caret - e.getLength() : Math.min(caret, e.getOffset());
			mark = mark > e.getOffset() + e.getLength() ? mark - e.getLength() : Math.min(mark, e.getOffset());
			changed();
		}

		public void changedUpdate(DocumentEvent e)
		{
		}
	};

	public JEditTextArea()
	{
		TextAreaDefaults defaults = new TextAreaDefaults();
		painter = createTextAreaPainter(defaults);
		electricScroll = defaults.electricScroll;
		caretBlinks = defaults.caretBlinks;
		blinker = new Timer(500, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(caretBlinks)
				{
					blink = !blink;
					painter.repaint();
				}
			}
		});
		setLayout(new BorderLayout());
		add(painter, BorderLayout.CENTER);
		add(vertical, BorderLayout.EAST);
		add(horizontal, BorderLayout.SOUTH);
		vertical.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				setFirstLine(vertical.getValue());
			}
		});
		horizontal.addAdjustmentListener(new AdjustmentListener()
		{
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				setHorizontalOffset(horizontal.getValue());
			}
		});
		painter.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				updateScrollBars();
			}
		});
		MouseAdapter mouse = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				requestFocusInWindow();
				if(SwingUtilities.isRightMouseButton(e))
				{
					if(popup != null)
						popup.show(painter, e.getX(), e.getY());
				}
				else if(SwingUtilities.isMiddleMouseButton(e))
					middleMouseButton(e);
				else
				{
					int offset = xyToOffset(e.getX(), e.getY());
					select(e.isShiftDown() ? mark : offset, offset);
				}
			}

			public void mouseDragged(MouseEvent e)
			{
				if(SwingUtilities.isLeftMouseButton(e))
					select(mark, xyToOffset(e.getX(), e.getY()));
			}
		};
		painter.addMouseListener(mouse);
		painter.addMouseMotionListener(mouse);
		setDocument(new SyntaxDocument());
		setInputHandler(new InputHandler());
		setFocusTraversalKeysEnabled(false);
	}

	protected TextAreaPainter createTextAreaPainter(TextAreaDefaults defaults)
	{
		return new TextAreaPainter(this, defaults);
	}

	/**
	 * Called on a middle button press in the text; subclasses give it a meaning.
	 */
	protected void middleMouseButton(MouseEvent e)
	{
	}

	public void addNotify()
	{
		super.addNotify();
		blinker.start();
	}

	public void removeNotify()
	{
		super.removeNotify();
		blinker.stop();
	}

	public TextAreaPainter getPainter()
	{
		return painter;
	}

	public InputHandler getInputHandler()
	{
		return inputHandler;
	}

	public void setInputHandler(InputHandler inputHandler)
	{
		removeKeyListener(this.inputHandler);
		addKeyListener(this.inputHandler = inputHandler);
	}

	public JPopupMenu getRightClickPopup()
	{
		return popup;
	}

	public void setRightClickPopup(JPopupMenu popup)
	{
		this.popup = popup;
	}

	/**
	 * Tab goes to the area, not to the next component.
	 */
	public boolean isManagingFocus()
	{
		return true;
	}

	//-------- document and text --------

	public SyntaxDocument getDocument()
	{
		return document;
	}

	public void setDocument(SyntaxDocument document)
	{
		if(this.document != null)
			this.document.removeDocumentListener(documentHandler);
		this.document = document;
		document.addDocumentListener(documentHandler);
		select(0, 0);
		changed();
	}

	public TokenMarker getTokenMarker()
	{
		return document.getTokenMarker();
	}

	public void setTokenMarker(TokenMarker tokenMarker)
	{
		document.setTokenMarker(tokenMarker);
		painter.repaint();
	}

	/**
	 * Another name for the token marker.
	 */
	public TokenMarker getKu()
	{
		return getTokenMarker();
	}

	public void setKu(TokenMarker tokenMarker)
	{
		setTokenMarker(tokenMarker);
	}

	public int getDocumentLength()
	{
		return document.getLength();
	}

	public String getText()
	{
		return getSegment(0, getDocumentLength()).toString();
	}

	/**
	 * Replaces the whole text, also while the area is read-only.
	 */
	public void setText(String text)
	{
		edit(0, getDocumentLength(), text);
	}

	public boolean isEditable()
	{
		return editable;
	}

	/**
	 * A read-only area takes no typing, deleting or pasting; copying still works.
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public int getLineCount()
	{
		return document.getDefaultRootElement().getElementCount();
	}

	public int getLineOfOffset(int offset)
	{
		return document.getDefaultRootElement().getElementIndex(offset);
	}

	public int getLineStartOffset(int line)
	{
		return document.getDefaultRootElement().getElement(line).getStartOffset();
	}

	/**
	 * The offset of the line's newline, or the document's length on the last line.
	 */
	public int getLineEndOffset(int line)
	{
		return document.getDefaultRootElement().getElement(line).getEndOffset() - 1;
	}

	Segment getLineText(int line)
	{
		return getSegment(getLineStartOffset(line), getLineEndOffset(line));
	}

	private Segment getSegment(int start, int end)
	{
		Segment text = new Segment();
		try
		{
			document.getText(start, end - start, text);
		}
		catch(BadLocationException e)
		{
			throw new IllegalArgumentException(e);
		}
		return text;
	}

	private void edit(int start, int end, String text)
	{
		try
		{
			document.remove(start, end - start);
			document.insertString(start, text, null);
		}
		catch(BadLocationException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	//-------- caret and selection --------

	public int getCaretPosition()
	{
		return caret;
	}

	public void setCaretPosition(int caret)
	{
		select(caret, caret);
	}

	public int getCaretLine()
	{
		return getLineOfOffset(caret);
	}

	/**
	 * The end of the selection that the caret is not at.
	 */
	public int getMarkPosition()
	{
		return mark;
	}

	public int getMarkLine()
	{
		return getLineOfOffset(mark);
	}

	public int getSelectionStart()
	{
		return Math.min(caret, mark);
	}

	public void setSelectionStart(int start)
	{
		select(start, getSelectionEnd());
	}

	public int getSelectionEnd()
	{
		return Math.max(caret, mark);
	}

	public void setSelectionEnd(int end)
	{
		select(getSelectionStart(), end);
	}

	public int getSelectionStartLine()
	{
		return getLineOfOffset(getSelectionStart());
	}

	public int getSelectionEndLine()
	{
		return getLineOfOffset(getSelectionEnd());
	}

	/**
	 * Selects from start to end, with the caret at end, and scrolls the caret into sight.
	 */
	public void select(int start, int end)
	{
		mark = start;
		caret = end;
		magicCaret = -1;
		blink = true;
		scrollToCaret();
		painter.repaint();
	}

	public void selectNone()
	{
		select(caret, caret);
	}

	public boolean isSelectionRectangular()
	{
		return rectangular;
	}

	/**
	 * While on, the selection is the block between the caret's and the mark's x positions on
	 * the lines from one to the other.
	 */
	public void setSelectionRectangular(boolean rectangular)
	{
		this.rectangular = rectangular;
		painter.repaint();
	}

	/**
	 * The left and right x of the rectangular selection.
	 */
	int[] rectangle()
	{
		int a = offsetToX(caret);
		int b = offsetToX(mark);
		return new int[] { Math.min(a, b), Math.max(a, b) };
	}

	private int rectangleOffset(int line, int x)
	{
		return getLineStartOffset(line) + painter.xToOffset(line, x);
	}

	/**
	 * The selected text; a rectangular selection gives its part of each line, one line each.
	 */
	public String getSelectedText()
	{
		if(!rectangular)
			return getSegment(getSelectionStart(), getSelectionEnd()).toString();
		int[] x = rectangle();
		StringBuilder text = new StringBuilder();
		for(int line = getSelectionStartLine(); line <= getSelectionEndLine(); line++)
			text.append(line > getSelectionStartLine() ? "\n" : "").append(getSegment(rectangleOffset(line, x[0]), rectangleOffset(line, x[1])));
		return text.toString();
	}

	/**
	 * Replaces the selection with text, unless the area is read-only. Of a rectangular selection
	 * the lines below the first lose their part and the first line's part is replaced.
	 */
	public void setSelectedText(String text)
	{
		if(!editable)
			return;
		if(rectangular)
		{
			int[] x = rectangle();
			int first = getSelectionStartLine();
			for(int line = getSelectionEndLine(); line > first; line--)
				edit(rectangleOffset(line, x[0]), rectangleOffset(line, x[1]), "");
			select(rectangleOffset(first, x[0]), rectangleOffset(first, x[1]));
		}
		edit(getSelectionStart(), getSelectionEnd(), text);
	}

	public void copy()
	{
		String text = getSelectedText();
		if(text.length() > 0)
			getToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	public void cut()
	{
		copy();
		setSelectedText("");
	}

	public void paste()
	{
		if(!editable)
			return;
		try
		{
			setSelectedText(((String) getToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).replace("\r\n", "\n"));
		}
		catch(Exception e)
		{
			getToolkit().beep();
		}
	}

	public boolean isOverwriteEnabled()
	{
		return overwrite;
	}

	/**
	 * While on, a typed character replaces the one under the caret.
	 */
	public void setOverwriteEnabled(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	/**
	 * The x that Up and Down keep across lines of other lengths, or -1 before the first of them.
	 */
	public int getMagicCaretPosition()
	{
		return magicCaret;
	}

	public void setMagicCaretPosition(int magicCaret)
	{
		this.magicCaret = magicCaret;
	}

	/**
	 * The offset of the bracket that pairs with the one before the caret, or -1.
	 */
	public int getBracketPosition()
	{
		Segment text = getSegment(0, getDocumentLength());
		int kind = caret < 1 ? -1 : "()[]{}".indexOf(text.array[text.offset + caret - 1]);
		if(kind < 0)
			return -1;
		char bracket = "()[]{}".charAt(kind);
		char partner = "()[]{}".charAt(kind ^ 1);
		int step = kind % 2 == 0 ? 1 : -1;
		int depth = 0;
		for(int i = caret - 1 + step; i >= 0 && i < text.count; i += step)
		{
			char c = text.array[text.offset + i];
			if(c == bracket)
				depth++;
			else if(c == partner && depth-- == 0)
				return i;
		}
		return -1;
	}

	public int getBracketLine()
	{
		int bracket = getBracketPosition();
		return bracket < 0 ? -1 : getLineOfOffset(bracket);
	}

	//-------- view --------

	public int getFirstLine()
	{
		return firstLine;
	}

	public void setFirstLine(int firstLine)
	{
		if(firstLine == this.firstLine)
			return;
		this.firstLine = firstLine;
		updateScrollBars();
		painter.repaint();
	}

	/**
	 * How far, in pixels, the text is scrolled to the left.
	 */
	public int getHorizontalOffset()
	{
		return horizontalOffset;
	}

	public void setHorizontalOffset(int horizontalOffset)
	{
		if(horizontalOffset == this.horizontalOffset)
			return;
		this.horizontalOffset = horizontalOffset;
		updateScrollBars();
		painter.repaint();
	}

	public int getVisibleLines()
	{
		return painter.getHeight() / painter.lineHeight();
	}

	/**
	 * How many lines stay between the caret and the top or bottom edge when the view follows it.
	 */
	public int getElectricScroll()
	{
		return electricScroll;
	}

	public void setElectricScroll(int electricScroll)
	{
		this.electricScroll = electricScroll;
	}

	/**
	 * Scrolls so that the caret is in sight, electricScroll lines away from the edges where the
	 * view is high enough.
	 */
	private void scrollToCaret()
	{
		int lines = getVisibleLines();
		if(lines == 0)
			return;
		int line = getCaretLine();
		int margin = Math.min(electricScroll, (lines - 1) / 2);
		if(line < firstLine + margin)
			setFirstLine(Math.max(0, line - margin));
		else if(line > firstLine + lines - 1 - margin)
			setFirstLine(line - lines + 1 + margin);
		int x = offsetToX(caret);
		if(x < horizontalOffset)
			setHorizontalOffset(x);
		else if(x + 2 > horizontalOffset + painter.getWidth())
			setHorizontalOffset(x + 2 - painter.getWidth());
	}

	/**
	 * The x of offset from the left end of its line.
	 */
	int offsetToX(int offset)
	{
		int line = getLineOfOffset(offset);
		return painter.offsetToX(line, offset - getLineStartOffset(line));
	}

	private int xyToOffset(int x, int y)
	{
		int line = Math.max(0, Math.min(getLineCount() - 1, firstLine + y / painter.lineHeight()));
		return rectangleOffset(line, x + horizontalOffset);
	}

	private void changed()
	{
		// An edit ends a run of Up and Down presses.
		magicCaret = -1;
		updateScrollBars();
		scrollToCaret();
		painter.repaint();
	}

	private void updateScrollBars()
	{
		int lines = getVisibleLines();
		int width = painter.getWidth();
		int widest = 0;
		vertical.setValues(firstLine, lines, 0, Math.max(getLineCount(), firstLine + lines));
		vertical.setBlockIncrement(Math.max(lines, 1));
		for(int line = firstLine; line < Math.min(firstLine + lines + 1, getLineCount()); line++)
			widest = Math.max(widest, painter.offsetToX(line, Integer.MAX_VALUE));
		horizontal.setValues(horizontalOffset, width, 0, Math.max(widest, horizontalOffset + width));
		horizontal.setUnitIncrement(painter.getFontMetrics(getFont()).charWidth('w'));
		horizontal.setBlockIncrement(Math.max(width, 1));
	}

	//-------- look, kept by the painter --------

	public Font getFont()
	{
		return painter == null ? super.getFont() : painter.getFont();
	}

	/**
	 * The painter's font; before the painter exists the area keeps it.
	 */
	public void setFont(Font font)
	{
		if(painter == null)
			super.setFont(font);
		else
		{
			painter.setFont(font);
			updateScrollBars();
		}
	}

	public Color getBackground()
	{
		return painter.getBackground();
	}

	public void setBackground(Color color)
	{
		painter.setBackground(color);
	}

	public Color getForeground()
	{
		return painter.getForeground();
	}

	public void setForeground(Color color)
	{
		painter.setForeground(color);
	}

	public Color getCaretColor()
	{
		return painter.caretColor;
	}

	public void setCaretColor(Color color)
	{
		painter.caretColor = color;
		painter.repaint();
	}

	public boolean isCaretVisible()
	{
		return caretVisible;
	}

	public void setCaretVisible(boolean caretVisible)
	{
		this.caretVisible = caretVisible;
		painter.repaint();
	}

	public boolean isCaretBlinkEnabled()
	{
		return caretBlinks;
	}

	public void setCaretBlinkEnabled(boolean caretBlinks)
	{
		this.caretBlinks = caretBlinks;
		blink = true;
		painter.repaint();
	}

	/**
	 * Draws the caret as a block over the character instead of a line.
	 */
	public boolean isBlockCaretEnabled()
	{
		return painter.blockCaret;
	}

	public void setBlockCaretEnabled(boolean blockCaret)
	{
		painter.blockCaret = blockCaret;
		painter.repaint();
	}

	public Color getSelectionColor()
	{
		return painter.selectionColor;
	}

	public void setSelectionColor(Color color)
	{
		painter.selectionColor = color;
		painter.repaint();
	}

	public boolean isLineHighlightEnabled()
	{
		return painter.lineHighlight;
	}

	/**
	 * Gives the caret's line the line highlight color as its background.
	 */
	public void setLineHighlightEnabled(boolean lineHighlight)
	{
		painter.lineHighlight = lineHighlight;
		painter.repaint();
	}

	public Color getLineHighlightColor()
	{
		return painter.lineHighlightColor;
	}

	public void setLineHighlightColor(Color color)
	{
		painter.lineHighlightColor = color;
		painter.repaint();
	}

	/**
	 * The color of the outline drawn around the bracket partner.
	 */
	public Color getBracketHighlightColor()
	{
		return painter.bracketHighlightColor;
	}

	public void setBracketHighlightColor(Color color)
	{
		painter.bracketHighlightColor = color;
		painter.repaint();
	}

	public boolean isEolMarkersPainted()
	{
		return painter.eolMarkers;
	}

	/**
	 * Paints a small mark at the end of each line.
	 */
	public void setEolMarkersPainted(boolean eolMarkers)
	{
		painter.eolMarkers = eolMarkers;
		painter.repaint();
	}
}
