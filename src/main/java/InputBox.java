/*
 * Modal text prompt with OK and Cancel. A caller sets the text, calls show, which blocks until the
 * dialog hides, and then reads getMessage. OK and the close button keep the typed text, while
 * Cancel empties it. Closing only hides the dialog, so one instance can be shown again with its
 * text intact.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

//
// InputBox Dialog 
//

public class InputBox extends Dialog implements ActionListener {
    private Button btnOK = new Button("OK");
    private Button btnCancel = new Button("Cancel");
    private Panel pnlMain = new Panel();
    private Panel pnlButton = new Panel();
    private TextField txtMsg = new TextField("", 20);

    public void setMessage(String s) {
        txtMsg.setText(s);
    }

    public String getMessage() {
        return txtMsg.getText();
    }

    //
    // ActionListener
    //
    public void actionPerformed(ActionEvent e) {
        // Only the two buttons register this listener, so the cast holds; the buttons are told
        // apart by their labels.
        Button o = (Button) e.getSource();
        if (o.getLabel().equals("OK")) {
            // keep the entered text
        } else if (o.getLabel().equals("Cancel")) {
            // A cancelled prompt reads back as the empty string, the same as an empty entry.
            txtMsg.setText("");
        }

        exitForm();
    }

    //
    // Dialog Composer
    //
    public InputBox(Frame owner, String title) {
        super(owner, title, true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        setLayout(new BorderLayout());
        add(pnlMain, BorderLayout.CENTER);
        pnlMain.add(txtMsg);
        txtMsg.setForeground(Color.black);

        add(pnlButton, BorderLayout.SOUTH);
        pnlButton.add(btnOK);
        pnlButton.add(btnCancel);
        btnOK.addActionListener(this);
        btnCancel.addActionListener(this);

        Rectangle r = owner.getBounds();
        // Centres a 200x120 box on the owner; an owner at (0,0) sized 800x600 puts it at (300,
        // 240).
        int x = r.x + (r.width - 200) / 2;
        int y = r.y + (r.height - 120) / 2;
        this.setBounds(x, y, 200, 120);
        this.setResizable(true);
    }

    //
    // WindowEvent processor
    //
    protected void processWindowEvent(WindowEvent e) {
        if (WindowEvent.WINDOW_CLOSING == e.getID()) {
            exitForm();
        } else {
            super.processWindowEvent(e);
        }
    }

    public void show() {
        // All text is selected before showing, so typing replaces the previous value.
        txtMsg.selectAll();
        super.show();
    }

    private void exitForm() {
        hide();
    }
}
