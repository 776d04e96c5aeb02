package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;

/**
 * Perl token marker: '#' comments, strings, $ @ % variables, keywords, and POD from a line that
 * starts with '=' to the line starting with "=cut".
 */
public class PerlTokenMarker extends CTokenMarker
{
	public static final byte POD = 30;

	public PerlTokenMarker()
	{
		super(false,"if elsif else unless while until for foreach do last next redo goto return my our local"
			+ " state sub package use no require BEGIN END INIT CHECK UNITCHECK DESTROY AUTOLOAD and or not xor"
			+ " eq ne lt gt le ge cmp x __FILE__ __LINE__ __PACKAGE__ __DATA__ __END__");
		lineComments = new String[] { "#" };
		open = close = new String[0];
		quoteIds = new byte[] { 3, 3 };
		variables = "$@%";
		directives = false;
	}

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		if(token == POD || line.count > 0 && line.array[line.offset] == '=')
		{
			addToken(line.count,(byte) 2);
			return SyntaxUtilities.regionMatches(false,line,line.offset,"=cut") ? 0 : POD;
		}
		return super.markTokensImpl(token,line,lineIndex);
	}
}
