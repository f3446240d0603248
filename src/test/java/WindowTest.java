/*
 * Runs a shown Ap through mouse, key, button and menu input, then checks the canvas's page, mode
 * and origin and the scrollbars' values. Strokes, presses and keys come from WindowTestBase
 * helpers, while some tests call the canvas's mouse methods directly to make rubber bands and
 * overview clicks. The last tests feed the pen handler a file of records in place of a device and
 * check that one stroke through the recorded points results.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * The window's jobs: start, draw, colour, mode, delete, undo, new page, CR, scroll, auto-scroll,
 * overview, the pen device's records, and its fallback to the mouse.
 */
public class WindowTest extends WindowTestBase {

    @Test
    public void mainOpensTheWindowWithItsParts() throws Exception {
        // The window from WindowTestBase is replaced by the one main builds, found by polling the
        // open frames up to 100 times, 50 ms apart.
        ap.dispose();
        Ap.main(new String[0]);
        ap = null;
        for (int i = 0; ap == null && i < 100; i++) {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Ap && f.isShowing()) {
                    ap = (Ap) f;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(ap);
        assertEquals("untitled", ap.getTitle());
        for (String text : new String[] {"DRAW", "CR", "DEL", "PG+", "Save"}) {
            assertTrue(button(text).isShowing());
        }
        assertEquals(Color.black, ap.pnlPal[0].getBackground());
        assertTrue(ap.pnlPal[0].isSelected());
        assertTrue(ap.canvas.isShowing());
        // The canvas sits at the top-left corner of pnlMain.
        assertEquals(new Point(0, 0), ap.canvas.getLocation());
        assertTrue(ap.scbVertical.isShowing() && ap.scbHorizontal.isShowing());
        // The three menus are File, Edit and Options.
        assertEquals(3, ap.getMenuBar().getMenuCount());
    }

    @Test
    public void dragDrawsAStrokeInTheSelectedColour() {
        stroke(20, 20, 80, 60);
        assertEquals(1, canvas.graphs.size());
        GraphElement4 elm = (GraphElement4) canvas.graphs.elementAt(0);
        assertEquals(Color.black, elm.color);
        // The stroke ends at the drag's end point.
        assertEquals(new Point(80, 60), new Point(elm.xpoints[elm.npoints - 1], elm.ypoints[elm.npoints - 1]));
    }

    @Test
    public void paletteSetsTheColourAndMovesTheMark() {
        Palette red = ap.pnlPal[1];
        // A press on the second swatch, which PALETTE colours red.
        red.dispatchEvent(new MouseEvent(red, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
        assertEquals(red.getBackground(), canvas.foreColor);
        assertTrue(red.isSelected());
        assertFalse(ap.pnlPal[0].isSelected());
        stroke(20, 20, 80, 60);
        assertEquals(red.getBackground(), ((GraphElement4) canvas.graphs.elementAt(0)).color);
    }

    @Test
    public void modeButtonTogglesEditModeAndItsText() {
        press(ap.btnMode);
        assertEquals(FreeCanvas.MODE_EDIT, canvas.getMode());
        assertEquals("EDIT", ap.btnMode.getText());
        press(ap.btnMode);
        assertEquals(FreeCanvas.MODE_DRAW, canvas.getMode());
        assertEquals("DRAW", ap.btnMode.getText());
    }

    @Test
    public void rubberBandSelectsAndDeleteRemovesOnlyInEditMode() {
        stroke(20, 20, 40, 40);
        stroke(100, 100, 140, 140);
        // DEL in draw mode leaves both strokes.
        press(button("DEL"));
        assertEquals(2, canvas.graphs.size());
        press(ap.btnMode);
        // A band from (90,90) to (150,150) encloses only the second stroke.
        canvas.mousePressed(90, 90);
        canvas.mouseDragged(95, 95);
        canvas.mouseReleased(150, 150);
        choose("Delete");
        assertEquals(1, canvas.graphs.size());
        assertEquals(20, ((GraphElement4) canvas.graphs.elementAt(0)).xpoints[0]);
        // a click with no drag selects nothing
        canvas.mousePressed(60, 60);
        canvas.mouseReleased(60, 60);
        choose("Delete");
        assertEquals(1, canvas.graphs.size());
    }

    @Test
    public void undoFromMenuAndKeySwapsBackAndForth() {
        stroke(20, 20, 40, 40);
        choose("Undo");
        assertEquals(0, canvas.graphs.size());
        // F11, the default undo key, swaps the page back, so a second undo brings the stroke back.
        key(KeyEvent.VK_F11, 0);
        assertEquals(1, canvas.graphs.size());
    }

    @Test
    public void newPageClearsUndoablyAndForgetsTheFile() throws Exception {
        stroke(20, 20, 40, 40);
        ap.save(file("page.txt").getPath());
        press(button("PG+"));
        assertEquals(0, canvas.graphs.size());
        assertEquals("untitled", ap.getTitle());
        assertEquals(null, ap.fileName);
        choose("Undo");
        assertEquals(1, canvas.graphs.size());
    }

    @Test
    public void crIndentsInDrawModeAndEnterDeletesInEditMode() {
        // cell is one grid cell, the distance CR moves the origin up.
        int cell = canvas.MatrixSize;
        stroke(20, 200, 120, 240);
        press(button("CR"));
        assertEquals(new Point(0, -cell), canvas.getOrigin());
        assertEquals(cell, ap.scbVertical.getValue());
        press(ap.btnMode);
        // A band over the whole stroke followed by Enter: in edit mode it deletes and leaves the
        // origin where it was.
        canvas.mousePressed(0, 0);
        canvas.mouseDragged(1, 1);
        canvas.mouseReleased(200, 240);
        key(KeyEvent.VK_ENTER, 0);
        assertEquals(0, canvas.graphs.size());
        assertEquals(new Point(0, -cell), canvas.getOrigin());
        press(ap.btnMode);
        stroke(20, 200, 120, 240);
        // Back in draw mode Enter indents again, so the origin and the bar move a second cell.
        key(KeyEvent.VK_ENTER, 0);
        assertEquals(1, canvas.graphs.size());
        assertEquals(new Point(0, -2 * cell), canvas.getOrigin());
        assertEquals(2 * cell, ap.scbVertical.getValue());
    }

    @Test
    public void scrollBarsAndArrowKeysMoveTheOriginWithinTheScreen() {
        assertEquals(canvas.getScreenWidth(), ap.scbHorizontal.getMaximum());
        assertEquals(canvas.getSize().width, ap.scbHorizontal.getVisibleAmount());
        // Setting a bar's value from code fires no adjustment event, so scrollBarChanged is called
        // by hand.
        ap.scbHorizontal.setValue(50);
        ap.scrollBarChanged();
        assertEquals(new Point(-50, 0), canvas.getOrigin());
        int step = 2 * canvas.MatrixSize;
        // Left adds one step to x, and the result is clamped at 0.
        key(KeyEvent.VK_LEFT, 0);
        assertEquals(new Point(0, 0), canvas.getOrigin());
        key(KeyEvent.VK_DOWN, 0);
        assertEquals(new Point(0, -step), canvas.getOrigin());
        assertEquals(step, ap.scbVertical.getValue());
        // Twenty Right presses reach the clamp, the view width minus the screen width.
        for (int i = 0; i < 20; i++) {
            key(KeyEvent.VK_RIGHT, 0);
        }
        assertEquals(canvas.getSize().width - canvas.getScreenWidth(), canvas.getOrigin().x);
        // From -step the first Up reaches 0, and the second stays there.
        key(KeyEvent.VK_UP, 0);
        key(KeyEvent.VK_UP, 0);
        assertEquals(0, canvas.getOrigin().y);
    }

    @Test
    public void autoScrollItemsKeepOneChecked() {
        choose("Vertical");
        assertEquals(FreeCanvas.SCROLL_VERTICAL, canvas.getScrollMode());
        choose("Both");
        assertEquals(FreeCanvas.SCROLL_BOTH, canvas.getScrollMode());
        assertFalse(ap.cbmVertical.getState());
        // Unchecking the checked Both item by hand still leaves it checked, because setScrollMode
        // rechecks the current mode.
        ap.cbmBoth.setState(false);
        ap.cbmBoth.dispatchEvent(new ItemEvent(ap.cbmBoth, ItemEvent.ITEM_STATE_CHANGED, "Both", ItemEvent.DESELECTED));
        assertTrue(ap.cbmBoth.getState());
        choose("None");
        assertEquals(FreeCanvas.SCROLL_NONE, canvas.getScrollMode());
        assertFalse(ap.cbmBoth.getState());
    }

    @Test
    public void overviewFromKeyOrMenuAndAClickReturnsToDrawMode() {
        // Escape switches between view mode and draw mode.
        key(KeyEvent.VK_ESCAPE, 0);
        assertEquals(FreeCanvas.MODE_VIEW, canvas.getMode());
        key(KeyEvent.VK_ESCAPE, 0);
        assertEquals(FreeCanvas.MODE_DRAW, canvas.getMode());
        // From edit mode View goes straight to view mode; the button reads DRAW in every mode
        // except edit.
        press(ap.btnMode);
        choose("View");
        assertEquals(FreeCanvas.MODE_VIEW, canvas.getMode());
        assertEquals("DRAW", ap.btnMode.getText());
        // A release at the bottom-right corner in view mode returns to draw mode with the origin
        // moved to a negative x, and the bar follows it.
        canvas.mouseReleased(canvas.getSize().width, canvas.getSize().height);
        assertEquals(FreeCanvas.MODE_DRAW, canvas.getMode());
        assertTrue(canvas.getOrigin().x < 0);
        assertEquals(-canvas.getOrigin().x, ap.scbHorizontal.getValue());
    }

    @Test
    public void keysNamedWithModifiersRunTheirAction() throws Exception {
        // Ctrl+S reaches the Save branch; the key runs on its own thread because the box blocks.
        Thread t = start(() -> key(KeyEvent.VK_S, InputEvent.CTRL_MASK));
        InputBox box = waitFor(InputBox.class);
        assertEquals("Save", box.getTitle());
        // An empty answer saves nothing, and the thread must then finish.
        box.setMessage("");
        close(box);
        t.join(5000);
        assertFalse(t.isAlive());
    }

    @Test
    public void penDeviceIsAbsentSoTheCanvasTakesTheMouse() {
        // With no pen device the canvas takes its own mouse and motion events.
        assertTrue(Arrays.asList(canvas.getMouseListeners()).contains(canvas));
        assertTrue(Arrays.asList(canvas.getMouseMotionListeners()).contains(canvas));
    }

    @Test
    public void penRecordsDrawAStrokeThroughTheirPoints() throws Exception {
        // With the device, the canvas takes no mouse motion: the pen handler drags itself.
        canvas.removeMouseMotionListener(canvas);
        ZPenEventHandler pen = new ZPenEventHandler(canvas);
        pen._calibrate_data = new int[] {1, 0, 0, 0, 1, 0, 1};
        Point at = canvas.getLocationOnScreen();
        // The last point repeats the third with pressure 0, which ends the stroke.
        int[][] points = {{20, 30}, {50, 70}, {90, 60}, {90, 60}};
        // 8 bytes a record, little-endian: pressure (0 last: pen up), raw y from the bottom, raw x
        ByteBuffer records = ByteBuffer.allocate(8 * points.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < points.length; i++) {
            // Pressure is 1 on every record except the last; screen positions are the canvas's
            // location on screen plus each point, and y is written counting up from the bottom as
            // the record's layout requires.
            records.putShort((short) (i < points.length - 1 ? 1 : 0))
                    .putShort((short) (479 - at.y - points[i][1]))
                    .putShort((short) (at.x + points[i][0])).putShort((short) 0);
        }
        File file = file("pen");
        Files.write(file.toPath(), records.array());
        pen._input = new FileInputStream(file);
        // Each emitMouseEvent call reads one record.
        for (int i = 0; i < points.length; i++) {
            pen.emitMouseEvent();
        }
        // Waits until the events the handler queued have been dispatched before the page is
        // checked.
        EventQueue.invokeAndWait(() -> { });
        assertEquals(1, canvas.graphs.size());
        GraphElement4 elm = (GraphElement4) canvas.graphs.elementAt(0);
        // All four records give points, the repeated last one included.
        assertEquals(points.length, elm.npoints);
        for (int i = 0; i < points.length; i++) {
            assertEquals(new Point(points[i][0], points[i][1]), new Point(elm.xpoints[i], elm.ypoints[i]));
        }
    }
}
