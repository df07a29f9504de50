/*
 * Shows the prepared JTable in a scrolling window titled with the app label. Closing the window
 * exits the JVM.
 */
package talrerel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TalreRelGUI {

  
  protected JFrame  tableFrame;
  protected JTable  talreRel;
  protected JPanel  tablePane;
  
  
  public TalreRelGUI(JTable hutable) {
    this.talreRel = hutable;
    tableFrame = new JFrame(TalreRelApp.APP_LABEL);
    tableFrame.addWindowListener( new WindowAdapter() {
                                    public void windowClosing(WindowEvent e) 
                                        { System.exit(0); }
                                  }
                            );
    tablePane = new JPanel(new BorderLayout());
    tableFrame.getContentPane().add(tablePane);
    JScrollPane scroller = new JScrollPane(talreRel); 
    tablePane.add(scroller, BorderLayout.CENTER);
    showHUFrame();
  }
  
  
  
  
  /**
   * pack sizes the frame from the table's preferred viewport size before it is made visible.
   */
  protected void showHUFrame() {
    tablePane.validate();
    tableFrame.pack();
    tableFrame.setVisible(true);
  }
    
  
}
