/*
 * Builds a vertically flowing panel that holds one etched-bordered subpanel. Inside it a label
 * sits on the left and a JHorizontalList fills the rest. Everything is assembled once in jbInit,
 * which the constructor calls; exceptions are only printed.
 */
package tallaNix;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class jHLText extends JPanel
{
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JPanel jPanel1 = new JPanel();
	JHorizontalList jHorizontalList1 = new JHorizontalList();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();

	public jHLText()
	{
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(verticalFlowLayout1);
		jPanel1.setLayout(borderLayout1);
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jLabel1.setText("jLabel1");
		// The null constraint leaves placement entirely to the vertical flow layout.
		this.add(jPanel1, null);
		// The list takes the center, so it gets whatever width the label leaves.
		jPanel1.add(jHorizontalList1, BorderLayout.CENTER);
		jPanel1.add(jLabel1, BorderLayout.WEST);
	}

}
