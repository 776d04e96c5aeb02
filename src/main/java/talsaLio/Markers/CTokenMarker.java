package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;
import talsaLio.TokenMarker;

/**
 * C token marker. It carries the shape that the markers extending it fill with their own words
 * and signs: line comments, comments that go on across lines, quoted strings, variables and
 * keywords.
 */
public class CTokenMarker extends TokenMarker
{
	/**
	 * Inside the span opened by open[k] the state is SPAN + k, up to close[k]; its token id is
	 * ids[k].
	 */
	public static final byte SPAN = 20;

	protected KeywordMap keywords;
	protected String[] lineComments = { "//" };
	protected String[] open = { "/*" };
	protected String[] close = { "*/" };
	protected byte[] ids = { 1 };
	/**
	 * A string opened by quotes.charAt(k) has token id quoteIds[k].
	 */
	protected String quotes = "\"'";
	protected byte[] quoteIds = { 3, 4 };
	/**
	 * Each of these signs, followed by a name, is a variable.
	 */
	protected String variables = "";
	/**
	 * A line starting with '#' is a preprocessor directive.
	 */
	protected boolean directives = true;

	public CTokenMarker()
	{
		this(false,"auto break case char const continue default do double else enum extern float for goto if"
			+ " inline int long register restrict return short signed sizeof static struct switch typedef union"
			+ " unsigned void volatile while _Alignas _Alignof _Atomic _Bool _Complex _Generic _Imaginary"
			+ " _Noreturn _Static_assert _Thread_local");
	}

	protected CTokenMarker(boolean ignoreCase, String words)
	{
		keywords = new KeywordMap(ignoreCase).add(words,(byte) 6);
	}

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int lastKeyword = offset;
		int length = line.count + offset;

		if(token == 0 && directives && line.toString().trim().startsWith("#"))
		{
			addToken(line.count,(byte) 7);
			return 0;
		}

loop:		for(int i = offset; i < length; i++)
		{
			char c = array[i];
			if(token >= SPAN)
			{
				String end = close[token - SPAN];
				if(SyntaxUtilities.regionMatches(false,line,i,end))
				{
					i += end.length();
					addToken(i - lastOffset,ids[token - SPAN]);
					lastOffset = lastKeyword = i--;
					token = 0;
				}
				continue;
			}
			if(Character.isLetterOrDigit(c) || c == '_')
				continue;
			lastOffset = addKeyword(lastOffset,lastKeyword,i,keywords.lookup(line,lastKeyword,i - lastKeyword));
			lastKeyword = i + 1;
			for(String comment : lineComments)
			{
				if(SyntaxUtilities.regionMatches(false,line,i,comment))
				{
					addToken(i - lastOffset,(byte) 0);
					addToken(length - i,(byte) 1);
					return token;
				}
			}
			for(int k = 0; k < open.length; k++)
			{
				if(SyntaxUtilities.regionMatches(false,line,i,open[k]))
				{
					addToken(i - lastOffset,(byte) 0);
					lastOffset = i;
					token = (byte) (SPAN + k);
					i += open[k].length() - 1;
					continue loop;
				}
			}
			int end = i + 1;
			if(quotes.indexOf(c) >= 0)
			{
				// A string left open at the line's end is invalid there.
				end = SyntaxUtilities.quoteEnd(line,i);
				addToken(i - lastOffset,(byte) 0);
				addToken((end < 0 ? length : end) - i,end < 0 ? 10 : quoteIds[quotes.indexOf(c)]);
			}
			else if(variables.indexOf(c) >= 0)
			{
				// "$#name" is the last index of the array name, not a comment.
				if(c == '$' && end < length && array[end] == '#')
					end++;
				while(end < length && (Character.isLetterOrDigit(array[end]) || array[end] == '_'))
					end++;
				if(end == i + 1)
					continue;
				addToken(i - lastOffset,(byte) 0);
				addToken(end - i,(byte) 7);
			}
			else
				continue;
			lastOffset = lastKeyword = end < 0 ? length : end;
			i = lastOffset - 1;
		}

		if(token == 0)
			lastOffset = addKeyword(lastOffset,lastKeyword,length,keywords.lookup(line,lastKeyword,length - lastKeyword));
		addToken(length - lastOffset,token >= SPAN ? ids[token - SPAN] : 0);
		return token;
	}
}
