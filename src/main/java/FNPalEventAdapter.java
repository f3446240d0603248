/*
 * Forwards mouse presses to parent.pnlPalMousePressed, skipping them when no parent was given;
 * other mouse events are ignored.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FNPalEventAdapter extends MouseAdapter {
    Ap parent = null;

    FNPalEventAdapter(Ap parent) {
        this.parent = parent;
    }

    public void mousePressed(MouseEvent evt) {
        if (parent != null) {
            parent.pnlPalMousePressed(evt);
        }
    }
}
