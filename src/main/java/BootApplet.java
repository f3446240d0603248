/*
 * Applet with a single button labelled FreeNote that fills its whole area; each click creates a
 * new Ap, calls setAppletMode on it and shows it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BootApplet extends Applet {

    public void init() {
        initComponents ();
    }
    private void initComponents() {
        btnBoot = new Button();

        setLayout(new BorderLayout());

        btnBoot.setLabel("FreeNote");
        btnBoot.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBootActionPerformed(evt);
            }
        });

        add(btnBoot, BorderLayout.CENTER);

    }

    /**
     * Holds only the most recent Ap; each click replaces it without closing the earlier window.
     */
    Ap ap = null;
    private void btnBootActionPerformed(ActionEvent evt) {
        ap = new Ap();
        ap.setAppletMode();
        ap.show();
    }

    private Button btnBoot;

}
