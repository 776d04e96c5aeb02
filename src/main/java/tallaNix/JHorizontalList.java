/*
 * Paints a row of strings from left to right, each followed by a small colored oval or, once a
 * shared separator image has loaded, that image instead. setList either splits one string on a
 * separator character or takes an array as given, then asks for a repaint. getPreferredSize
 * estimates the row's width from the same list and the current font. The separator image is
 * static, so the first instance built loads it and every later instance reuses it.
 */
package tallaNix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class JHorizontalList extends JComponent 
{
    
    /**
     * Starting mark color for each new instance; changing this static affects only instances
     * created afterwards.
     */
    static Color defaultMarkColor = new Color(0xFF, 0x66 ,0x66); 
    /**
     * Shared by all instances; while it is null, paintComponent draws ovals in markColor instead.
     */
    public static ImageIcon SeparatorImage = null;

    

    private String[] list ;
    private Color markColor = defaultMarkColor;
    private int spacing =2;
    
    public JHorizontalList()
    {
        // This sample list gives "One", "Two", "" and "Three".
        setList("One,Two,,Three",',');
        try  {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits around every occurrence of the separator and keeps empty pieces, so n separators
     * always give n+1 entries, and a string with no separator gives a one-entry list.
     */
    public void setList(String slist , char separator )
    {
        // The string length plus one is an upper bound on the number of pieces.
        String [] out = new String[slist.length() + 1];
        int prev = -1 ;
        
        int cur = slist.indexOf(separator);
        
        int i = 0;
        
        // Each separator closes a piece and the text after the last one is the final piece:
        // "One,Two,,Three" yields "One", "Two", "" and "Three", and ",a" yields "" and "a".
        while (cur >= 0)
        {
            out[i++] = slist.substring(prev+1, cur);
            prev = cur;
            cur = slist.indexOf(separator, cur+1);
        }                
        out[i++] = slist.substring(prev+1);
        
        // Copies only the i filled slots out of the oversized buffer.
        list = new String [i];
        for (i = 0 ; i< list.length; i++)
            list[i] = out[i];
        repaint(100);
    }
    
    public String[] getList() {
        return list;
    }

    /**
     * Stores the given array itself; null entries are skipped both when painting and when sizing.
     */
    public void setList(String[] _list) {
        list = _list;
        repaint(100);
    }
    
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    
        FontMetrics fm = g.getFontMetrics();
        
        int h = fm.getHeight();
        
        int x = 0;
        
        // The mark is a circle whose diameter is half the font height: with a height of 16, ow is
        // 8 and the oval covers y 4 to 12.
        int ow = h/2;
        
        if (list!= null)
        for (int i = 0 ; i < list.length; i++)
            if (list[i]!=null)
            {
                g.drawString( list[i] ,x, h-4 );
                x +=   fm.stringWidth(list[i]) + spacing;
                
                // Every non-null entry, including the last, gets a mark after it.
                if (SeparatorImage == null)
                {
                    g.setColor(markColor);
                    g.fillOval(x, ow-4, ow,ow);
                    // Restores the foreground so the next string is not drawn in the mark color.
                    g.setColor(getForeground());
                }
                else 
                {
                    // Centers the icon on the line: with h 16 and a 10-pixel icon, y is 8 - 5 = 3.
                    SeparatorImage.paintIcon(this, g, x, h/2 - SeparatorImage.getIconHeight() / 2);
                }
                // The advance uses ow whether an oval or the image was drawn.
                x += ow+spacing;
            }
    }
    private void jbInit() throws Exception {
        this.setMinimumSize(new Dimension(5, 8));
        this.setPreferredSize(new Dimension(20, 16));
        this.setFont(new Font("Dialog", Font.PLAIN, 12));
        
        if (SeparatorImage == null) {
        try {            
            // Only runs while the shared image is still null; if loading throws, the image stays
            // null and ovals are used.
            SeparatorImage = new ImageIcon(JHorizontalList.class.getResource("separator.gif"));
        } catch (Exception e){}
        }
    }
    public Dimension getPreferredSize() {
        if (list==null || list.length ==0) return super.getPreferredSize();
        Font f = getFont();
        if (f == null) return super.getPreferredSize();
        FontMetrics fm = getFontMetrics(f);
        if (fm== null) return super.getPreferredSize();
        int ws = 0;
        for (int i =0 ; i<list.length;i++)
            if(list[i]!=null)
            {
                ws += fm.stringWidth(list[i]);
                ws +=2*spacing;
            }                
        // Width is text widths plus 2*spacing per non-null entry, plus one font height per entry:
        // items 20 and 30 wide, spacing 2 and height 15 give 58 + 2*15 = 88 by 15.
        return new Dimension(ws+list.length*fm.getHeight(),fm.getHeight());
    }

    /**
     * Takes effect on the next paint; no repaint is requested here.
     */
    public void setMarkColor(Color newMarkColor)
    {
        markColor = newMarkColor;
    }

    public Color getMarkColor()
    {
        return markColor;
    }

    /**
     * Affects both painting and getPreferredSize, but only from the next layout or paint.
     */
    public void setSpacing(int newSpacing)
    {
        spacing = newSpacing;
    }

    public int getSpacing()
    {
        return spacing;
    }

}
