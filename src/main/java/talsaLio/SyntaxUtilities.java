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
}
