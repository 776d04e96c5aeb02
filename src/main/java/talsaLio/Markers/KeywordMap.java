package talsaLio.Markers;

import java.util.HashMap;

import javax.swing.text.Segment;

/**
 * The keyword lookup the markers share: words and their token ids, matched in any case when
 * ignoreCase is set.
 */
public class KeywordMap
{
	private HashMap<String,Byte> map = new HashMap<String,Byte>();
	private boolean ignoreCase;

	public KeywordMap(boolean ignoreCase)
	{
		this.ignoreCase = ignoreCase;
	}

	/**
	 * Adds the space-separated words with token id.
	 */
	public KeywordMap add(String words, byte id)
	{
		for(String word : words.split(" "))
			map.put(ignoreCase ? word.toLowerCase() : word,id);
		return this;
	}

	/**
	 * The id of the word of length characters at offset, an index into line.array; 0 when it is
	 * no keyword.
	 */
	public byte lookup(Segment line, int offset, int length)
	{
		String word = new String(line.array,offset,length);
		Byte id = map.get(ignoreCase ? word.toLowerCase() : word);
		return id == null ? 0 : id;
	}
}
