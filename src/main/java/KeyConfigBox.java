/*
 * Edits the key bindings that the parent Ap holds as text in its KEY_* fields. The text fields are
 * read-only. Clicking one makes it the selected field, highlighted yellow, and each key press
 * writes that key's name, with any modifiers, into it. The init button refills every field with
 * default names. OK or the window's close button copies all eleven fields back into the parent and
 * hides the frame. Values are read from the parent only once, at construction.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

// class KeyConfigBox

public class KeyConfigBox extends Frame implements ActionListener, KeyListener, MouseListener {
    /**
     * Must be non-null: initComponent reads the bindings and the bounds from it, and formExit
     * writes the bindings back.
     */
    private Ap parent = null;
    private TextField fldLeft = new TextField();
    private TextField fldRight = new TextField();
    private TextField fldUp = new TextField();
    private TextField fldDown = new TextField();
    private TextField fldView = new TextField();
    private TextField fldCr = new TextField();
    private TextField fldDelete = new TextField();
    private TextField fldUndo = new TextField();
    private TextField fldSave = new TextField();
    private TextField fldLoad = new TextField();
    private TextField fldQuit = new TextField();

    public KeyConfigBox(Ap owner, String title) {
        super(title);
        parent = owner;
        initComponent();
    }

    private void initComponent() {
        // window event handle
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // key define panel
        Panel pnlMain = new Panel();
        // One row per binding, each a label followed by its field, in the order they are added
        // below.
        pnlMain.setLayout(new GridLayout(11, 2));

        pnlMain.add(new Label("left"));
        fldLeft.setBackground(Color.yellow);
        // Left starts as the selected field, so keyPressed and mouseClicked always find a non-null
        // selection.
        selected = fldLeft;
        fldLeft.setText(parent.KEY_LEFT);
        fldLeft.addMouseListener(this);
        // Read-only so that typed characters are not inserted; the text changes only through
        // keyPressed and the init button.
        fldLeft.setEditable(false);
        // Every field and both buttons forward key presses here, and a press always lands in the
        // selected field, whichever component has focus.
        fldLeft.addKeyListener(this);
        pnlMain.add(fldLeft);

        pnlMain.add(new Label("right"));
        fldRight.setText(parent.KEY_RIGHT);
        fldRight.addMouseListener(this);
        fldRight.setEditable(false);
        fldRight.addKeyListener(this);
        // The frame's background marks a field as not selected; only the selected field is yellow.
        fldRight.setBackground(this.getBackground());
        pnlMain.add(fldRight);

        pnlMain.add(new Label("up"));
        fldUp.setText(parent.KEY_UP);
        fldUp.addMouseListener(this);
        fldUp.setEditable(false);
        fldUp.addKeyListener(this);
        fldUp.setBackground(this.getBackground());
        pnlMain.add(fldUp);

        pnlMain.add(new Label("down"));
        fldDown.setText(parent.KEY_DOWN);
        fldDown.addMouseListener(this);
        fldDown.setEditable(false);
        fldDown.addKeyListener(this);
        fldDown.setBackground(this.getBackground());
        pnlMain.add(fldDown);

        pnlMain.add(new Label("view"));
        fldView.setText(parent.KEY_VIEW);
        fldView.addMouseListener(this);
        fldView.setEditable(false);
        fldView.addKeyListener(this);
        fldView.setBackground(this.getBackground());
        pnlMain.add(fldView);

        pnlMain.add(new Label("cr"));
        fldCr.setText(parent.KEY_CR);
        fldCr.addMouseListener(this);
        fldCr.setEditable(false);
        fldCr.addKeyListener(this);
        fldCr.setBackground(this.getBackground());
        pnlMain.add(fldCr);

        pnlMain.add(new Label("delete"));
        fldDelete.setText(parent.KEY_DELETE);
        fldDelete.addMouseListener(this);
        fldDelete.setEditable(false);
        fldDelete.addKeyListener(this);
        fldDelete.setBackground(this.getBackground());
        pnlMain.add(fldDelete);

        pnlMain.add(new Label("undo"));
        fldUndo.setText(parent.KEY_UNDO);
        fldUndo.addMouseListener(this);
        fldUndo.setEditable(false);
        fldUndo.addKeyListener(this);
        fldUndo.setBackground(this.getBackground());
        pnlMain.add(fldUndo);

        pnlMain.add(new Label("save"));
        fldSave.setText(parent.KEY_SAVE);
        fldSave.addMouseListener(this);
        fldSave.setEditable(false);
        fldSave.addKeyListener(this);
        fldSave.setBackground(this.getBackground());
        pnlMain.add(fldSave);

        pnlMain.add(new Label("load"));
        fldLoad.setText(parent.KEY_LOAD);
        fldLoad.addMouseListener(this);
        fldLoad.setEditable(false);
        fldLoad.addKeyListener(this);
        fldLoad.setBackground(this.getBackground());
        pnlMain.add(fldLoad);

        pnlMain.add(new Label("quit"));
        fldQuit.setText(parent.KEY_QUIT);
        fldQuit.addMouseListener(this);
        fldQuit.setEditable(false);
        fldQuit.addKeyListener(this);
        fldQuit.setBackground(this.getBackground());
        pnlMain.add(fldQuit);

        add(pnlMain, BorderLayout.CENTER);

        // action button panel
        Panel pnlButton = new Panel();
        pnlButton.setLayout(new FlowLayout());
        Button btnOK = new Button("OK");
        btnOK.addActionListener(this);
        btnOK.addKeyListener(this);
        pnlButton.add(btnOK);
        Button btnInit = new Button("init");
        btnInit.addActionListener(this);
        btnInit.addKeyListener(this);
        pnlButton.add(btnInit);
        add(pnlButton, BorderLayout.SOUTH);

        // show
        Rectangle r = parent.getBounds();
        int x = r.x + (r.width - 240) / 2;
        int y = r.y + (r.height - 240) / 2;
        this.setBounds(x, y, 240, 240);
        this.setResizable(false);

        // Focus goes to the first field, so the first key press arrives through a registered
        // listener.
        fldLeft.requestFocus();
    }

    // WindowListener 
    public void processWindowEvent(WindowEvent e) {
        switch (e.getID()) {
            case WindowEvent.WINDOW_CLOSING:
                formExit();
                break;
            default:
                super.processWindowEvent(e);
                break;
        }
    }

    // KeyEvent
    TextField selected = null;

    public void keyPressed(KeyEvent evt) {
        int k = evt.getKeyCode();
        int m = evt.getModifiers();
        // Modifier names come first, joined by '+'; Ctrl with S gives "Ctrl+S", the same form the
        // init defaults use. The names come from AWT and can differ by platform or locale.
        String mod = KeyEvent.getKeyModifiersText(m);
        String keystr = "";
        if (mod.length() > 0) {
            keystr = mod + "+" + KeyEvent.getKeyText(k);
        } else {
            keystr = KeyEvent.getKeyText(k);
        }

        // Each press overwrites the field, so the last key pressed is the one stored.
        selected.setText(keystr);
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    // ActionListener
    public void actionPerformed(ActionEvent evt) {
        Button btn = (Button) evt.getSource();
        // Buttons are told apart by label, and any other source (here OK) saves and closes.
        // Defaults only change the fields; the parent is updated when the frame closes. Bindings
        // are not checked against each other, so cr and delete both get Enter.
        if (btn.getLabel().equals("init")) {
            fldLeft.setText("Left");
            fldRight.setText("Right");
            fldUp.setText("Up");
            fldDown.setText("Down");
            fldView.setText("Escape");
            fldCr.setText("Enter");
            fldDelete.setText("Enter");
            fldUndo.setText("F11");
            fldQuit.setText("Ctrl+Q");
            fldLoad.setText("Ctrl+O");
            fldSave.setText("Ctrl+S");
        } else {
            formExit();
        }
    }

    // MouseListener
    public void mouseClicked(MouseEvent evt) {
        // Only the text fields register this listener, so the source is always one of them.
        TextField obj = (TextField) evt.getSource(); // fld
        // The old selection is unhighlighted before the new one is marked, which keeps exactly one
        // field yellow.
        selected.setBackground(this.getBackground());
        selected = obj;
        selected.setBackground(Color.yellow);
        // Moving focus to the clicked field keeps later key presses coming through a registered
        // listener.
        obj.requestFocus();
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    public void mouseReleased(MouseEvent evt) {
    }

    // Exit
    private void formExit() {
        // All eleven fields are written back, changed or not; there is no cancel path, so closing
        // always saves.
        parent.KEY_LEFT = fldLeft.getText();
        parent.KEY_RIGHT = fldRight.getText();
        parent.KEY_UP = fldUp.getText();
        parent.KEY_DOWN = fldDown.getText();
        parent.KEY_VIEW = fldView.getText();
        parent.KEY_CR = fldCr.getText();
        parent.KEY_DELETE = fldDelete.getText();
        parent.KEY_UNDO = fldUndo.getText();
        parent.KEY_QUIT = fldQuit.getText();
        parent.KEY_LOAD = fldLoad.getText();
        parent.KEY_SAVE = fldSave.getText();
        // hide keeps the frame and its field values, so it can be shown again in the same state.
        this.hide();
    }
}
