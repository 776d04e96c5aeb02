/*
 * Reuses CTokenMarker's scanning for Eiffel, with keywords matched in any case and "--" line
 * comments.
 */
package talsaLio.Markers;

/**
 * Eiffel token marker: "--" comments, "strings", 'c' characters and keywords in any case.
 */
public class EiffelTokenMarker extends CTokenMarker
{
	public EiffelTokenMarker()
	{
		super(true,"across agent alias all and as assign attached attribute check class convert create Current"
			+ " debug deferred detachable do else elseif end ensure expanded export external False feature from"
			+ " frozen if implies inherit inspect invariant like local loop not note obsolete old once only or"
			+ " Precursor redefine rename require rescue Result retry select separate some then True TUPLE"
			+ " undefine until variant Void when xor");
		lineComments = new String[] { "--" };
		// With no openers or closers, no text opens a span, so the state never reaches SPAN.
		open = close = new String[0];
		// Otherwise a line beginning with '#' would become one token of id 7.
		directives = false;
	}
}
