/*
 * Tells the parent about every scrollbar adjustment through scrollBarChanged; the event itself is
 * not passed on.
 */
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class FNScrollListener implements AdjustmentListener {
    Ap parent = null;

    FNScrollListener(Ap parent) {
        this.parent = parent;
    }

    public void adjustmentValueChanged(AdjustmentEvent evt) {
        parent.scrollBarChanged();
    }
}
