/*
 * Builds the note-drawing window around a FreeCanvas and keeps the window's controls in step with
 * it. The constructor lays out a toolbar of ImgButtons and Palette swatches, the canvas with two
 * scrollbars, three menus and a popup, then reads saved settings before the window is sized. Keys
 * pressed on the canvas or on a toolbar button come to keyPressed, which compares them with the
 * KEY_ name fields. The scrollbars and the canvas origin mirror each other: handleScroll sets the
 * bars from the origin, and scrollBarChanged sets the origin from the bars. Pages are saved and
 * opened one element per line, and quit writes every setting to a properties file in the user's
 * home before closing.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * The main window: a toolbar of icon buttons and palettes, the drawing canvas with its
 * scrollbars, the menus and the canvas' popup. Menu items, popup items and toolbar buttons all
 * come to mitActionPerformed and are told apart by their action command.
 */
public class Ap extends Frame implements ScrollHandler, KeyListener {
    // Key names as KeyConfigBox writes them, such as "Ctrl+Q".
    public String KEY_LEFT = "Left";
    public String KEY_RIGHT = "Right";
    public String KEY_UP = "Up";
    public String KEY_DOWN = "Down";
    public String KEY_VIEW = "Escape";
    public String KEY_CR = "Enter";
    /**
     * Enter is the default for both KEY_CR and KEY_DELETE, and keyPressed runs every action whose
     * key matches, so one Enter calls both indent and editDelete; WindowTest expects it to indent
     * in draw mode and delete in edit mode.
     */
    public String KEY_DELETE = "Enter";
    public String KEY_UNDO = "F11";
    public String KEY_SAVE = "Ctrl+S";
    public String KEY_LOAD = "Ctrl+O";
    public String KEY_QUIT = "Ctrl+Q";

    /**
     * PALETTE[i] colours the swatch pnlPal[i], and index 0 is the swatch marked at start.
     */
    static final Color[] PALETTE = {Color.black, Color.red, Color.blue, Color.green, Color.white};

    FreeCanvas canvas = new FreeCanvas();
    Panel pnlTool = new Panel();
    Panel pnlMain = new Panel();
    ImgButton btnMode;
    Palette[] pnlPal = new Palette[PALETTE.length];
    Scrollbar scbVertical = new Scrollbar(Scrollbar.VERTICAL);
    Scrollbar scbHorizontal = new Scrollbar(Scrollbar.HORIZONTAL);
    PopupMenu popEdit = new PopupMenu();
    CheckboxMenuItem cbmGrid;
    CheckboxMenuItem cbmBold;
    /**
     * cbmNone to cbmBoth act as one radio group, kept that way by setScrollMode.
     */
    CheckboxMenuItem cbmNone;
    CheckboxMenuItem cbmVertical;
    CheckboxMenuItem cbmHorizontal;
    CheckboxMenuItem cbmBoth;
    /**
     * Shared by every toolbar button, menu item and popup item; the action command then picks the
     * branch in mitActionPerformed.
     */
    private FNMenuListener mitListener = new FNMenuListener(this);
    private FNItemListener cbmListener = new FNItemListener(this);

    // null while the page has no file
    String fileName = null;
    // FreeCanvas has no getter for the pen width, so the width set last is kept here.
    int penWidth = 0;
    /**
     * Set by setAppletMode and read only in quit, where it decides between disposing this frame
     * and exiting the JVM.
     */
    private boolean isAppletMode = false;
    private PropertyControl prop = new PropertyControl();
    /**
     * Computed once per window from user.home, so that property must be set before an Ap is built;
     * the tests point it at a temporary directory.
     */
    private String propFile = System.getProperty("user.home") + File.separator + ".notes.properties";

