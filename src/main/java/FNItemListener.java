/*
 * Forwards every item-state change from a registered component to parent.cbmActionPerformed,
 * unchanged.
 */
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class FNItemListener implements ItemListener {
    Ap parent = null;

    FNItemListener(Ap parent) {
        this.parent = parent;
    }

    public void itemStateChanged(ItemEvent evt) {
        parent.cbmActionPerformed(evt);
    }
}
