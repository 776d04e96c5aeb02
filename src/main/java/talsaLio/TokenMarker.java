package talsaLio;

import javax.swing.text.Segment;

/**
 * Splits the lines of a document into tokens for the painter. A marker keeps one LineInfo a line;
 * markTokensImpl gets the state the line above ended in (0 on the first line), calls addToken for
 * the line's runs and returns the state this line ends in.
 */
public abstract class TokenMarker
{
	/**
	 * A line's state at its end, and the marker's own data for the line.
	 */
	public static class LineInfo
	{
		public byte token;
		public Object obj;
	}

	/**
	 * A run of length characters with token id; next is the run after it.
	 */
	public static class Token
	{
		public int length;
		public byte id;
		public Token next;
	}

	protected LineInfo[] lineInfo = new LineInfo[0];
	private Token firstToken;
	private Token lastToken;

	public abstract byte markTokensImpl(byte token, Segment line, int lineIndex);

	/**
	 * False where no state ever passes from one line to the next.
	 */
	public boolean supportsMultilineTokens()
	{
		return true;
	}

	/**
	 * Marks line lineIndex from the state of the line above, records the state it ends in and
	 * returns its first token.
	 */
	public Token markTokens(Segment line, int lineIndex)
	{
		firstToken = lastToken = null;
		lineInfo[lineIndex].token = markTokensImpl(lineIndex == 0 ? 0 : lineInfo[lineIndex - 1].token, line, lineIndex);
		return firstToken;
	}

	/**
	 * Inserts n new lines at index, or with n below zero removes -n lines from there.
	 */
	public void linesChanged(int index, int n)
	{
		LineInfo[] info = new LineInfo[lineInfo.length + n];
		System.arraycopy(lineInfo, 0, info, 0, index);
		System.arraycopy(lineInfo, index - Math.min(n, 0), info, index + Math.max(n, 0), info.length - index - Math.max(n, 0));
		for(int i = index; i < index + n; i++)
			info[i] = new LineInfo();
		lineInfo = info;
	}

	/**
	 * Gives the word from start to end the token id, after a plain token from lastOffset; with id
	 * 0 the word is no keyword and stays in the plain run. Returns where the next token starts.
	 */
	protected int addKeyword(int lastOffset, int start, int end, byte id)
	{
		if(id == 0)
			return lastOffset;
		addToken(start - lastOffset,(byte) 0);
		addToken(end - start,id);
		return end;
	}

	protected void addToken(int length, byte id)
	{
		if(length == 0)
			return;
		Token token = new Token();
		token.length = length;
		token.id = id;
		if(firstToken == null)
			firstToken = token;
		else
			lastToken.next = token;
		lastToken = token;
	}
}
