/*
 * Renders one cell of the HamNoSys symbol table in a given font, dimming cells whose symbol is
 * undefined. getTableCellRendererComponent records the selection state and asks the shared checker
 * whether the cell is undefined, and paintComponent then picks the colours from those two fields.
 * The fields hold one cell at a time, so each paint must follow its own configure call, as JTable
 * does.
 */
package talrerel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class HamUCSCellRenderer extends DefaultTableCellRenderer {
  private static final Color DULL_BG = new Color(0xd0,0xd0,0xd0);
  private static final Color DULL_FG = new Color(64,64,64);
  private static final RenderingHints TEXT_AA_HINTS
      = new RenderingHints(
            RenderingHints.KEY_TEXT_ANTIALIASING, 
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  private final Font FONT;
  /**
   * Decides per row and column whether the cell counts as undefined; the same checker is shared by
   * every renderer the table creates.
   */
  private final TalreRelApp.HNSCellDefinedChecker HCD_CHECKER;
  private boolean isSelectedCell;
  private boolean hnsUndefined;
  public HamUCSCellRenderer(final Font fnt,
                            final TalreRelApp.HNSCellDefinedChecker hcdchkr) 
  {
    FONT = fnt;
    HCD_CHECKER = hcdchkr;
  }
  
  @Override
  public Component getTableCellRendererComponent(
                        JTable table, Object item, 
                        boolean isSelected, boolean hasFocus, 
                        int row, int column)
  {
    super.getTableCellRendererComponent(
              table, item, isSelected, hasFocus, row, column
          );
    this.setFont(FONT);
    // The octet number column is right-aligned and every other column is left-aligned.
    this.setHorizontalAlignment(TalreRelModel.COL_OCT == column ? RIGHT : LEFT);
    this.isSelectedCell = isSelected;
    this.hnsUndefined = HCD_CHECKER.isUndefined(row,column);
    return this;
  }
  
  @Override
  protected void paintComponent(Graphics g) {
    ((Graphics2D) g).setRenderingHints(TEXT_AA_HINTS);
    // Selected cells keep the selection colours that super set, so dimming only shows on
    // unselected cells.
    if ( !isSelectedCell ) {
      this.setBackground( hnsUndefined ? DULL_BG : Color.WHITE );
      this.setForeground( hnsUndefined ? DULL_FG : Color.BLACK );
    }
    super.paintComponent(g);
  }
}
