package talsaLio.Markers;

/**
 * Java token marker: the C shape with Java's words, no directives and documentation comments.
 */
public class JavaTokenMarker extends CTokenMarker
{
	public JavaTokenMarker()
	{
		super(false,"abstract assert boolean break byte case catch char class const continue default do double"
			+ " else enum extends final finally float for goto if implements import instanceof int interface"
			+ " long native new package private protected public return short static strictfp super switch"
			+ " synchronized this throw throws transient try void volatile while true false null");
		directives = false;
		// "/**/" is an empty comment, not a documentation comment: its span closes where it opens.
		open = new String[] { "/**/", "/**", "/*" };
		close = new String[] { "", "*/", "*/" };
		ids = new byte[] { 1, 2, 1 };
	}
}
