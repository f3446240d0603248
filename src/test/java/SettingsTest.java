/*
 * Checks round trips by building a second Ap, which reads the properties file that the first one
 * wrote when it quit, and disposing it without showing it. Broken files are written by hand into
 * the same temporary home to check the defaults.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Keys, the Keys dialog, settings and quitting. Every window here is in applet mode before it
 * quits, so that quitting leaves the test's JVM running.
 */
public class SettingsTest extends WindowTestBase {

    @Test
    public void keysDialogChangesAKeyAtOnce() throws Exception {
        stroke(10, 10, 50, 50);
        choose("Keys...");
        KeyConfigBox box = waitFor(KeyConfigBox.class);
        // Component 15 of the box's first container is the field the test takes as Undo's.
        TextField undo = (TextField) ((Container) box.getComponent(0)).getComponent(15);
        // A single click at (2,2) on the field comes first, then F2 is pressed on the box.
        undo.dispatchEvent(new MouseEvent(undo, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
        box.keyPressed(new KeyEvent(undo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED));
        close(box);
        box.dispose();
        assertEquals("F2", ap.KEY_UNDO);
        // The new key works without reopening anything: F2 undoes the stroke.
        key(KeyEvent.VK_F2, 0);
        assertEquals(0, canvas.graphs.size());
    }

    @Test
    public void settingsAreWrittenAtQuitAndReadAtStart() throws Exception {
        ap.KEY_UNDO = "F2";
        choose("Grid");
        choose("Bold");
        choose("Vertical");
        answer("Width...", "4", false);
        canvas.setInterval(100);
        // Applet mode comes first, so Quit disposes the window instead of exiting.
        ap.setAppletMode();
        choose("Quit");
        assertFalse(ap.isDisplayable());
        // A fresh window reads the file just written and is disposed without being shown.
        Ap next = new Ap();
        next.dispose();
        assertEquals("F2", next.KEY_UNDO);
        // Keys left unchanged come back as their defaults.
        assertEquals("Ctrl+Q", next.KEY_QUIT);
        assertTrue(next.cbmGrid.getState() && next.cbmBold.getState());
        assertEquals(4, next.penWidth);
        assertEquals(100, next.canvas.getInterval());
        assertEquals(FreeCanvas.SCROLL_VERTICAL, next.canvas.getScrollMode());
        assertTrue(next.cbmVertical.getState());
        assertFalse(next.cbmNone.getState());
    }

    @Test
    public void missingOrBrokenSettingsKeepTheDefaults() throws Exception {
        assertEquals("F11", ap.KEY_UNDO);
        assertEquals(200, canvas.getInterval());
        assertTrue(ap.cbmNone.getState() && !ap.cbmGrid.getState());
        // interval is not a number, and width and KEY_UNDO are empty, so those keep their
        // defaults, while scroll=2 is taken and checks Horizontal.
        Files.write(file(".notes.properties").toPath(), "interval=fast\nwidth=\nKEY_UNDO=\nscroll=2\n".getBytes());
        Ap next = new Ap();
        next.dispose();
        assertEquals("F11", next.KEY_UNDO);
        assertEquals(200, next.canvas.getInterval());
        assertEquals(0, next.penWidth);
        assertTrue(next.cbmHorizontal.getState());
        // A malformed escape spoils the whole file: even the valid KEY_UNDO line goes unused.
        Files.write(file(".notes.properties").toPath(), "\\uZZZZ=1\nKEY_UNDO=F2\n".getBytes());
        next = new Ap();
        next.dispose();
        assertEquals("F11", next.KEY_UNDO);
    }

    @Test
    public void quitKeyAndClosingTheWindowOnlyDisposeInAppletMode() throws Exception {
        ap.setAppletMode();
        key(KeyEvent.VK_Q, InputEvent.CTRL_MASK);
        assertFalse(ap.isDisplayable());
        // Quitting by key still wrote the settings file.
        assertTrue(file(".notes.properties").exists());
        Ap next = show(new Ap());
        next.setAppletMode();
        close(next);
        assertFalse(next.isDisplayable());
    }
}
