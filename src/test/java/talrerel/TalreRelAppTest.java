/*
 * Builds the application window and checks the table it shows: one row per id, five named columns,
 * the text of two rows, and the background colour given to a named row compared with an undefined
 * one. The window is found among open frames by its title, and its table by a depth-first walk of
 * the component tree. The frame is disposed even when an assertion fails.
 */
package talrerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class TalreRelAppTest {

  @Test
  public void windowShowsOneRowPerIdAndGreysUndefinedCells() throws Exception {
    // The constructor is expected to open the frame itself. The object is not kept, so the frame
    // is looked up by title.
    new TalreRelApp();
    JFrame frame = null;
    for ( Frame f : Frame.getFrames() ) {
      if ( TalreRelApp.APP_LABEL.equals(f.getTitle()) ) { frame = (JFrame) f; }
    }
    final JTable TABLE = findTable(frame);
    try {
      assertEquals(256, TABLE.getRowCount());
      final String[] NAMES = new String[TABLE.getColumnCount()];
      for ( int c = 0; c != NAMES.length; ++c ) { NAMES[c] = TABLE.getColumnName(c); }
      assertArrayEquals(
          new String[] { "UCS-1997", "UCS", "HNS-UCS-Ch", "Octet", "HNS-Name" }, NAMES);
      assertRow(TABLE, 0, " U+F000", " U+E000", "0", "hamfist");
      // Id 0x0f has no symbol, so both code columns show U+FFFF and the name column shows a
      // placeholder.
      assertRow(TABLE, 0x0f, " U+FFFF", " U+FFFF", "15", "   [ NONE ]");
      // White for a defined row, light grey for an undefined one.
      assertEquals(0xffffff, cellColour(TABLE, 0));
      assertEquals(0xd0d0d0, cellColour(TABLE, 0x0f));
    }
    finally { frame.dispose(); }
  }

  private static void assertRow(JTable t, int row, String u97, String ucs, String id, String nm) {
    assertEquals(u97, t.getValueAt(row, 0).toString());
    assertEquals(ucs, t.getValueAt(row, 1).toString());
    assertEquals(id, t.getValueAt(row, 3).toString());
    assertEquals(nm, t.getValueAt(row, 4).toString());
  }

  /** Paints the name cell of the row through the table's renderer; reads its right edge. */
  private static int cellColour(final JTable t, final int row) throws Exception {
    final BufferedImage IMG = new BufferedImage(160, 32, BufferedImage.TYPE_INT_RGB);
    // Rendering runs on the event thread, and invokeAndWait blocks until painting ends, so the
    // image is complete before it is read.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        final Component C = t.prepareRenderer(t.getCellRenderer(row, 4), row, 4);
        C.setBounds(0, 0, IMG.getWidth(), IMG.getHeight());
        C.paint(IMG.getGraphics());
      }
    });
    // A pixel 4 in from the right edge and halfway down is taken as the cell background. The mask
    // drops the alpha byte so the result compares with a plain RGB value.
    return 0xffffff & IMG.getRGB(IMG.getWidth() - 4, IMG.getHeight() / 2);
  }

  /**
   * Depth-first search that returns the first JTable found, or null if there is none. A null frame
   * fails both instanceof tests and also returns null.
   */
  private static JTable findTable(Component c) {
    if ( c instanceof JTable ) { return (JTable) c; }
    if ( c instanceof Container ) {
      for ( Component k : ((Container) c).getComponents() ) {
        final JTable T = findTable(k);
        if ( T != null ) { return T; }
      }
    }
    return null;
  }
}
