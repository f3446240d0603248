/*
 * Square panel, 12 pixels by default, whose preferred size adds one pixel per side. When selected,
 * it paints a small white square with a black border in its centre. setSelected only stores the
 * flag, so the marker changes on the next paint.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class Palette extends Panel {
    private int pnlSize = 12;

    public void setPnlSize(int pnlSize) {
        this.pnlSize = pnlSize;
    }

    public Dimension getMinimumSize() {
        return new Dimension(pnlSize, pnlSize);
    }

    public Dimension getPreferredSize() {
        Dimension d = getMinimumSize();
        d.width += 2;
        d.height += 2;
        return d;
    }

    public void paint(Graphics g) {
        if (selected) {
            Dimension d = getSize();
            // Centres the 4x4 marker; a 14x14 panel puts its corner at (5,5).
            int x = (d.width - 4) / 2;
            int y = (d.height - 4) / 2;
            g.setColor(Color.white);
            g.fillRect(x, y, 4, 4);
            g.setColor(Color.black);
            g.drawRect(x, y, 4, 4);
        }
    }

    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean f) {
        selected = f;
    }
}
