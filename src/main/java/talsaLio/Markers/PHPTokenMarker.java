/*
 * Marks PHP embedded in HTML. Outside a block, each stretch of text is handed to the HTML marker
 * and its state carries on. Inside a block, each non-word character ends the word before it, which
 * is looked up as a keyword, and starts a block close, a comment, a string or a variable. A line
 * ends in CODE or COMMENT while a block or block comment is still open, so the next line resumes
 * there.
 */
package talsaLio.Markers;

import javax.swing.text.Segment;

import talsaLio.SyntaxUtilities;

/**
 * PHP token marker: HTML outside the "<?php" or "<?" ... "?>" blocks; inside them "//", '#' and
 * block comments, strings, $variables and keywords. A block and its block comments go on across
 * lines.
 */
public class PHPTokenMarker extends HTMLTokenMarker
{
	/**
	 * Any state below CODE counts as HTML and goes to the HTML marker, so these two must stay
	 * above the states it returns.
	 */
	public static final byte CODE = 40;
	public static final byte COMMENT = 41;

	private KeywordMap keywords = new KeywordMap(true).add("abstract and array as break callable case catch"
		+ " class clone const continue declare default do echo else elseif empty enddeclare endfor endforeach"
		+ " endif endswitch endwhile eval exit extends final finally fn for foreach function global goto if"
		+ " implements include include_once instanceof insteadof interface isset list match namespace new or"
		+ " print private protected public readonly require require_once return static switch throw trait try"
		+ " unset use var while xor yield",(byte) 6);

	public byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int lastOffset = line.offset;
		int lastKeyword = lastOffset;
		int length = line.count + lastOffset;

		for(int i = lastOffset; i <= length; i++)
		{
			if(token < CODE)
			{
				// HTML runs up to the "<?" that opens a block.
				if(i < length && !SyntaxUtilities.regionMatches(false,line,i,"<?"))
					continue;
				// The HTML run adds its tokens to this marker's own list, so they come before the
				// tag's.
				token = super.markTokensImpl(token,new Segment(array,lastOffset,i - lastOffset),lineIndex);
				if(i == length)
					return token;
				// The opening tag is "<?php" in any case, 5 characters, or else "<?", 2
				// characters; for "<?PHP echo" the scan resumes at the space.
				lastOffset = lastKeyword = i + (SyntaxUtilities.regionMatches(true,line,i,"<?php") ? 5 : 2);
				addToken(lastOffset - i,(byte) 6);
				i = lastOffset - 1;
				token = CODE;
				continue;
			}
			if(i == length)
				break;
			char c = array[i];
			if(token == COMMENT)
			{
				if(SyntaxUtilities.regionMatches(false,line,i,"*/"))
				{
					addToken(i + 2 - lastOffset,(byte) 1);
					lastOffset = lastKeyword = i + 2;
					token = CODE;
					i++;
				}
				continue;
			}
			if(Character.isLetterOrDigit(c) || c == '_')
				continue;
			// For "echo $x", the space looks up "echo", which becomes an id 6 token after any
			// plain text before it.
			lastOffset = addKeyword(lastOffset,lastKeyword,i,keywords.lookup(line,lastKeyword,i - lastKeyword));
			lastKeyword = i + 1;
			int end = i + 1;
			if(SyntaxUtilities.regionMatches(false,line,i,"?>"))
			{
				addToken(i - lastOffset,(byte) 0);
				addToken(2,(byte) 6);
				lastOffset = i + 2;
				i++;
				token = 0;
				continue;
			}
			else if(SyntaxUtilities.regionMatches(false,line,i,"/*"))
			{
				addToken(i - lastOffset,(byte) 0);
				lastOffset = i++;
				token = COMMENT;
				continue;
			}
			else if(c == '#' || SyntaxUtilities.regionMatches(false,line,i,"//"))
			{
				// A line comment ends at the line's end or at "?>".
				while(end < length && !SyntaxUtilities.regionMatches(false,line,end,"?>"))
					end++;
				addToken(i - lastOffset,(byte) 0);
				addToken(end - i,(byte) 1);
			}
			else if(c == '"' || c == '\'')
			{
				end = SyntaxUtilities.quoteEnd(line,i);
				// A string with no closing quote runs to the line's end and is not carried to the
				// next line.
				end = end < 0 ? length : end;
				addToken(i - lastOffset,(byte) 0);
				addToken(end - i,(byte) 3);
			}
			else if(c == '$')
			{
				while(end < length && (Character.isLetterOrDigit(array[end]) || array[end] == '_'))
					end++;
				addToken(i - lastOffset,(byte) 0);
				addToken(end - i,(byte) 7);
			}
			else
				continue;
			lastOffset = lastKeyword = end;
			i = end - 1;
		}

		// Only CODE or COMMENT gets here, because the HTML branch returns at the line's end.
		if(token == CODE)
			lastOffset = addKeyword(lastOffset,lastKeyword,length,keywords.lookup(line,lastKeyword,length - lastKeyword));
		addToken(length - lastOffset,token == COMMENT ? (byte) 1 : 0);
		return token;
	}
}
