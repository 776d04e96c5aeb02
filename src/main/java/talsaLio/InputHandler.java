package talsaLio;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The text area's keys: typing, Enter, Tab, Backspace, Delete, Insert, the arrows, Home and End
 * (Shift selects) and Ctrl+C, X and V.
 */
public class InputHandler extends KeyAdapter
{
	public void keyPressed(KeyEvent e)
	{
		JEditTextArea area = (JEditTextArea) e.getSource();
		int code = e.getKeyCode();
		int caret = area.getCaretPosition();
		int line = area.getCaretLine();
		int to;
		if(e.isControlDown())
		{
			if(code == KeyEvent.VK_C)
				area.copy();
			else if(code == KeyEvent.VK_X)
				area.cut();
			else if(code == KeyEvent.VK_V)
				area.paste();
			else
				return;
			e.consume();
			return;
		}
		switch(code)
		{
		case KeyEvent.VK_ENTER:
			area.setSelectedText("\n");
			break;
		case KeyEvent.VK_TAB:
			area.setSelectedText("\t");
			break;
		case KeyEvent.VK_INSERT:
			area.setOverwriteEnabled(!area.isOverwriteEnabled());
			break;
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
			to = caret + (code == KeyEvent.VK_DELETE ? 1 : -1);
			if(area.isEditable() && area.getSelectionStart() == area.getSelectionEnd()
			   && to >= 0 && to <= area.getDocumentLength())
				area.select(caret, to);
			area.setSelectedText("");
			break;
		case KeyEvent.VK_LEFT:
			move(area, Math.max(caret - 1, 0), e);
			break;
		case KeyEvent.VK_RIGHT:
			move(area, Math.min(caret + 1, area.getDocumentLength()), e);
			break;
		case KeyEvent.VK_HOME:
			move(area, area.getLineStartOffset(line), e);
			break;
		case KeyEvent.VK_END:
			move(area, area.getLineEndOffset(line), e);
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
			to = line + (code == KeyEvent.VK_UP ? -1 : 1);
			if(to < 0 || to >= area.getLineCount())
				break;
			// The x that the first of a run of Up and Down presses started from is kept.
			int x = area.getMagicCaretPosition();
			if(x < 0)
				x = area.offsetToX(caret);
			move(area, area.getLineStartOffset(to) + area.getPainter().xToOffset(to, x), e);
			area.setMagicCaretPosition(x);
			break;
		default:
			return;
		}
		e.consume();
	}

	public void keyTyped(KeyEvent e)
	{
		JEditTextArea area = (JEditTextArea) e.getSource();
		char c = e.getKeyChar();
		if(c < ' ' || c == 127 || e.isControlDown() || e.isAltDown() || e.isMetaDown())
			return;
		int caret = area.getCaretPosition();
		if(area.isOverwriteEnabled() && area.isEditable() && area.getSelectionStart() == area.getSelectionEnd()
		   && caret < area.getLineEndOffset(area.getCaretLine()))
			area.select(caret, caret + 1);
		area.setSelectedText(String.valueOf(c));
		e.consume();
	}

	/**
	 * Moves the caret to offset to; with Shift the mark stays, so the selection grows.
	 */
	private void move(JEditTextArea area, int to, KeyEvent e)
	{
		area.select(e.isShiftDown() ? area.getMarkPosition() : to, to);
	}
}
