/*
 * Acts as a bean property editor that offers a fixed set of tags and converts between display text
 * and the stored value. It looks a text up by index in one array and maps it to the same index in
 * the other.
 */
package tallaNix;

import java.beans.PropertyEditorSupport;

public class highlightSchemaCooser
    extends PropertyEditorSupport
{
    /**
     * Parallel to sourceCodeStrings: index i here is the text shown for the value at index i
     * there.
     */
    private static String[] resourceStrings =
            new String[] {"java", "html"};
    private static String[] sourceCodeStrings =
            new String[] {"java", "html"};

    public String[] getTags()
    {
    	return resourceStrings;
    }

    public String getJavaInitializationString()
    {
    	// Quotes the value so it can be pasted into Java source; a null value becomes the bare
    	// word null.
    	return getValue() == null ? "null" : "\"" + getValue() + "\"";
    }

    public String getAsText()
    {
        // Both a null value and a value not found in the table give an empty string.
        if (getValue() == null) return "";
        for (int i = 0; i < sourceCodeStrings.length; i += 1)
        if (getValue().toString().equals(sourceCodeStrings[i]))
        return resourceStrings[i];
        return "";
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        for (int i = 0; i < resourceStrings.length; i += 1)
        if (text.equals(resourceStrings[i]))
        {
        	setValue(sourceCodeStrings[i]);
            return ;
        }
        // Any text outside the tag list is rejected, and the value stays unchanged.
        throw new IllegalArgumentException();
    }
}
