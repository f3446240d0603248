import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

/**
 * Builds the real window with settings in a new temporary home, and drives it as its parts do.
 */
public abstract class WindowTestBase {
    protected File home;
    protected Ap ap;
    protected FreeCanvas canvas;

    @Before
    public void setUp() throws Exception {
        home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        ap = show(new Ap());
        canvas = ap.canvas;
    }

    @After
    public void tearDown() {
        ap.dispose();
    }

    /** Shows the window and waits for the canvas' first paint. */
    static Ap show(Ap ap) throws Exception {
        ap.show();
        for (int i = 0; ap.canvas.imgback == null && i < 100; i++) {
            Thread.sleep(50);
        }
        EventQueue.invokeAndWait(() -> { });
        return ap;
    }

    /** A drag as the mouse gives it: the release comes where the last drag was. */
    void stroke(int x0, int y0, int x1, int y1) {
        canvas.mousePressed(x0, y0);
        canvas.mouseDragged((x0 + x1) / 2, (y0 + y1) / 2);
        canvas.mouseDragged(x1, y1);
        canvas.mouseReleased(x1, y1);
    }

    ImgButton button(String text) {
        for (Component c : ap.pnlTool.getComponents()) {
            if (c instanceof ImgButton && ((ImgButton) c).getText().equals(text)) {
                return (ImgButton) c;
            }
        }
        throw new AssertionError("no button " + text);
    }

    void press(ImgButton btn) {
        btn.dispatchEvent(new ActionEvent(btn, ActionEvent.ACTION_PERFORMED, btn.getActionCommand()));
    }

    MenuItem item(String label) {
        MenuBar bar = ap.getMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            Menu menu = bar.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j).getLabel().equals(label)) {
                    return menu.getItem(j);
                }
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Chooses a menu item, or a check item, which it also checks. */
    void choose(String label) {
        MenuItem mit = item(label);
        if (mit instanceof java.awt.CheckboxMenuItem) {
            java.awt.CheckboxMenuItem cbm = (java.awt.CheckboxMenuItem) mit;
            cbm.setState(true);
            cbm.dispatchEvent(new ItemEvent(cbm, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
        } else {
            mit.dispatchEvent(new ActionEvent(mit, ActionEvent.ACTION_PERFORMED, mit.getActionCommand()));
        }
    }

    /** A key pressed on the canvas, given to the key listeners that it has. */
    void key(int code, int modifiers) {
        KeyEvent evt = new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
        for (java.awt.event.KeyListener listener : canvas.getKeyListeners()) {
            listener.keyPressed(evt);
        }
    }

    /** Runs an action that opens a modal dialog, as the event thread would, without waiting. */
    static Thread start(Runnable action) {
        Thread t = new Thread(action);
        t.start();
        return t;
    }

    static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        fail("no " + type.getName() + " shown");
        return null;
    }

    static void close(Window w) {
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Chooses a menu item that asks in an InputBox, answers it, closes the Alert that must follow
     * where one is expected, and waits for the action to end.
     */
    void answer(String label, String text, boolean alert) throws Exception {
        Thread t = start(() -> choose(label));
        InputBox box = waitFor(InputBox.class);
        box.setMessage(text);
        close(box);
        if (alert) {
            close(waitFor(Alert.class));
        }
        t.join(5000);
        assertFalse("the action still waits on a dialog", t.isAlive());
    }

    File file(String name) {
        return new File(home, name);
    }
}
