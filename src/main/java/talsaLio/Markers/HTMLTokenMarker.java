package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;
import talsaLio.TokenMarker;

/**
 * HTML token marker: tags, comments (both may go on across lines) and entities.
 */
public class HTMLTokenMarker extends TokenMarker
{
	/**
	 * The spans this marker knows, tried in this order: the text that opens one, the text that
	 * closes it and its token id. Inside span k the state is SPAN + k.
	 */
	protected String[] open = { "<!--", "<" };
	protected String[] close = { "-->", ">" };
	protected byte[] ids = { 1, 6 };

	public static final byte SPAN = 20;

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int length = line.count + offset;

		for(int i = offset; i < length; i++)
		{
			if(token >= SPAN)
			{
				String end = close[token - SPAN];
				if(SyntaxUtilities.regionMatches(false,line,i,end))
				{
					i += end.length();
					addToken(i - lastOffset,ids[token - SPAN]);
					lastOffset = i--;
					token = 0;
				}
				continue;
			}
			for(int k = 0; k < open.length; k++)
			{
				if(SyntaxUtilities.regionMatches(false,line,i,open[k]))
				{
					addToken(i - lastOffset,(byte) 0);
					lastOffset = i;
					token = (byte) (SPAN + k);
					i += open[k].length() - 1;
					break;
				}
			}
			if(token == 0 && array[i] == '&')
			{
				// "&name;" or "&#123;" is an entity; a '&' without the ';' stays plain.
				int j = i + 1;
				while(j < length && (Character.isLetterOrDigit(array[j]) || array[j] == '#'))
					j++;
				if(j < length && j > i + 1 && array[j] == ';')
				{
					addToken(i - lastOffset,(byte) 0);
					addToken(j + 1 - i,(byte) 7);
					lastOffset = j + 1;
					i = j;
				}
			}
		}

		addToken(length - lastOffset,token >= SPAN ? ids[token - SPAN] : 0);
		return token;
	}
}
