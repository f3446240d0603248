import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Example host for BootApplet: current JDKs have no applet viewer, so this puts the applet in a
 * Frame of its own. Run it with: java -cp target/classes examples/AppletHost.java
 * Closing this host's window ends the program; the windows that the applet opens do not.
 */
public class AppletHost {
    public static void main(String[] args) {
        BootApplet applet = new BootApplet();
        Frame frmHost = new Frame("Applet host");
        frmHost.add(applet);
        applet.init();
        frmHost.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                System.exit(0);
            }
        });
        frmHost.setSize(160, 80);
        frmHost.show();
    }
}
