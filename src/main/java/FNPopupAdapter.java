/*
 * Forwards each mouse press to parent.popupTrigger; all other mouse events are ignored.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FNPopupAdapter extends MouseAdapter {
    Ap parent = null;

    FNPopupAdapter(Ap parent) {
        this.parent = parent;
    }

    public void mousePressed(MouseEvent evt) {
        parent.popupTrigger(evt);
    }
}
