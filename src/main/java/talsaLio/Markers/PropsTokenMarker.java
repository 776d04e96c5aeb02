/*
 * Colors a whole line by its first non-blank character, or else splits it into a key and a plain
 * rest; no state passes between lines.
 */
package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.TokenMarker;

/**
 * Properties and INI token marker: '#', '!' and ';' comment lines, [section] lines and the key
 * before '=' or ':'.
 */
public class PropsTokenMarker extends TokenMarker
{
	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		String text = line.toString();
		String trimmed = text.trim();
		// For "a:b=c" the key is 1, so "a" gets id 6; with neither sign, nothing is marked as key
		// and the whole line stays plain.
		int key = text.indexOf('=');
		if(key < 0 || text.indexOf(':') >= 0 && text.indexOf(':') < key)
			key = text.indexOf(':');

		if(trimmed.startsWith("#") || trimmed.startsWith("!") || trimmed.startsWith(";"))
			addToken(line.count,(byte) 1);
		else if(trimmed.startsWith("["))
			addToken(line.count,(byte) 5);
		else
		{
			addToken(Math.max(key,0),(byte) 6);
			addToken(line.count - Math.max(key,0),(byte) 0);
		}
		return 0;
	}

	public boolean supportsMultilineTokens()
	{
		return false;
	}
}
