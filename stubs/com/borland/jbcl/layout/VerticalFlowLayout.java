// Stand-in for the VerticalFlowLayout of Borland's JBCL layout library, which no registry serves:
// a small working replacement with only what jHLText uses.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the container's visible components from the top, each as wide as the container and as
 * high as it prefers.
 */
public class VerticalFlowLayout implements LayoutManager {

    public VerticalFlowLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        Dimension d = new Dimension(0, 0);
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                Dimension s = c.getPreferredSize();
                d.width = Math.max(d.width, s.width);
                d.height += s.height;
            }
        }
        d.width += in.left + in.right;
        d.height += in.top + in.bottom;
        return d;
    }

    /** The stack needs every preferred height, so the minimum is the preferred size. */
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int y = in.top;
        int w = parent.getWidth() - in.left - in.right;
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                int h = c.getPreferredSize().height;
                c.setBounds(in.left, y, w, h);
                y += h;
            }
        }
    }
}
