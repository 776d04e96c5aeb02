/*
 * Puts an msEditorPanel in the center of a border-laid-out panel. The main method does not build
 * that panel; it sets an eHighLightSchema from the text "none" and prints its Java initialization
 * string in single quotes.
 */
package tallaNix;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import talsaLio.eHighLightSchema;

public class PropertyTest extends JPanel
{
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	msEditorPanel msEditorPanel1 = new msEditorPanel();
	
	public PropertyTest()
	{
		try
		{
			jbInit();

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{

		this.setLayout(borderLayout2);
		this.add(msEditorPanel1, BorderLayout.CENTER);
	}
	
	/**
	 * Works independently of any PropertyTest instance; nothing here creates the panel.
	 */
	public static void main(String[] args)
	{
		eHighLightSchema s = new eHighLightSchema();
		s.setAsText("none");
		System.out.println("'" + s.getJavaInitializationString() + "'");
	}
}
