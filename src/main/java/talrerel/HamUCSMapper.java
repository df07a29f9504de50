/*
 * Builds lookup tables from HamNoSys symbol indices 0 to 255 to symbol names and to characters in
 * three fonts, and loads those fonts from packaged resources. The constructor first fills the main
 * name and UCS tables from two property files and then derives the 1997 and 2001 font tables from
 * them. The public accessors bounds-check the index and fall back to UCS_UNDEFINED, or to a
 * caller's default, so callers can ask about any int. Missing or unreadable resources are reported
 * on standard output and leave empty tables or null fonts rather than throwing.
 */
package talrerel;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Set;

public class HamUCSMapper {
  public static final int    HAM_ID_LIMIT = 256;
  public static final char   UCS_UNDEFINED = 0xffff, 
                             H8_UNDEFINED = 0;
  
  private static final String  UNUSED_TAG = "UNUSED";
  
  public  static final float   HAM_FONT_SIZE = 32;
  
  private static final String  HAM_TT_1997_NAME = "HAM-1997",
                               HAM_TT_2001_NAME = "Ham-2001",
                               HAM_UCS_NAME = "HamNoSysUnicode";
  private static final String  HAM_SYMBOLS_NAME = "HamSymbols",
                               HAM_SYMBOLS_ADJ_NAME = "HamSymbols-adjust";
  private static final String  HAM_2001_ADJ_NAME = "HamOctet-2001-adjust";
  
  
  
  public static void main(String[] args) {
    HamUCSMapper humapper = new HamUCSMapper();
    humapper.listHamData();
  }
  

  /**
   * ham1997Font is loaded by its initializer before the constructor body runs, and ham2001Font
   * from its own file in the constructor.
   */
  private Font  hamUCSFont,
                ham1997Font = loadHamFont(HAM_TT_1997_NAME),
                ham2001Font;
  
  private char[] hamUCS;      // hamUCS[h] --> ucs
  private String[] hamName;   // hamName[i] --> name
  private HashMap<String, Integer> hamID;     // hamID[name] --> h id
  private char[] ham1997UCS;  // ham1997UCS[h] --> ucs
  private char[] ham2001UCS;  // ham2001UCS[h] --> ucs
  
  
  public HamUCSMapper() {
    hamUCSFont = loadHamFont(HAM_UCS_NAME);
    ham2001Font = loadHamFont(HAM_TT_2001_NAME);
    
    // The arrays must exist before updateHamTables writes into them, and the adjust file is read
    // second so its entries overwrite the base file's entries at the same index.
    makeHamTables();
    updateHamTables(HAM_SYMBOLS_NAME);
    updateHamTables(HAM_SYMBOLS_ADJ_NAME);
    
    // makeHam2001Table also reads hamUCS, so both derived tables depend on the two updates above.
    makeHam1997Table(); 
      // Needs the hamUCS table to make the 1997 table
    makeHam2001Table(HAM_2001_ADJ_NAME);
  } 
  
  public Font ham1997Font() { return ham1997Font; }
  
  public Font ham2001Font() { return ham2001Font; }
  
  
  public Font hamUCSFont() { return hamUCSFont; }
  
  /**
   * Returns -1 for an unknown name, including null, which the char lookups then map to
   * UCS_UNDEFINED.
   */
  public int hamCode(String hname) {
    Integer hh = hamID.get(hname);
    return hh == null ? -1 : hh.intValue();
  }
  
  public String hamName(int h) { return hamName(h, null); }
  
  /**
   * Both an out-of-range index and an index with no loaded name return dflthnm.
   */
  public String hamName(int h, String dflthnm) {
    String hnm = (0 <= h && HAM_ID_LIMIT > h) ? hamName[h] : null;
    return hnm == null ? dflthnm : hnm;
  }
  
  public char hamUCSFontChar(int h) {
    return (0 <= h && HAM_ID_LIMIT > h) ? hamUCS[h] : UCS_UNDEFINED;
  }
  
  public char hamUCSFontChar(String hname) {
    return hamUCSFontChar( hamCode(hname) );
  }
  
  /**
   * Indices without a 1997 glyph return dflt97; a defined index h returns 0xf000 | h.
   */
  public char ham1997FontChar(int h, char dflt97) {
    char H97 = (0 <= h && HAM_ID_LIMIT > h) ? ham1997UCS[h] : UCS_UNDEFINED;
    return H97 == UCS_UNDEFINED ? dflt97 : H97;
  }
  
  public char ham1997FontChar(int h) {
    return ham1997FontChar(h, UCS_UNDEFINED);
  }
  
