package talsaLio.Markers;

/**
 * JavaScript token marker: the C shape with the words of JavaScript and no directives.
 */
public class JavaScriptTokenMarker extends CTokenMarker
{
	public JavaScriptTokenMarker()
	{
		super(false,"await break case catch class const continue debugger default delete do else enum export"
			+ " extends false finally for function if implements import in instanceof interface let new null"
			+ " package private protected public return static super switch this throw true try typeof var"
			+ " void while with yield");
		directives = false;
	}
}
