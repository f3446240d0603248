/*
 * Drives a shown Ap through its menus and checks the results on the canvas, in saved files and in
 * the drawn background image. Where a test handles a dialog itself, the menu item runs on a thread
 * from start, because the box blocks until it closes; the test finds the box, sets it, closes it
 * and joins the thread. Polls of the background image allow for drawing that lands after the menu
 * action returns.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The menus' jobs: grid, bold and width, response, saving, opening and exporting pages, and the
 * popup.
 */
public class PageTest extends WindowTestBase {

    @Test
    public void gridShowsAndBoldStrokesAreBold() throws Exception {
        choose("Grid");
        int rgb = 0;
        // Polls up to 100 times, 20 ms apart, for the grid's colour at the top-left pixel; the
        // mask drops the alpha byte.
        for (int i = 0; rgb != 0xccffff && i < 100; i++) {
            Thread.sleep(20);
            rgb = ((BufferedImage) canvas.imgback).getRGB(0, 0) & 0xffffff;
        }
        assertEquals(0xccffff, rgb);
        choose("Bold");
        stroke(20, 20, 80, 60);
        // Bold is taken when a stroke is drawn, so the stroke made after choosing it is bold.
        assertTrue(((GraphElement4) canvas.graphs.elementAt(0)).isBold);
    }

    @Test
    public void widthTakesANumberIgnoresCancelAndAlertsOnText() throws Exception {
        answer("Width...", "4", false);
        assertEquals(4, ap.penWidth);
        stroke(20, 20, 80, 60);
        assertEquals(4, ((GraphElement4) canvas.graphs.elementAt(0))._width);
        // An empty answer changes nothing, and "wide" raises the alert; penWidth is still 4 after
        // both.
        answer("Width...", "", false);
        answer("Width...", "wide", true);
        assertEquals(4, ap.penWidth);
    }

    @Test
    public void responseSliderSetsTheInterval() throws Exception {
        // The Response box blocks until it closes, so the item runs on its own thread, which is
        // joined after the box is closed.
        Thread t = start(() -> choose("Response..."));
        SliderBox box = waitFor(SliderBox.class);
        assertEquals(canvas.getInterval(), box.getValue());
        box.setValue(100);
        close(box);
        t.join(5000);
        assertEquals(100, canvas.getInterval());
    }

    private String[] lines() {
        String[] lines = new String[canvas.graphs.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((GraphElement4) canvas.graphs.elementAt(i)).to_string();
        }
        return lines;
    }

    @Test
    public void savedPageOpensAgainTheSameAndUndoAfterAStrokeGivesItBack() throws Exception {
        stroke(10, 10, 50, 50);
        canvas.foreColor = Color.red;
        canvas.setWidth(4);
        stroke(60, 60, 90, 120);
        // lines() gives the page in its saved form, so two pages compare equal when every element
        // prints the same.
        String[] page = lines();
        String path = file("page.txt").getPath();
        answer("Save...", path, false);
        assertEquals(path, ap.getTitle());
        assertEquals(2, Files.readAllLines(new File(path).toPath()).size());
        choose("New");
        answer("Open...", path, false);
        assertArrayEquals(page, lines());
        // The reopened page prints the same as the saved one, and the second stroke's colour
        // survives the round trip.
        assertEquals(Color.red, ((GraphElement4) canvas.graphs.elementAt(1)).color);
        assertEquals(path, ap.fileName);
        stroke(100, 20, 150, 40);
        // The new stroke is the newest element, so Undo restores the page exactly as opened.
        choose("Undo");
        assertArrayEquals(page, lines());
    }

    @Test
    public void missingFileBadLineOrUnwritableFileAlertsAndKeepsThePage() throws Exception {
        stroke(10, 10, 50, 50);
        File bad = file("bad.txt");
        Files.write(bad.toPath(), "time:0 color:-16777216 width:1 p:1,2 p:3,4 \ncolor:red p:5,6\n".getBytes());
        // A missing file, a file whose second line cannot be parsed, and a save path under a
        // regular file each bring an alert.
        answer("Open...", file("none.txt").getPath(), true);
        answer("Open...", bad.getPath(), true);
        answer("Save...", new File(bad, "page.txt").getPath(), true);
        // None of the three touched the page or the name: the first stroke is still the only
        // element, and the page is still untitled.
        assertEquals(1, canvas.graphs.size());
        assertEquals(10, ((GraphElement4) canvas.graphs.elementAt(0)).xpoints[0]);
        assertNull(ap.fileName);
    }

    @Test
    public void anElementWithNoPointsLeavesTheRestOfThePageDrawn() throws Exception {
        File page = file("page.txt");
        // The first element has no points; the second is a line from (10,10) to (50,10).
        Files.write(page.toPath(), "time:0 color:-16777216 width:2 \ntime:0 color:-65536 width:1 p:10,10 p:50,10 \n".getBytes());
        answer("Open...", page.getPath(), false);
        int rgb = 0;
        // (30,10) lies on the second element's line, so it is coloured only if drawing went on
        // past the empty element.
        for (int i = 0; rgb != 0xff0000 && i < 100; i++) {
            Thread.sleep(20);
            rgb = ((BufferedImage) canvas.imgback).getRGB(30, 10) & 0xffffff;
        }
        assertEquals(0xff0000, rgb);
    }

    @Test
    public void exportedPdfHasItsObjectsAtTheXrefOffsets() throws Exception {
        stroke(10, 10, 50, 50);
        Thread t = start(() -> choose("Export PDF..."));
        InputBox box = waitFor(InputBox.class);
        assertEquals("untitled.pdf", box.getMessage());
        File out = file("page.pdf");
        box.setMessage(out.getPath());
        close(box);
        t.join(5000);
        // ISO-8859-1 maps each byte to one char, so string indexes equal the byte offsets in the
        // xref table.
        String pdf = new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1);
        // Adding 1 skips the newline, so xref is the offset of the word xref itself.
        int xref = pdf.indexOf("\nxref\r\n") + 1;
        String[] footer = pdf.substring(xref).split("\r\n");
        for (int i = 1; i <= 4; i++) {
            // footer[0] is "xref", footer[1] the subsection header and footer[2] the entry for
            // object 0, so object i's entry is footer[2 + i], whose first 10 digits give its byte
            // offset.
            int offset = Integer.parseInt(footer[2 + i].substring(0, 10));
            assertTrue("object " + i, pdf.startsWith(i + " 0 obj", offset));
        }
        // The line before the last holds the startxref value, which must point at the xref
        // keyword.
        assertEquals(xref, Integer.parseInt(footer[footer.length - 2]));
    }

    @Test
    public void popupOffersTheEditMenusActions() {
        assertSame(canvas, ap.popEdit.getParent());
        stroke(10, 10, 50, 50);
        // Popup items keep the order they were added in: 0 is Undo and 2 is View.
        MenuItem undo = ap.popEdit.getItem(0);
        undo.dispatchEvent(new ActionEvent(undo, ActionEvent.ACTION_PERFORMED, undo.getActionCommand()));
        assertEquals(0, canvas.graphs.size());
        MenuItem view = ap.popEdit.getItem(2);
        view.dispatchEvent(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, view.getActionCommand()));
        assertEquals(FreeCanvas.MODE_VIEW, canvas.getMode());
    }
}
