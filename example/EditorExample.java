import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import tallaNix.PropertyTest;
import tallaNix.jHLText;

/**
 * Opens the editor panel (inside tallaNix.PropertyTest) with a tallaNix.jHLText above it.
 * After the build: java -cp target/classes example/EditorExample.java
 */
public class EditorExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Editor example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new jHLText(), BorderLayout.NORTH);
            frame.add(new PropertyTest(), BorderLayout.CENTER);
            frame.setSize(800, 500);
            frame.setVisible(true);
        });
    }
}
