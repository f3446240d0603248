/*
 * Keeps string settings in a Properties table that can be loaded from a named file and written
 * back to one. Reading a missing key returns an empty string.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

//
// Property Control
//
//   read/write Simple Propertys
//

public class PropertyControl {
    public PropertyControl(String fileName) throws Exception {
        load(fileName);
    }

    public PropertyControl() {

    }

    Properties prop = new Properties();

    public void load(String fileName) throws Exception {
        FileInputStream in = new FileInputStream(fileName);
        try {
            // The stream is closed whether or not loading succeeds; a missing file throws from the
            // FileInputStream constructor.
            prop.load(in);
        } finally {
            in.close();
        }
    }

    public int getValueInt(String key) {
        String val = getValue(key);
        // A missing key yields "", which makes parseInt throw NumberFormatException, as does any
        // non-numeric value.
        return Integer.parseInt(val);
    }

    public String getValue(String key) {
        return prop.getProperty(key, "");
    }

    public void setValue(String key, String value) {
        prop.put(key, value);
    }

    public void flush(String fileName) throws Exception {
        FileOutputStream out = new FileOutputStream(fileName);
        try {
            // The file name is written as the header comment of the saved file.
            prop.save(out, fileName);
        } finally {
            out.close();
        }
    }
}
