package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.TokenMarker;

/**
 * Makefile token marker: '#' comments, a rule's target and $(...), ${...} and $x variables.
 */
public class MakefileTokenMarker extends TokenMarker
{
	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int length = line.count + offset;

		// A rule's target runs from the line's start to a ':' that no '=' follows; a command line
		// starts with a tab.
		int colon = offset;
		while(colon < length && ":=#\t".indexOf(array[colon]) < 0)
			colon++;
		if(colon > offset && colon < length && array[colon] == ':' && (colon + 1 == length || array[colon + 1] != '='))
		{
			addToken(colon - offset,(byte) 5);
			lastOffset = colon;
		}

		for(int i = lastOffset; i < length; i++)
		{
			switch(array[i])
			{
			case '#':
				addToken(i - lastOffset,(byte) 0);
				addToken(length - i,(byte) 1);
				return 0;
			case '$':
				if(i + 1 == length)
					break;
				// "$(" and "${" run to their closing bracket, any other sign makes "$x".
				int end = i + 2;
				char bracket = array[i + 1] == '(' ? ')' : array[i + 1] == '{' ? '}' : 0;
				while(bracket != 0 && end < length && array[end - 1] != bracket)
					end++;
				addToken(i - lastOffset,(byte) 0);
				addToken(end - i,(byte) 7);
				lastOffset = end;
				i = end - 1;
				break;
			}
		}

		addToken(length - lastOffset,(byte) 0);
		return 0;
	}

	public boolean supportsMultilineTokens()
	{
		return false;
	}
}
