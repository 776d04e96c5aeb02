package talsaLio.Markers;

/**
 * Python token marker: '#' comments, '...' and "..." strings, ''' and """ strings that go on
 * across lines, and keywords.
 */
public class PythonTokenMarker extends CTokenMarker
{
	public PythonTokenMarker()
	{
		super(false,"False None True and as assert async await break class continue def del elif else except"
			+ " finally for from global if import in is lambda nonlocal not or pass raise return try while"
			+ " with yield");
		lineComments = new String[] { "#" };
		open = close = new String[] { "'''", "\"\"\"" };
		ids = new byte[] { 4, 4 };
		quoteIds = new byte[] { 3, 3 };
		directives = false;
	}
}
