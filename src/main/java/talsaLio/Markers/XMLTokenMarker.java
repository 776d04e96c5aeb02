package talsaLio.Markers;

/**
 * XML token marker: the HTML shape with CDATA sections and processing instructions.
 */
public class XMLTokenMarker extends HTMLTokenMarker
{
	public XMLTokenMarker()
	{
		open = new String[] { "<!--", "<![CDATA[", "<?", "<" };
		close = new String[] { "-->", "]]>", "?>", ">" };
		ids = new byte[] { 1, 3, 7, 6 };
	}
}
