/*
 * Forwards every action event from a registered component to parent.mitActionPerformed, unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FNMenuListener implements ActionListener {
    Ap parent = null;

    FNMenuListener(Ap parent) {
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent evt) {
        parent.mitActionPerformed(evt);
    }
}
