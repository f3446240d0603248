/*
 * Checks that BootApplet's first component is a button that opens an Ap window, that quitting that
 * window disposes it without ending the JVM, and that a second press builds a new window.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.nio.file.Files;

import org.junit.Test;

public class BootAppletTest {

    private static void press(Button btn) {
        btn.dispatchEvent(new ActionEvent(btn, ActionEvent.ACTION_PERFORMED, btn.getLabel()));
    }

    @Test
    public void buttonOpensAWindowWhoseQuittingLeavesTheHostRunning() throws Exception {
        // user.home points at a temporary directory before any Ap exists, so quit writes its
        // settings there.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        BootApplet applet = new BootApplet();
        applet.init();
        Button btn = (Button) applet.getComponent(0);
        press(btn);
        Ap first = applet.ap;
        assertTrue(first.isShowing());
        first.quit();
        assertFalse(first.isDisplayable());
        press(btn);
        assertNotSame(first, applet.ap);
        assertTrue(applet.ap.isShowing());
        applet.ap.dispose();
    }
}
