/*
 * Gives each line of a patch a single token chosen by its first character. '+' and '>' lines get
 * one id, '-' and '<' lines another, '*' and '@' lines a third, and all other lines plain. No
 * state crosses lines.
 */
package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.TokenMarker;

/**
 * Patch/diff token marker.
 */
public class PatchTokenMarker extends TokenMarker
{

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		// An empty line adds no token.
		if(0 == line.count)
			return 0;

		switch(line.array[line.offset])
		{
		case '+':
		case '>':
			addToken(line.count,(byte) 6);
			break;
		case '-':
		case '<':
			addToken(line.count,(byte) 7);
			break;
		case '*':
		case '@':
			addToken(line.count,(byte) 8);
			break;
		default:
			addToken(line.count,(byte) 0);
			break;
		}

		return 0;
	}

	public boolean supportsMultilineTokens()
	{
		return false;
	}

}
