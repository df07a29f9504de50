/*
 * Starts the HamNoSys symbol display: it builds one HamUCSMapper, wraps it in a table model, and
 * configures a JTable whose renderers use the mapper's fonts. A single checker is shared by all
 * renderers and dims cells by looking each row's index up in the mapper's tables. The finished
 * table is handed to TalreRelGUI for display. The nested value classes exist so that the table can
 * pick a renderer by column class.
 */
package talrerel;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class TalreRelApp {
  
  public static final String APP_LABEL = "HamNoSys Symbol Display";
  
  public static void main(String[] args) {
    System.out.println(APP_LABEL);
    new TalreRelApp();
  }
  
  
  public TalreRelApp() {
    // The mapper must be assigned before makeHUTable runs, because the model and the renderer
    // fonts read it.
    HAM_UCS_MAPPER = new HamUCSMapper();
    JTable hutable = makeHUTable();
    new TalreRelGUI(hutable);
  }
  
  
  private final HamUCSMapper HAM_UCS_MAPPER;
  private final HNSCellDefinedChecker CELL_DEF_CHECKER 
                                        = new HNSCellDefinedChecker() {
        // The row is the symbol index. Columns 0 and the Octet column follow the 1997 table,
        // column 1 follows the 2001 table, and every other column follows the main UCS table. The
        // mapper field is read at call time, so creating this checker before the constructor
        // assigns the field is harmless.
        public boolean isUndefined(int row, int col) {
          final char hch = HAM_UCS_MAPPER.hamUCSFontChar(row);
          final char h97ch = HAM_UCS_MAPPER.ham1997FontChar(row);
          final char h01ch = HAM_UCS_MAPPER.ham2001FontChar(row);
          return TalreRelModel.COL_U_97 != col && TalreRelModel.COL_OCT != col
                    ? ( TalreRelModel.COL_UCS == col )
                        ? (h01ch == HamUCSMapper.UCS_UNDEFINED)
                        : hch == HamUCSMapper.UCS_UNDEFINED
                    : h97ch == HamUCSMapper.UCS_UNDEFINED;
        }
      };
  
  
  private JTable makeHUTable() {
    final HamUCSAbstractTableModel tm
                = new TalreRelModel(HAM_UCS_MAPPER);
    final int[] twidths = tm.getWidths();
    final int N_COL = twidths.length;
    final JTable t = new JTable(tm);
    int w = 0;
    // Columns are looked up by name, so the column names must be distinct. The widths also add up
    // to the viewport width, 402 pixels.
    for ( int i = 0; i != N_COL; i++ ) {
      final TableColumn col = t.getColumn(t.getColumnName(i));
      col.setPreferredWidth(twidths[i]);
      w += twidths[i];
    }
    final Font ssfont = new Font("SansSerif", Font.PLAIN, 12),
               monofont = new Font("Monospaced", Font.PLAIN, 14);
    // The Octet and name columns get their own sans-serif renderers, and these take precedence
    // over the class-based defaults set below.
    t.getColumn(tm.getColumnName(N_COL - 2)).setCellRenderer(
                        makeHUCellRenderer(ssfont));
    t.getColumn(tm.getColumnName(N_COL - 1)).setCellRenderer(
                        makeHUCellRenderer(ssfont));
    t.setDefaultRenderer(HNSCharacter.class, 
                          makeHUCellRenderer( HAM_UCS_MAPPER.hamUCSFont() )
                    );
    t.setDefaultRenderer(UCSCharacterLabel.class, 
                          makeHUCellRenderer(monofont));
    t.setDefaultRenderer(HNS1997Char.class, 
                          makeHUCellRenderer( HAM_UCS_MAPPER.ham1997Font() )
                    );
    t.setDefaultRenderer(HNS2001Char.class, 
                          makeHUCellRenderer( HAM_UCS_MAPPER.ham2001Font() )
                    );
    // The viewport height of 34 * 16 = 544 pixels shows about 17 rows at the 32-pixel row height.
    t.setPreferredScrollableViewportSize(new Dimension(w, 34 * 16));
    t.setRowHeight(32);
    return t;
  }
  
  
  private HamUCSCellRenderer makeHUCellRenderer(Font font) {
    return new HamUCSCellRenderer(font, CELL_DEF_CHECKER);
  }
  
  
  
  
  
  public static class UCSCharacterLabel {
    private final char U_CH;
    
    public UCSCharacterLabel(char ch) { U_CH = ch; }
    
    public String toString() {
      // Masked to 16 bits and padded to four hex digits, so 0xe001 prints " U+E001" and
      // UCS_UNDEFINED prints " U+FFFF".
      return String.format(" U+%04X", (0xffff & U_CH));
    }
  }
  
  
  public static class HNSCharacter {
    private final char HNS_CHAR;
    
    public HNSCharacter(char hc) { HNS_CHAR = hc; }
    
    public String toString() { return "  " + HNS_CHAR; }
  }
  
  
  public static class HNS1997Char {
    private final char HNS_1997_CHAR;
    
    public HNS1997Char(char h97ch) { HNS_1997_CHAR = h97ch; }
    
    public String toString() { return "  " + HNS_1997_CHAR; }
  }
  
  
  public static class HNS2001Char {
    private final char HNS_2001_CHAR;
    
    public HNS2001Char(char h01ch) { HNS_2001_CHAR = h01ch; }
    
    public String toString() { return "  " + HNS_2001_CHAR; }
  }
  
  
  
  
  public static interface HNSCellDefinedChecker {
    public boolean isUndefined(int row, int col);
  }
  
  
  abstract public static class HamUCSAbstractTableModel
                                        extends AbstractTableModel 
  {
    /**
     * Returns one preferred width per column, in model column order.
     */
    abstract public int[] getWidths();
  }
  
  
}