    public Ap() {
        // No WindowListener is added, so without this mask processWindowEvent would never see
        // window events and closing would not go through quit.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        // toolbar
        pnlTool.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        // btnMode is kept so that setMode can change its text.
        btnMode = addButton("DRAW", "Mode");
        addButton("CR", "CR");
        // The commands "Delete", "New" and "Save..." equal menu labels, so a button and its menu
        // item run the same branch.
        addButton("DEL", "Delete");
        addButton("PG+", "New");
        addButton("Save", "Save...");
        // One adapter serves all swatches; pnlPalMousePressed tells them apart by the event's
        // source.
        FNPalEventAdapter palListener = new FNPalEventAdapter(this);
        for (int i = 0; i < pnlPal.length; i++) {
            pnlPal[i] = new Palette();
            pnlPal[i].setBackground(PALETTE[i]);
            pnlPal[i].addMouseListener(palListener);
            pnlTool.add(pnlPal[i]);
        }
        // The black swatch starts marked; WindowTest expects strokes drawn before any palette
        // press to be black.
        pnlPal[0].setSelected(true);
        add(pnlTool, BorderLayout.NORTH);

        // canvas and scrollbars; the canvas sits at (0,0) of pnlMain
        pnlMain.setLayout(new BorderLayout());
        pnlMain.add(canvas, BorderLayout.CENTER);
        pnlMain.add(scbVertical, BorderLayout.EAST);
        pnlMain.add(scbHorizontal, BorderLayout.SOUTH);
        add(pnlMain, BorderLayout.CENTER);
        // Both bars share one listener, and scrollBarChanged reads both bar values each time, so
        // moving either bar sets the origin on both axes.
        FNScrollListener scbListener = new FNScrollListener(this);
        scbVertical.addAdjustmentListener(scbListener);
        scbHorizontal.addAdjustmentListener(scbListener);

        // menus
        MenuBar mbrMain = new MenuBar();
        Menu mnuFile = new Menu("File");
        addItem(mnuFile, "New");
        addItem(mnuFile, "Open...");
        addItem(mnuFile, "Save...");
        addItem(mnuFile, "Export PDF...");
        addItem(mnuFile, "Quit");
        mbrMain.add(mnuFile);
        Menu mnuEdit = new Menu("Edit");
        addItem(mnuEdit, "Undo");
        addItem(mnuEdit, "Delete");
        addItem(mnuEdit, "View");
        mbrMain.add(mnuEdit);
        Menu mnuOptions = new Menu("Options");
        cbmGrid = addCheck(mnuOptions, "Grid");
        cbmBold = addCheck(mnuOptions, "Bold");
        addItem(mnuOptions, "Width...");
        mnuOptions.addSeparator();
        cbmNone = addCheck(mnuOptions, "None");
        cbmVertical = addCheck(mnuOptions, "Vertical");
        cbmHorizontal = addCheck(mnuOptions, "Horizontal");
        cbmBoth = addCheck(mnuOptions, "Both");
        mnuOptions.addSeparator();
        addItem(mnuOptions, "Response...");
        addItem(mnuOptions, "Keys...");
        mbrMain.add(mnuOptions);
        setMenuBar(mbrMain);

        // popup: the Edit menu's actions
        addItem(popEdit, "Undo");
        addItem(popEdit, "Delete");
        addItem(popEdit, "View");
        // The popup is added to the canvas so that popupTrigger can show it at the mouse position
        // on the canvas.
        canvas.add(popEdit);
        canvas.addMouseListener(new FNPopupAdapter(this));

        canvas.addKeyListener(this);
        canvas.setScrollHandler(this);
        // The canvas sets its virtual screen to three times a new view size; the bars follow.
        canvas.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                canvas.resetScreenSize();
                handleScroll();
            }
        });

        // Settings are read only now that the menus exist, because loadSettings sets the check
        // items' states.
        loadSettings();
        setTitle("untitled");
        setSize(240, 320);
    }

    private ImgButton addButton(String text, String command) {
        ImgButton btn = new ImgButton();
        btn.setText(text);
        btn.setActionCommand(command);
        btn.addActionListener(mitListener);
        // Buttons get this window's key listener too, so key commands still work while a toolbar
        // button has focus.
        btn.addKeyListener(this);
        pnlTool.add(btn);
        return btn;
    }

    private void addItem(Menu menu, String label) {
        MenuItem mit = new MenuItem(label);
        mit.addActionListener(mitListener);
        menu.add(mit);
    }

    private CheckboxMenuItem addCheck(Menu menu, String label) {
        CheckboxMenuItem cbm = new CheckboxMenuItem(label);
        // The returned item is kept in a field because cbmActionPerformed identifies check items
        // by reference, not by label.
        cbm.addItemListener(cbmListener);
        menu.add(cbm);
        return cbm;
    }

    public static void main(String[] args) {
        // The frame is shown from the main thread; closing it runs quit, which exits the JVM
        // because setAppletMode was never called.
        new Ap().show();
    }

    /**
     * Quitting then only closes this window, and the applet's host goes on.
     */
    public void setAppletMode() {
        isAppletMode = true;
    }

    //
    // actions
    //
    void mitActionPerformed(ActionEvent evt) {
        // A command that matches no branch is ignored.
        String cmd = evt.getActionCommand();
        if (cmd.equals("Mode")) {
            // From view or draw mode Mode goes to edit mode, and from edit mode back to draw mode.
            setMode(canvas.getMode() == FreeCanvas.MODE_EDIT ? FreeCanvas.MODE_DRAW : FreeCanvas.MODE_EDIT);
        } else if (cmd.equals("CR")) {
            canvas.indent();
        } else if (cmd.equals("Delete")) {
            canvas.editDelete();
        } else if (cmd.equals("Undo")) {
            canvas.undo();
        } else if (cmd.equals("View")) {
            setMode(FreeCanvas.MODE_VIEW);
        } else if (cmd.equals("New")) {
            // New clears the page in a way Undo can bring back, as WindowTest shows, and forgets
            // the file name, so the title becomes "untitled".
            canvas.editClear();
            fileName = null;
            showPage();
        } else if (cmd.equals("Open...")) {
            // The box starts with the current file name, or empty on an untitled page; an empty
            // answer opens nothing.
            String name = ask("Open", fileName == null ? "" : fileName);
            if (name.length() > 0) {
                try {
                    open(name);
                } catch (IOException e) {
                    // open reads the whole file before touching the page, so after either alert
                    // the page and fileName are unchanged; a NumberFormatException can only come
                    // from a line GraphElement4 cannot parse.
                    Alert.showMessage(this, "Open", "Can't read");
                } catch (NumberFormatException e) {
                    Alert.showMessage(this, "Open", "Bad line");
                }
            }
        } else if (cmd.equals("Save...")) {
            String name = ask("Save", fileName == null ? "" : fileName);
            if (name.length() > 0) {
                try {
                    // If save throws, fileName and the title stay as they were.
                    save(name);
                } catch (IOException e) {
                    Alert.showMessage(this, "Save", "Can't write");
                }
            }
        } else if (cmd.equals("Export PDF...")) {
            // The suggestion appends .pdf to the whole file name: "page.txt" gives "page.txt.pdf",
            // and an untitled page gives "untitled.pdf".
            String name = ask("Export PDF", (fileName == null ? "untitled" : fileName) + ".pdf");
            if (name.length() > 0) {
                try {
                    canvas.exportPDF(name);
                } catch (IOException e) {
                    Alert.showMessage(this, "Export PDF", "Can't write");
                }
            }
        } else if (cmd.equals("Width...")) {
            // Only a parsed number replaces penWidth; an empty answer keeps it silently, and text
            // such as "wide" keeps it after an alert.
            String width = ask("Width", String.valueOf(penWidth));
            if (width.length() > 0) {
                try {
                    penWidth = Integer.parseInt(width);
                    canvas.setWidth(penWidth);
                } catch (NumberFormatException e) {
                    Alert.showMessage(this, "Width", "Not a number");
                }
            }
        } else if (cmd.equals("Response...")) {
            // getValue is read after show returns; the tests run this on its own thread and close
            // the box first, so the value is the one the slider had when the box closed.
            SliderBox box = new SliderBox(this, "Response");
            box.setValue(canvas.getInterval());
            box.show();
            canvas.setInterval(box.getValue());
            box.dispose();
        } else if (cmd.equals("Keys...")) {
            // KeyConfigBox writes new key names straight into this window's public KEY_ fields, so
            // keyPressed uses them at once.
            new KeyConfigBox(this, "Keys").show();
        } else if (cmd.equals("Quit")) {
            quit();
        }
    }

    /**
     * Asks in an InputBox; "" when the box was cancelled or left empty.
     */
    private String ask(String title, String message) {
        InputBox box = new InputBox(this, title);
        box.setMessage(message);
        box.show();
        String text = box.getMessage();
        box.dispose();
        return text;
    }

    void cbmActionPerformed(ItemEvent evt) {
        Object cbm = evt.getSource();
        if (cbm == cbmGrid) {
            // Grid repaints at once, while Bold only affects strokes drawn afterwards, as PageTest
            // checks.
            canvas.setGridOn(cbmGrid.getState());
            canvas.repaint();
        } else if (cbm == cbmBold) {
            canvas.setBold(cbmBold.getState());
        } else if (cbm == cbmNone) {
            setScrollMode(FreeCanvas.SCROLL_NONE);
        } else if (cbm == cbmVertical) {
            setScrollMode(FreeCanvas.SCROLL_VERTICAL);
        } else if (cbm == cbmHorizontal) {
            setScrollMode(FreeCanvas.SCROLL_HORIZONTAL);
        } else if (cbm == cbmBoth) {
            setScrollMode(FreeCanvas.SCROLL_BOTH);
        }
    }

    /**
     * Exactly the item of the mode stays checked, also when the checked item was clicked again.
     */
    private void setScrollMode(int mode) {
        canvas.setScrollMode(mode);
        cbmNone.setState(mode == FreeCanvas.SCROLL_NONE);
        cbmVertical.setState(mode == FreeCanvas.SCROLL_VERTICAL);
        cbmHorizontal.setState(mode == FreeCanvas.SCROLL_HORIZONTAL);
        cbmBoth.setState(mode == FreeCanvas.SCROLL_BOTH);
    }

    /**
     * The mode button shows EDIT in edit mode and DRAW otherwise.
     */
    private void setMode(int mode) {
        canvas.setMode(mode);
        btnMode.setText(mode == FreeCanvas.MODE_EDIT ? "EDIT" : "DRAW");
        canvas.repaint();
    }

    void pnlPalMousePressed(MouseEvent evt) {
        Palette pal = (Palette) evt.getSource();
        // The colour is taken from the swatch's background, so PALETTE reaches the canvas only
        // through the swatches; every swatch is repainted so that the old mark disappears.
        canvas.foreColor = pal.getBackground();
        for (int i = 0; i < pnlPal.length; i++) {
            pnlPal[i].setSelected(pnlPal[i] == pal);
            pnlPal[i].repaint();
        }
    }

    void popupTrigger(MouseEvent evt) {
        // Only an event the platform marks as the popup trigger opens the popup, placed at the
        // mouse position on the canvas.
        if (evt.isPopupTrigger()) {
            popEdit.show(canvas, evt.getX(), evt.getY());
        }
    }

    //
    // page files
    //

    /**
     * One line per element, in GraphElement4's to_string form. The name becomes the current one.
     */
    void save(String name) throws IOException {
        // read the field now: undo swaps the vector
        Vector graphs = canvas.graphs;
        // An exception while opening or writing skips the renaming below, so fileName and the
        // title change only after the whole page is written and the file closed; an empty page
        // writes an empty file.
        BufferedWriter writer = new BufferedWriter(new FileWriter(name));
        try {
            for (int i = 0; i < graphs.size(); i++) {
                // Each element is cast to GraphElement4, so the vector must hold nothing else.
                writer.write(((GraphElement4) graphs.elementAt(i)).to_string());
                writer.newLine();
            }
        } finally {
            writer.close();
        }
        fileName = name;
        setTitle(name);
    }

    /**
     * Replaces the page with the file's elements. The whole file is read first, so a missing file
     * or a bad line leaves the page as it was. The undo buffer is left as drawing leaves it, the
     * page less its newest element, which FreeCanvas.mousePressed relies on.
     */
    void open(String name) throws IOException {
        Vector elements = new Vector();
        BufferedReader reader = new BufferedReader(new FileReader(name));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank or whitespace-only lines are skipped; any other line must parse as an
                // element, or the whole open is abandoned.
                if (line.trim().length() > 0) {
                    elements.addElement(new GraphElement4(line));
                }
            }
        } finally {
            reader.close();
        }
        canvas.editClear();
        for (int i = 0; i < elements.size(); i++) {
            // Copying before each add keeps the buffer one element behind: with three elements,
            // the last copy, taken before the third add, holds the first two, so Undo right after
            // opening removes only the newest element.
            canvas.copyUndoBuf();
            canvas.graphs.addElement(elements.elementAt(i));
        }
        // The virtual screen is reset as after a resize, so that showPage's handleScroll gives the
        // bars the new screen size.
        canvas.resetScreenSize();
        canvas.update();
        fileName = name;
        showPage();
    }

    private void showPage() {
        setTitle(fileName == null ? "untitled" : fileName);
        canvas.repaint();
        handleScroll();
    }

    //
    // scrolling
    //
    public void handleScroll() {
        // The bars count pixels from the screen's left and top edges, the negated origin: with a
        // 200-pixel view on a 600-pixel screen and origin x -50, the horizontal bar gets value 50,
        // visible amount 200 and maximum 600, so its value can run from 0 to 400.
        Point origin = canvas.getOrigin();
        Dimension view = canvas.getSize();
        scbHorizontal.setValues(-origin.x, view.width, 0, canvas.getScreenWidth());
        scbVertical.setValues(-origin.y, view.height, 0, canvas.getScreenHeight());
    }

    void scrollBarChanged() {
        // The inverse of handleScroll: a bar value of 50 gives origin -50.
        canvas.setOrigin(-scbHorizontal.getValue(), -scbVertical.getValue());
    }

    /**
     * Moves the origin, kept between -(screen size - view size) and 0 as the overview keeps it.
     */
    private void scroll(int dx, int dy) {
        Point origin = canvas.getOrigin();
        Dimension view = canvas.getSize();
        // With a 200-pixel view on a 600-pixel screen, x stays within -400 to 0, so origin -390
        // with dx -20 becomes max(-410, -400) = -400; if the view is wider than the screen, the
        // lower bound is positive and min(0, ...) gives 0.
        canvas.setOrigin(Math.min(0, Math.max(origin.x + dx, view.width - canvas.getScreenWidth())),
                Math.min(0, Math.max(origin.y + dy, view.height - canvas.getScreenHeight())));
        handleScroll();
    }

    //
    // KeyListener: every action whose key name matches runs
    //
    public void keyPressed(KeyEvent evt) {
        // A bare key gives only its key text, such as "F11"; with a modifier held, the modifier
        // text and a plus sign come first, as in "Ctrl+S".
        String mod = KeyEvent.getKeyModifiersText(evt.getModifiers());
        String key = KeyEvent.getKeyText(evt.getKeyCode());
        if (mod.length() > 0) {
            key = mod + "+" + key;
        }
        // Arrow keys move two grid cells a press; Left and Up raise the origin toward 0 to show
        // the left and top of the screen, while Right and Down lower it.
        int step = canvas.MatrixSize * 2;
        // The checks run in the order written, so a key bound to two actions runs them in this
        // order.
        if (key.equals(KEY_LEFT)) {
            scroll(step, 0);
        }
        if (key.equals(KEY_RIGHT)) {
            scroll(-step, 0);
        }
        if (key.equals(KEY_UP)) {
            scroll(0, step);
        }
        if (key.equals(KEY_DOWN)) {
            scroll(0, -step);
        }
        if (key.equals(KEY_VIEW)) {
            // From edit mode the view key enters view mode, and a second press goes to draw mode,
            // not back to edit mode.
            setMode(canvas.getMode() == FreeCanvas.MODE_VIEW ? FreeCanvas.MODE_DRAW : FreeCanvas.MODE_VIEW);
        }
        if (key.equals(KEY_CR)) {
            canvas.indent();
        }
        if (key.equals(KEY_DELETE)) {
            canvas.editDelete();
        }
        if (key.equals(KEY_UNDO)) {
            canvas.undo();
        }
        if (key.equals(KEY_SAVE)) {
            // Save and Load reuse the menu path, dialogs and alerts included, by sending the
            // menu's own command to mitActionPerformed.
            mitActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Save..."));
        }
        if (key.equals(KEY_LOAD)) {
            mitActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Open..."));
        }
        if (key.equals(KEY_QUIT)) {
            quit();
        }
    }

    public void keyReleased(KeyEvent evt) {
    }

    public void keyTyped(KeyEvent evt) {
    }

    //
    // settings and quitting
    //

    /**
     * A missing file, or a missing or broken value, keeps the default.
     */
    private void loadSettings() {
        try {
            // Any exception is swallowed so that the window still opens; SettingsTest expects a
            // file with a malformed escape to leave even its valid lines unused.
            prop.load(propFile);
        } catch (Exception e) {
            // no settings yet
        }
        KEY_LEFT = setting("KEY_LEFT", KEY_LEFT);
        KEY_RIGHT = setting("KEY_RIGHT", KEY_RIGHT);
        KEY_UP = setting("KEY_UP", KEY_UP);
        KEY_DOWN = setting("KEY_DOWN", KEY_DOWN);
        KEY_VIEW = setting("KEY_VIEW", KEY_VIEW);
        KEY_CR = setting("KEY_CR", KEY_CR);
        KEY_DELETE = setting("KEY_DELETE", KEY_DELETE);
        KEY_UNDO = setting("KEY_UNDO", KEY_UNDO);
        KEY_SAVE = setting("KEY_SAVE", KEY_SAVE);
        KEY_LOAD = setting("KEY_LOAD", KEY_LOAD);
        KEY_QUIT = setting("KEY_QUIT", KEY_QUIT);
        // Each value goes both to the canvas and to the menu item that shows it, so the two start
        // in step.
        canvas.setInterval(setting("interval", canvas.getInterval()));
        // Only the exact text "true" checks Grid or Bold; anything else, or no value, leaves them
        // off.
        cbmGrid.setState(setting("grid", "false").equals("true"));
        canvas.setGridOn(cbmGrid.getState());
        cbmBold.setState(setting("bold", "false").equals("true"));
        canvas.setBold(cbmBold.getState());
        penWidth = setting("width", penWidth);
        canvas.setWidth(penWidth);
        // setScrollMode is called rather than the canvas's own method, so that the four scroll
        // items are checked to match.
        setScrollMode(setting("scroll", canvas.getScrollMode()));
    }

    private String setting(String key, String def) {
        String value = prop.getValue(key);
        // An empty value keeps the default, so a key name cannot be stored as empty: "KEY_UNDO="
        // leaves F11.
        return value.length() > 0 ? value : def;
    }

    private int setting(String key, int def) {
        try {
            // A value that is not an integer, such as "interval=fast" or "width=", keeps the
            // default by way of the NumberFormatException.
            return prop.getValueInt(key);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void quit() {
        // Every value that loadSettings reads is written back under the same key, so the next
        // window starts where this one ended.
        prop.setValue("KEY_LEFT", KEY_LEFT);
        prop.setValue("KEY_RIGHT", KEY_RIGHT);
        prop.setValue("KEY_UP", KEY_UP);
        prop.setValue("KEY_DOWN", KEY_DOWN);
        prop.setValue("KEY_VIEW", KEY_VIEW);
        prop.setValue("KEY_CR", KEY_CR);
        prop.setValue("KEY_DELETE", KEY_DELETE);
        prop.setValue("KEY_UNDO", KEY_UNDO);
        prop.setValue("KEY_SAVE", KEY_SAVE);
        prop.setValue("KEY_LOAD", KEY_LOAD);
        prop.setValue("KEY_QUIT", KEY_QUIT);
        prop.setValue("interval", String.valueOf(canvas.getInterval()));
        prop.setValue("grid", String.valueOf(cbmGrid.getState()));
        prop.setValue("bold", String.valueOf(cbmBold.getState()));
        prop.setValue("width", String.valueOf(penWidth));
        prop.setValue("scroll", String.valueOf(canvas.getScrollMode()));
        try {
            prop.flush(propFile);
        } catch (Exception e) {
            // the settings are lost; quitting goes on
        }
        // In applet mode only this frame is disposed and the hosting JVM keeps running; otherwise
        // the whole process exits.
        if (isAppletMode) {
            dispose();
        } else {
            System.exit(0);
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        // Closing saves the settings through quit instead of the default handling; every other
        // window event goes to Frame as usual.
        if (WindowEvent.WINDOW_CLOSING == e.getID()) {
            quit();
        } else {
            super.processWindowEvent(e);
        }
    }
}
