/*
 * Shows a modal message dialog with one button. showMessage builds a private instance, puts the
 * text in a centred 18-point monospaced label, packs it and widens it to at least 100 pixels. It
 * then places the dialog near the screen centre and blocks in show until OK or the window's close
 * button calls exitForm, which disposes it. Each call creates a fresh dialog.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Modal message box with one OK button. Closing the window and pressing OK both dispose of it.
 */
public class Alert extends Dialog implements ActionListener {
    private Button btn = new Button("OK");
    private Label lbl = new Label();

    private Alert(Frame owner, String title) {
        super(owner, title, true);
        // Window events must be enabled; without this mask processWindowEvent would not see the
        // close request.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setLayout(new BorderLayout());
        this.add(btn, BorderLayout.SOUTH);
        btn.addActionListener(this);
        lbl.setAlignment(Label.CENTER);
        lbl.setFont(new Font("Monospaced", Font.PLAIN, 18));
        this.add(lbl, BorderLayout.CENTER);
        this.setSize(new Dimension(100, 80));
        this.setResizable(false);
    }

    protected void processWindowEvent(WindowEvent e) {
        if (WindowEvent.WINDOW_CLOSING == e.getID()) {
            exitForm();
        } else {
            super.processWindowEvent(e);
        }
    }

    public void actionPerformed(ActionEvent e) {
        exitForm();
    }

    public static void showMessage(Frame owner, String title, String msg) {
        Alert dlg = new Alert(owner, title);
        dlg.lbl.setText(msg);
        dlg.pack();
        Rectangle r = dlg.getBounds();
        // pack sizes the dialog to fit the label; a short message is widened to 100 pixels and
        // keeps its packed height.
        if (100 > r.width) {
            dlg.setSize(new Dimension(100, r.height));
        }

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The position uses the nominal 100x80 size, not the packed size; on a 1024x768 screen the
        // corner lands at (462, 344).
        dlg.setLocation((screenSize.width - 100) / 2,
                (screenSize.height - 80) / 2);

        dlg.setModal(true);
        // Blocks here until the dialog is disposed.
        dlg.show();
    }

    private void exitForm() {
        dispose();
    }
}
