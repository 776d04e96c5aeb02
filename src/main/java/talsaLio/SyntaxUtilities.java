package talsaLio;

import javax.swing.text.Segment;

public class SyntaxUtilities
{
	/**
	 * True when match stands at offset, an index into line.array, inside the segment.
	 */
	public static boolean regionMatches(boolean ignoreCase, Segment line, int offset, String match)
	{
		return offset >= line.offset && offset + match.length() <= line.offset + line.count
			&& match.regionMatches(ignoreCase, 0, new String(line.array, offset, match.length()), 0, match.length());
	}

	/**
	 * The index after the quote that closes the one at offset (a backslash escapes the next
	 * character), or -1 when the line ends first.
	 */
	public static int quoteEnd(Segment line, int offset)
	{
		for(int i = offset + 1; i < line.offset + line.count; i++)
		{
			if(line.array[i] == '\\')
				i++;
			else if(line.array[i] == line.array[offset])
				return i + 1;
		}
		return -1;
	}
}