  /**
   * A 2001 entry set to 0 by a "#" line in the adjust file is not UCS_UNDEFINED, so it is returned
   * as char 0 rather than replaced by dflt01.
   */
  public char ham2001FontChar(int h, char dflt01) {
    char H01 = (0 <= h && HAM_ID_LIMIT > h) ? ham2001UCS[h] : UCS_UNDEFINED;
    return H01 == UCS_UNDEFINED ? dflt01 : H01;
  }
  
  public char ham2001FontChar(int h) {
    return ham2001FontChar(h, UCS_UNDEFINED);
  }

  
  
  // ===========================================================
  //   Helpers / Tests
  // ===========================================================
  
  
  private void listHamData() {
    final String ENCODING = "utf-8";
    final String U8PATH = "/Users/demo/Desktop/ham-u-8-table-A.txt";
    try {
      final OutputStream fouts = new FileOutputStream(U8PATH);
      final Writer fwrtr = new OutputStreamWriter(fouts, ENCODING);
      int nerr = 0;
      // Writes each index's 2001 character, with '#' marking undefined ones, as the character, hex
      // and decimal. It also checks that looking a symbol up by its name gives back the same UCS
      // character. An unnamed index passes, because hamCode(null) is -1 and that maps to
      // UCS_UNDEFINED. A name shared by two indices fails at the one that hamID does not point to.
      for ( int h = 0; h != HAM_ID_LIMIT; ++h ) {
        final String HAM_NAME = hamName[h];
        final char   HAM_UCS = hamUCS[h];
        final char H01 = ham2001FontChar(h, '#');
        final int  H01_INT = H01;
        fwrtr.write(String.format("  %1c    %4x %4d\n", H01, H01_INT, H01_INT));
        if ( HAM_UCS != hamUCSFontChar(HAM_NAME) ) {
          System.out.println("####  HAM_UCS error: "
              + h + " " + HAM_NAME + " "
              + (int) HAM_UCS + " " + (int) hamUCSFontChar(HAM_NAME));
          ++nerr;
        }
      }
      fwrtr.flush();
      fwrtr.close();
      if ( nerr != 0 ) {
        System.out.println("UCS error count: " + nerr);
      }
    }
    catch ( IOException iox ) { System.out.println(iox); };
  }
  
  
  private Font loadHamFont(String hfname) {
    final String ERR_MSG_PFX = "####  loadHamFont() " + hfname + ": ";
    Font font = null;
    try {
      // The font is derived at HAM_FONT_SIZE, 32 points, matching the table's row height of 32.
      InputStream fins = dataStream(hfname, "ttf");
      font = Font.createFont(Font.TRUETYPE_FONT, fins)
                  .deriveFont(HAM_FONT_SIZE);
      fins.close();
    }
    catch (FontFormatException fx) { 
      System.out.println(ERR_MSG_PFX + fx); 
    }
    catch (IOException iox) { 
      System.out.println(ERR_MSG_PFX + iox); 
    }
    return font;
    }
  
  
  /**
   * The key is parsed by Integer.decode, so "0x41" and "65" both give index 65, and an index
   * outside 0 to 255 throws. The value is a name, optionally followed by bare hex digits to which
   * "0x" is prepended. For example "name e001" stores UCS 0xe001. A value with a name alone maps
   * the index to itself, so index 0x41 gets char 0x41. If two indices share a name, hamID keeps
   * whichever was added last.
   */
  private void addToTables(String HH, String PROP) {
      final int H = Integer.decode(HH);
      final String[] PTOKENS = PROP.split("\\s+");
      final String HAM_NAME = PTOKENS[0];
      final char HAM_UC = 
                  (char) ( PTOKENS.length == 1 
                            ? H
                            : Integer.decode("0x" + PTOKENS[1]).intValue() );
      hamName[H] = HAM_NAME;
      hamUCS[H] = HAM_UC;
      hamID.put(HAM_NAME, H);
  }
  
