/*
 * Splits a shell script line into tokens: comments, quoted strings, variables, the command word
 * and plain text. The state token carries over from line to line, so strings and here-documents
 * can span lines. lineInfo[].obj carries a here-document's end marker forward one line at a time.
 * A local cmdState tracks where the line is relative to the command word.
 */
package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;
import talsaLio.TokenMarker;

/**
 * Shell token marker.
 */
public class ShellScriptTokenMarker extends TokenMarker
{

	/**
	 * A state id above the small token ids, used while inside ${...}; at line end it is reported
	 * as token 10.
	 */
	public static final byte LVARIABLE = 100;

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int offset = line.offset;
		int lastOffset = offset;
		int length = line.count + offset;

		// 0 while waiting for a command word, 1 inside it, 2 once past it; '&', '|' and ';' reset
		// it to 0.
		byte cmdState = 0;

		// Inside a here-document: a line equal to the delimiter ends it
		if(token == 3 && lineIndex != 0
		   && lineInfo[lineIndex - 1].obj != null)
		{
			// The marker was stored by the previous line, either where << was seen or passed on by
			// this branch.
			String lineEnd = (String)lineInfo[lineIndex-1].obj;
			if(lineEnd !=null && lineEnd.length()==line.count &&
			   SyntaxUtilities.regionMatches(false,line,offset,lineEnd))
			{
				addToken(line.count,(byte) 3);
				return 0;
			}
			else
			{
				addToken(line.count,(byte) 3);
				// Passes the marker on so the following line can test it in turn.
				lineInfo[lineIndex].obj = lineEnd;
				return 3;
			}
		}

		boolean backslash = false;
loop:		for(int i = offset; i < length; i++)
		{
			int i1 = (i+1);

			char c = array[i];
			if(c == '\\')
			{
				// Toggling makes a pair of backslashes cancel out, so only an odd run escapes the
				// next character.
				backslash = !backslash;
				continue;
			}

			switch(token)
			{
			case 0:
				switch(c)
				{
				case '#':
					if(backslash)
						backslash = false;
					else
					{
						addToken(i - lastOffset,token);
						addToken(length - i,(byte) 1);
						lastOffset = length;
						break loop;
					}
					break;
				case '"':
					if(backslash)
						backslash = false;
					else
					{
						addToken(i - lastOffset,token);
						token = 3;
						// Clearing obj keeps a multi-line double-quoted string from being mistaken
						// for a here-document on the next line.
						lineInfo[lineIndex].obj = null;
						cmdState = 2;
						lastOffset = i;
					}
					break;
				case '\'':
					if(backslash)
						backslash = false;
					else
					{
						addToken(i - lastOffset,token);
						token = 4;
						cmdState = 2;
						lastOffset = i;
					}
					break;
				case '&':
				case '|':
				case ';':
					if(backslash)
						backslash = false;
					else
						cmdState = 0;
					break;
				case '=':
					backslash = false;
					if(cmdState == 1)
					{
						// In a command word such as FOO=bar, the name so far is emitted as plain
						// text rather than as a command.
						addToken(i - lastOffset,token);
						lastOffset = i;
						cmdState = 2;
					}
					break;
				case ' ':
				case '\t':
				case '(':
				case ')':
					backslash = false;
					if(cmdState == 1)
					{
						// Whitespace or a parenthesis ends the command word, which is emitted as
						// token 6.
						addToken(i - lastOffset,(byte) 6);
						lastOffset = i;
						cmdState = 2;
					}
					break;
				case '$':
					if(backslash)
						backslash = false;
					else
					{
						addToken(i - lastOffset,token);
						cmdState = 2;
						lastOffset = i;
						// With "${" the state becomes LVARIABLE. With "$(" only the text before
						// '$' has been emitted and the state stays 0. Otherwise a simple variable
						// starts, as in "$HOME/x".
						if(length - i >= 2)
						{
							switch(array[i1])
							{
							case '{':
								token = LVARIABLE;
								break;
							case '(':
								// not yet ...
								break;
							default:
								token = 7;
								break;
							}
						}
						else
							token = 7;
					}
					break;
				case '<':
					if(backslash)
						backslash = false;
					else if(length - i > 1 && array[i1] == '<')
					{
						addToken(i - lastOffset,token);
						token = 3;
						lastOffset = i;
						// Stores the rest of the line after << verbatim as the end marker, so "cat
						// <<EOF" stores EOF.
						lineInfo[lineIndex].obj = new String(array,i+2,length - (i + 2));
					}
					break;
				default:
					backslash = false;
					// The first letter seen while expecting a command starts the command word.
					if(Character.isLetter(c) && cmdState == 0)
					{
						addToken(i - lastOffset,token);
						lastOffset = i;
						cmdState++;
					}
				}
				break;
			case 3:
				if(backslash)
					backslash = false;
				else if(c == '"')
				{
					addToken(i1 - lastOffset,token);
					cmdState = 2;
					lastOffset = i1;
					token = 0;
				}
				else
					backslash = false;
				break;
			case 4:
				if(backslash)
					backslash = false;
				else if(c == '\'')
				{
					addToken(i1 - lastOffset,(byte) 3);
					cmdState = 2;
					lastOffset = i1;
					token = 0;
				}
				else
					backslash = false;
				break;
			case 7:
				backslash = false;
				// A variable ends at the first character that is not a letter, digit or
				// underscore.
				if(!Character.isLetterOrDigit(c) && c != '_')
				{
					// If that character directly follows '$', as in "$?", it joins the token; the
					// i == offset check avoids reading before the line.
					if(i == offset || array[i - 1] != '$')
					{
						addToken(i - lastOffset,token);
						lastOffset = i;
					}
					else
					{
						addToken(i1 - lastOffset,token);
						lastOffset = i1;
					}
					token = 0;
				}
				break;
			case LVARIABLE:
				backslash = false;
				if(c == '}')
				{
					addToken(i1 - lastOffset,(byte) 7);
					lastOffset = i1;
					token = 0;
				}
				break;
			default:
				throw new InternalError("Invalid state: " + token);
			}
		}

		// At line end, an unfinished command word becomes token 6, a variable closes and resets to
		// 0, and an unclosed ${ is shown as 10. A single-quoted string shows as 3 but returns
		// state 4 so it continues on the next line.
		switch(token)
		{
		case 0:
			if(cmdState == 1)
				addToken(length - lastOffset,(byte) 6);
			else
				addToken(length - lastOffset,token);
			break;
		case 7:
			addToken(length - lastOffset,token);
			token = 0;
			break;
		case LVARIABLE:
			addToken(length - lastOffset,(byte) 10);
			token = 0;
			break;
		case 4:
			addToken(length - lastOffset,(byte) 3);
			break;
		default:
			addToken(length - lastOffset,token);
			break;
		}

		return token;
	}

}
