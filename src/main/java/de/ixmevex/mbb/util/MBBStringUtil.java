/*
 * Converts between the encoded text form of strings and their plain text. Each row of DECODINGS
 * pairs an encoded sequence with its plain character and a regex pattern matching that character.
 */
package de.ixmevex.mbb.util;

import android.support.annotation.NonNull;

public class MBBStringUtil {

  // ------------------------------------------------------------------------
  // MARK: - Constants

  private static final String[][] DECODINGS = new String[][] {
      new String[] {"&#60;", "<", "\\<"},
      new String[] {"&#62;", ">", "\\>"},
      new String[] {"&#40;", "(", "\\("},
      new String[] {"&#41;", ")", "\\)"},
      new String[] {"&#123;", "{", "\\{"},
      new String[] {"&#125;", "}", "\\}"},
  };

  /**
   * Private constructor prevents instantiation of this class from outside.
   */
  private MBBStringUtil() {
    // Empty constructor.
  }

  @NonNull
  public static String decodeMBBString(@NonNull String mbbString) {
    String result = mbbString;

    for (int i = 0; i < DECODINGS.length; i++) {
      // replaceAll treats column 0 as a regex; its characters carry no special regex meaning here.
      // Example: "a&#60;b" becomes "a<b".
      result = result.replaceAll(DECODINGS[i][0], DECODINGS[i][1]);
    }

    return result;
  }

  @NonNull
  public static String encodeMBBString(@NonNull String stringToEncode) {
    String result = stringToEncode;

    for (int i = 0; i < DECODINGS.length; i++) {
      // Column 2 is the escaped regex of the plain character, so each literal bracket matches as
      // itself. Example: "(x)" becomes "&#40;x&#41;".
      result = result.replaceAll(DECODINGS[i][2], DECODINGS[i][0]);
    }

    return result;
  }

}
