/*
 * Splits TeX lines into tokens: plain text, control sequences started by a backslash, $...$ inline
 * math, $$...$$ display math, and % comments. States 6 and 7 double as token ids. Display math
 * uses two extra internal states, both emitted as 7. Every non-letter first closes the pending
 * token, then the switch decides whether it opens a new one. Only formula states carry over to the
 * next line.
 */
package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.TokenMarker;

/**
 * TeX/LaTeX token marker.
 */
public class TeXTokenMarker extends TokenMarker
{
	/**
	 * BDFORMULA means inside $$...$$; EDFORMULA means one '$' of the closing pair has been seen.
	 */
	public static final byte BDFORMULA = 100;
	public static final byte EDFORMULA = 101;
	
	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int length = line.count + offset;

		boolean backslash = false;
loop:		for(int i = offset; i < length; i++)
		{
			int i1 = (i+1);
			// Where the token before c starts, before c ends it.
			int start = lastOffset;

			char c = array[i];
			if (Character.isLetter(c))
				backslash = false;
			else if (backslash)
			{
				// An escaped non-letter, such as \$, ends the token
				// right after it.
				backslash = false;
				addToken(i1 - lastOffset, (token == BDFORMULA || token == EDFORMULA) ? (byte) 7 : token);
				lastOffset = i1;
				if(token == 6)
					token = 0;
				continue;
			}
			else
			{
				// A non-letter ends the current token; a pending
				// formula state is emitted as formula text and kept.
				addToken(i - lastOffset, (token == BDFORMULA || token == EDFORMULA) ? (byte) 7 : token);
				if(token == 6)
					token = 0;
				lastOffset = i;
			}

			switch (c)
			{
			case '%':
				if (backslash)
				{
					backslash = false;
					break;
				}
				addToken(i - lastOffset, token);
				addToken(length - i, (byte) 1);
				lastOffset = length;
				break loop;
			// A backslash starts a control sequence only from plain text; in math it only escapes
			// the next character.
			case '\\':
				backslash = true;
				if (token == 0)
				{
					token = 6;
					addToken(i - lastOffset, (byte) 0);
					lastOffset = i;
				}
				break;
			case '$':
				backslash = false;
				if (token == 0)
				{
					token = 7;
					addToken(i - lastOffset, (byte) 0);
					lastOffset = i;
				}
				else if (token == 6)
				{
					token = 7;
					addToken(i - lastOffset, (byte) 6);
					lastOffset = i;
				}
				else if (token == 7)
				{
					// For "$$x$$", the first '$' opens token 7; at the second, start is one back
					// and holds '$', so display math begins. Any other '$' in token 7 closes
					// inline math, including itself.
					if((i - start == 1) && (array[i - 1] == '$'))
						token = BDFORMULA;
					else
					{
						token = 0;
						addToken(i1 - lastOffset, (byte) 7);
						lastOffset = i1;
					}
				}
				else if (token == BDFORMULA)
					token = EDFORMULA;
				else if (token == EDFORMULA){
					token = 0;
					addToken(i1 - lastOffset, (byte) 7);
					lastOffset = i1;
				}
				break;
			default:
				break;
			}
		}

		if(lastOffset != length)
		{
			addToken(length - lastOffset, (token == BDFORMULA || token == EDFORMULA) ? (byte) 7 : token);
		}

		// A control sequence never continues onto the next line, but open math does.
		return token==6?0:token;
	}

}
