package talsaLio;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;

/**
 * A plain document that carries a token marker and keeps the marker's line states in step with
 * every edit.
 */
public class SyntaxDocument extends PlainDocument
{
	private TokenMarker tokenMarker;

	public TokenMarker getTokenMarker()
	{
		return tokenMarker;
	}

	/**
	 * Null leaves the text plain.
	 */
	public void setTokenMarker(TokenMarker tokenMarker)
	{
		this.tokenMarker = tokenMarker;
		if(tokenMarker == null)
			return;
		int lines = getDefaultRootElement().getElementCount();
		tokenMarker.lineInfo = new TokenMarker.LineInfo[0];
		tokenMarker.linesChanged(0, lines);
		tokenizeLines(0, lines);
	}

	protected void fireInsertUpdate(DocumentEvent e)
	{
		linesChanged(e);
		super.fireInsertUpdate(e);
	}

	protected void fireRemoveUpdate(DocumentEvent e)
	{
		linesChanged(e);
		super.fireRemoveUpdate(e);
	}

	private void linesChanged(DocumentEvent e)
	{
		if(tokenMarker == null)
			return;
		Element root = getDefaultRootElement();
		DocumentEvent.ElementChange change = e.getChange(root);
		int line = root.getElementIndex(e.getOffset());
		int last = line;
		// The lines the change replaced, which may begin above the edited one, are marked anew.
		if(change != null)
		{
			line = change.getIndex();
			last = line + change.getChildrenAdded().length - 1;
			tokenMarker.linesChanged(line + 1, change.getChildrenAdded().length - change.getChildrenRemoved().length);
		}
		tokenizeLines(line, last);
	}

	/**
	 * Marks the lines from line on, at least up to last and then until a line ends in the state
	 * it had before.
	 */
	private void tokenizeLines(int line, int last)
	{
		if(!tokenMarker.supportsMultilineTokens())
			return;
		Element root = getDefaultRootElement();
		Segment text = new Segment();
		for(; line < root.getElementCount(); line++)
		{
			TokenMarker.LineInfo info = tokenMarker.lineInfo[line];
			byte token = info.token;
			Object obj = info.obj;
			Element element = root.getElement(line);
			try
			{
				getText(element.getStartOffset(), element.getEndOffset() - element.getStartOffset() - 1, text);
			}
			catch(BadLocationException e)
			{
				throw new IllegalStateException(e);
			}
			tokenMarker.markTokens(text, line);
			if(line >= last && token == info.token && Objects.equals(obj, info.obj))
				return;
		}
	}
}
