package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;
import talsaLio.TokenMarker;

public class BatchFileTokenMarker extends TokenMarker
{
	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int length = line.count + offset;

		// A line starting with "rem" becomes one token 1, and no state carries over to the next
		// line.
		if(SyntaxUtilities.regionMatches(true,line,offset,"rem"))
		{
			addToken(line.count,(byte) 1);
			return 0;
		}

loop:		for(int i = offset; i < length; i++)
		{
			int i1 = (i+1);

			switch(token)
			{
			case 0:
				switch(array[i])
				{
				case ':':
					// A colon only in the first column marks the whole line as token 5; anywhere
					// else it is plain text.
					if(i == offset)
					{
						addToken(line.count,(byte) 5);
						lastOffset = length;
						break loop;
					}
					break;
				case ' ':
					// Only the first space does this: the leading word becomes token 6, and
					// lastOffset then moves so later spaces skip this step.
					if(lastOffset == offset)
					{
						addToken(i - lastOffset,(byte) 6);
						lastOffset = i;
					}
					break;
				case '"':
					addToken(i - lastOffset,token);
					token = 3;
					lastOffset = i;
					break;
				case '%':
					addToken(i - lastOffset,token);
					lastOffset = i;
					// With at least three more characters and no space two ahead, a token 7 opens
					// and runs to the next '%'. Otherwise '%' and the next character form a
					// two-character token 7, as in "%1 ", or a lone '%' at the line's end is one.
					if(length - i > 3 && array[i+2] != ' ')
						token = 7;
					else
					{
						addToken(Math.min(2,length - i),(byte) 7);
						i += 2;
						lastOffset = Math.min(i,length);
					}
					break;
				}
				break;
			case 3:
				if(array[i] == '"')
				{
					addToken(i1 - lastOffset,token);
					token = 0;
					lastOffset = i1;
				}
				break;
			case 7:
				if(array[i] == '%')
				{
					addToken(i1 - lastOffset,token);
					token = 0;
					lastOffset = i1;
				}
				break;
			default:
				throw new InternalError("Invalid state: " + token);
			}
		}

		// An unclosed quote or variable at line end is emitted as token 10. A line with nothing
		// split off yet is all token 6.
		if(lastOffset != length)
		{
			if(token != 0)
				token = 10;
			else if(lastOffset == offset)
				token = 6;
			addToken(length - lastOffset,token);
		}

		return 0;
	}

	public boolean supportsMultilineTokens()
	{
		return false;
	}
}