  private void makeHamTables() {
    hamUCS = new char[HAM_ID_LIMIT];
    hamName = new String[HAM_ID_LIMIT];
    hamID = new HashMap<String, Integer>();
    // Every index starts undefined and unnamed, so indices absent from the property files stay so.
    for ( int h = 0; h != HAM_ID_LIMIT; h++ ) {
      hamUCS[h] = UCS_UNDEFINED;
      hamName[h] = null;
    }
  }
  
  
  private void updateHamTables(String hpname) {
    final Properties H_PROPS = getHamProps(hpname, "txt");
    final Enumeration<Object> HP_ENUM = H_PROPS.keys();
    // Properties enumerate keys in no fixed order, which only matters when two keys in one file
    // give the same index.
    while ( HP_ENUM.hasMoreElements() ) {
      final String HH = (String) HP_ENUM.nextElement();
      final String PROP = H_PROPS.getProperty(HH).trim();
      // A value of UNUSED leaves that index as it was, either its initial undefined state or an
      // earlier file's entry.
      if ( ! PROP.equals(UNUSED_TAG) ) {
        addToTables(HH, PROP);
      }
    }
  }
  
  
  private void makeHam2001Table(String h2001adj) {
    ham2001UCS = new char[HAM_ID_LIMIT];
    // By default an index defined in hamUCS maps to itself in the 2001 font, so 0x41 maps to
    // U+0041, and an undefined index stays UCS_UNDEFINED.
    for ( int h = 0; h != HAM_ID_LIMIT; ++h ) {
      final char U_CH = hamUCS[h];
      ham2001UCS[h] = (char) ( U_CH == UCS_UNDEFINED ? UCS_UNDEFINED : h );
    }
    final Properties H01_PROPS = getHamProps(h2001adj, "txt");
    final Set<Object> H01KS = H01_PROPS.keySet();
    final String[] H01_KEYS = H01KS.toArray(new String[H01KS.size()]);
    Arrays.sort(H01_KEYS);
    for ( String H01K : H01_KEYS ) {
      final String PROP = H01_PROPS.getProperty(H01K).trim();
      final int H = Integer.decode(H01K);
      // Unlike addToTables, the value's first token is passed to Integer.decode as is, so hex
      // needs its own prefix. The result is masked to 16 bits, so 0x1e041 stores 0xe041, and a
      // value starting with "#" stores 0.
      final int HU = PROP.startsWith("#") ? 0
                        : (0xffff & Integer.decode(PROP.split("\\s+")[0]).intValue());
      ham2001UCS[H] = (char) HU;
    }
  }
  
  
  
  private void makeHam1997Table() {
    ham1997UCS = new char[HAM_ID_LIMIT];
    boolean[] ham97def = new boolean[HAM_ID_LIMIT];
    for ( int h = 0; h != HAM_ID_LIMIT; ++h ) {
      // The 1997 table starts from the indices defined in the main UCS table, then clears the
      // listed indices and forces 0x7f on.
      ham97def[h] = hamUCSFontChar(h) != UCS_UNDEFINED;
    }
    final int[] EXTRA_OLD_UNDEFS = new int[] { 
        0x14, 0x45, 0x46, 0x5d, 0x5e, 0x5f, 0x6b, 0x6c,  0x6d, 0x6e, 0x9e, 0xd9,
        0xda, 0xdb, 0xe1, 0xe2, 0xe3, 0xe4,    0xe5, 0xe6, 0xe7, 0xec, 0xed
      };
    for ( int hun : EXTRA_OLD_UNDEFS ) { ham97def[hun] = false; }
    ham97def[0x7f] = true;
    for ( int h = 0; h != HAM_ID_LIMIT; ++h ) {
      // Defined indices go to 0xf000 plus the index, so 0x41 becomes 0xf041.
      ham1997UCS[h] = ham97def[h]
                          ? (char) ( 0xf000 | h )
                          : UCS_UNDEFINED;
    }
  }
  

  // ===========================================================
  //   Data File Services
  // ===========================================================
  
  private static Properties getHamProps(String hpbase, String hpsfx) {
    return getHamProps(hpbase + "." + hpsfx);
  }
  
  
  private static Properties getHamProps(String hpname) {
    // A missing resource or a read error yields an empty or partly loaded Properties, so callers
    // loop over nothing instead of failing.
    final Properties hprops = new Properties();
    
    final InputStream hpins = dataStream(hpname);
    if ( hpins != null ) {
      // try-with-resources closes the stream whether or not load succeeds.
      try ( InputStream ins = hpins ) { hprops.load(ins); }
      catch (IOException iox) { 
        System.out.println("####  Load properties error: " + iox);
      }
    }
    
    return hprops;
  }
  
  
  private static InputStream dataStream(String fbase, String fsfx) {
    return dataStream(fbase + "." + fsfx);
  }
  
  /**
   * The relative path resolves against this class's package, so the lookup is under
   * talrerel/data/. Returns null when the file is absent.
   */
  private static InputStream dataStream(String fname) {
    final String path = "data/" + fname;
    final InputStream dins = HamUCSMapper.class.getResourceAsStream(path);
    if ( dins == null ) {
      System.out.println("####  " + fname + ": missing resource file.");
    }
    return dins;
  }
  

}
