/*
 * Supplies a fixed table model with one row per symbol index, 0 to 255, built once from a
 * HamUCSMapper. Each row holds the 1997 code label, the UCS code label, the symbol glyph, the
 * index and the name. The table picks renderers from each column's value class.
 */
package talrerel;

import talrerel.TalreRelApp.HNSCharacter;
import talrerel.TalreRelApp.HamUCSAbstractTableModel;
import talrerel.TalreRelApp.UCSCharacterLabel;

public class TalreRelModel extends HamUCSAbstractTableModel {
  private static final int N_ROW = HamUCSMapper.HAM_ID_LIMIT;
  
  /**
   * Constants set to -1 name columns that the table does not have. populateTable fills only the
   * non-negative ones, and the name column sits at COL_HNS + 2, index 4.
   */
  public  static final int COL_U_97 = 0,
                           COL_U_01 = -1,
                           COL_UCS = 1,
                           COL_H_97 = -1,
                           COL_HNS = 2,
                           COL_OCT = 3;
  private static final String[] COL_NAMES 
            = new String[] { 
                "UCS-1997", "UCS", "HNS-UCS-Ch",
                "Octet", "HNS-Name"
              };
  private static final int[] COL_WIDTHS = new int[] {64, 64, 78, 36, 160};
  private static final int   N_COLUMNS = COL_NAMES.length;
  
  private final Object[][] T_DATA 
                            = new Object[N_ROW][N_COLUMNS];
  
  
  public TalreRelModel(HamUCSMapper humap) {
    populateTable(humap);
  }
  
  
  protected void populateTable(HamUCSMapper humap) {
    for ( int h = 0; h != N_ROW; ++h ) {
      final Object[] T_ROW_H = T_DATA[h];
      final char     U_97_CH = humap.ham1997FontChar(h),
                     U_01_CH = humap.ham2001FontChar(h), 
                     U_CH = humap.hamUCSFontChar(h);
      T_ROW_H[COL_U_97] = new UCSCharacterLabel(U_97_CH);
      T_ROW_H[COL_UCS] = new UCSCharacterLabel(U_CH);
      T_ROW_H[COL_HNS] = new HNSCharacter(U_CH);
      T_ROW_H[COL_OCT] = new Integer(h);
      // An index with no loaded name shows "[ NONE ]".
      T_ROW_H[COL_HNS+2] = humap.hamName(h, "   [ NONE ]");
    }
  }
  
  public int[] getWidths() { return COL_WIDTHS ; }
  public int getColumnCount() { return N_COLUMNS; }

  public int getRowCount() { return N_ROW; }

  public String getColumnName(int col) { return COL_NAMES[col]; }

  public Object getValueAt(int row, int col) { 
    return T_DATA[row][col]; 
  }

  /**
   * The column class is read from row 0, which works because populateTable puts the same class in
   * a given column on every row.
   */
  public Class getColumnClass(int c)  { 
    return getValueAt(0, c).getClass(); 
  }

}
