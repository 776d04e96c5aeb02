package tallaNix;

import java.awt.Color;
import java.awt.Graphics;

import talsaLio.JEditTextArea;
import talsaLio.TextAreaDefaults;
import talsaLio.TextAreaPainter;

/**
 * Paints the labelled region marks of an msJEditTextArea: each region's background, a thin bar in
 * the mark's color for a zero-width mark and, while labels are visible, each label at its mark's
 * start.
 */
public class msTextAreaPainter
    extends TextAreaPainter {

    msHighLightSet highs = new msHighLightSet();
    private Color multiSelectRegionColor = new Color(0xff, 0xe6, 0xa0);
    private boolean sightLabelsVisible = true;

    public msTextAreaPainter(JEditTextArea textArea, TextAreaDefaults defaults) {
        super(textArea, defaults);
    }

    /**
     * Marks from-to with m. An empty range is ignored unless how has Insert.ZERO_SIZE_ALLOWED;
     * unless it has Insert.NO_OVERRIDE, the marks in the range go first.
     */
    public void addSelection(int from, int to, sightRegionMark m, int how) {
        m.from = from;
        m.to = to;
        if (from == to && !Insert.is(how, Insert.ZERO_SIZE_ALLOWED)) return;
        if (!Insert.is(how, Insert.NO_OVERRIDE)) highs.removeInRegion(from, to);
        highs.add(m);
        repaint();
    }

    public void removeSelections(int from, int to) {
        highs.removeInRegion(from, to);
        repaint();
    }

    public String[] getMarkedRegions(sightRegionFilter f) {
        return highs.getMarkedRegions(textArea.getText(), f);
    }

    public void setMultiSelectRegionColor(Color newMultiSelectRegionColor) {
        multiSelectRegionColor = newMultiSelectRegionColor;
        repaint();
    }

    public Color getMultiSelectRegionColor() {
        return multiSelectRegionColor;
    }

    public void setSightLabelsVisible(boolean visible) {
        sightLabelsVisible = visible;
        repaint();
    }

    protected void paintLineHighlight(Graphics gfx, int line, int y) {
        super.paintLineHighlight(gfx, line, y);
        int start = textArea.getLineStartOffset(line);
        int end = textArea.getLineEndOffset(line);
        for (int i = 0; i < highs.length(); i++) {
            sightRegionMark m = highs.at(i);
            boolean zero = m.from == m.to;
            // A region reaching this line only at its start shows on the line before.
            if (m.from > end || m.to < start || m.to == start && !zero) continue;
            int x1 = offsetToX(line, Math.max(m.from, start) - start);
            int x2 = offsetToX(line, Math.min(m.to, end) - start);
            gfx.setColor(zero ? m.color : multiSelectRegionColor);
            gfx.fillRect(x1, y, Math.max(x2 - x1, 2), lineHeight());
        }
    }

    public void paintComponent(Graphics gfx) {
        super.paintComponent(gfx);
        if (!sightLabelsVisible) return;
        int first = textArea.getFirstLine();
        gfx.translate(-textArea.getHorizontalOffset(), 0);
        gfx.setFont(getFont().deriveFont(getFont().getSize2D() * 2 / 3));
        for (int i = 0; i < highs.length(); i++) {
            sightRegionMark m = highs.at(i);
            int line = textArea.getLineOfOffset(m.from);
            if (m.label == null || line < first) continue;
            int x = offsetToX(line, m.from - textArea.getLineStartOffset(line));
            int y = (line - first) * lineHeight();
            // The label stands on a patch of background, so it reads over the text.
            gfx.setColor(getBackground());
            gfx.fillRect(x, y, gfx.getFontMetrics().stringWidth(m.label) + 1, gfx.getFontMetrics().getAscent());
            gfx.setColor(m.color);
            gfx.drawString(m.label, x, y + gfx.getFontMetrics().getAscent());
        }
        gfx.translate(textArea.getHorizontalOffset(), 0);
    }
}
