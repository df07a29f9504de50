/*
 * Checks the mapper that links each symbol id below HAM_ID_LIMIT to a name, a UCS font character
 * and characters in two older fonts. One shared mapper is built once before all tests. The listing
 * test instead runs the class's main method, captures what it prints, and reads back the text
 * table it writes. Unknown names and out-of-range ids come back as -1, null, a caller-given
 * default or the UCS undefined marker.
 */
package talrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

public class HamUCSMapperTest {
  private static final char UNDEF = HamUCSMapper.UCS_UNDEFINED;
  private static HamUCSMapper mapper;

  @BeforeClass
  public static void makeMapper() { mapper = new HamUCSMapper(); }

  @Test
  public void listingWritesEachIdAndFindsNoNameError() throws Exception {
    // main writes the listing into this folder, so the folder has to exist first.
    new File("/Users/demo/Desktop").mkdirs();
    final PrintStream OUT = System.out;
    final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    // Output is captured as UTF-8 so that the error text main prints can be searched. The finally
    // block restores the real stream even if main throws.
    System.setOut(new PrintStream(PRINTED, true, "UTF-8"));
    try { HamUCSMapper.main(new String[0]); }
    finally { System.setOut(OUT); }
    final String LISTING = new String(Files.readAllBytes(
        Paths.get("/Users/demo/Desktop/ham-u-8-table-A.txt")), StandardCharsets.UTF_8);
    // Each row pairs a character with its code in hex and in decimal, so 0x41 reads as 65 and 0x23
    // as 35.
    assertTrue(LISTING.contains("\n  A      41   65\n"));
    assertTrue(LISTING.contains("\n  #      23   35\n"));
    assertFalse(PRINTED.toString("UTF-8").contains("HAM_UCS error"));
  }

  @Test
  public void lookupsByIdAndByName() {
    final int FIST = mapper.hamCode("hamfist");
    assertEquals(0, FIST);
    assertEquals("hamfist", mapper.hamName(FIST));
    assertEquals('\ue000', mapper.hamUCSFontChar("hamfist"));
    // The adjust file names ids that the base file leaves UNUSED.
    assertEquals(0xf3, mapper.hamCode("hamexclaim"));
    assertEquals('!', mapper.hamUCSFontChar(0xf3));
    // An unknown name gives -1 from hamCode, and the name-based font lookup then yields the
    // undefined marker.
    assertEquals(-1, mapper.hamCode("nosuchsymbol"));
    assertEquals(UNDEF, mapper.hamUCSFontChar("nosuchsymbol"));
    // The two-argument form returns the given fallback where the one-argument form returns null.
    // 256 is one past the last id.
    assertEquals("none", mapper.hamName(-1, "none"));
    assertNull(mapper.hamName(256));
    assertEquals(UNDEF, mapper.hamUCSFontChar(-1));
    assertEquals(UNDEF, mapper.hamUCSFontChar(256));
  }

  @Test
  public void oldOctetEncodings() {
    assertEquals('\uf041', mapper.ham1997FontChar(0x41));
    assertTrue(mapper.hamUCSFontChar(0x14) != UNDEF);
    // Id 0x14 has a UCS character but none in the 1997 encoding, so the tables differ in coverage.
    assertEquals(UNDEF, mapper.ham1997FontChar(0x14));
    assertEquals('?', mapper.ham1997FontChar(0x0f, '?'));
    assertEquals(0x41, mapper.ham2001FontChar(0x41));
    // In the 2001 encoding, 0xf1 maps to 0 rather than to UNDEF, which is why the font loop below
    // exempts it from the canDisplay check.
    assertEquals(0, mapper.ham2001FontChar(0xf1));
    assertEquals('#', mapper.ham2001FontChar(0x0f, '#'));
  }

  @Test
  public void fontsLoadAndShowEverySymbol() {
    assertEquals(HamUCSMapper.HAM_FONT_SIZE, mapper.hamUCSFont().getSize2D(), 0);
    for ( int h = 0; h != HamUCSMapper.HAM_ID_LIMIT; ++h ) {
      final char U_CH = mapper.hamUCSFontChar(h);
      // Every defined UCS character must be drawable in the loaded font. The delta of 0 above
      // demands an exact size.
      assertTrue("id " + h, U_CH == UNDEF || mapper.hamUCSFont().canDisplay(U_CH));
      final char H01 = mapper.ham2001FontChar(h);
      assertTrue("2001 id " + h,
          H01 == UNDEF || h == 0xf1 || mapper.ham2001Font().canDisplay(H01));
    }
    assertEquals("HAM-1997", mapper.ham1997Font().getFamily());
    assertEquals("Ham-2001", mapper.ham2001Font().getFamily());
  }
}
