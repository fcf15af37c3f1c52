/**
 * Describes one data point of a controller that is read or written by name. On top of the
 * inherited source and destination fields it adds a format code, minimum and maximum limits, a
 * unit, a runtime replacement name and a separate write address. For PPO and password PPO types,
 * getSourceValue, readValue and setSourceValue pick the effective address from these fields and
 * then work through the shared defines object; every other type goes to the inherited methods.
 * setSourceValue writes only values that valueInExtInfoLimits accepts, and that check reads the
 * limit strings according to formatValueStr. On a Wago controller with the String format,
 * readPPOString and writePPOValue pack a 32-character string into eight consecutive MD longwords,
 * four bytes per word.
 */
public class InfoSourceNDestinationExtended extends InfoSourceNDestination {

    /**
     * Lower limit as text. valueInExtInfoLimits parses it with the number type of the format, or
     * reads it as a minimum string length for text formats. A blank value means no lower bound. It
     * must not be null, because trim is called on it before any guard.
     */
    public String minValueStr = "";
    /**
     * Upper limit, read the same way as minValueStr. When both limits are blank, every value is
     * accepted whatever the format.
     */
    public String maxValueStr = "";
    /**
     * Format code taken from the constants below. valueInExtInfoLimits mostly matches it without
     * regard to case, while the Wago string handling needs an exact match with "String". Empty
     * means no limit check.
     */
    public String formatValueStr = FORMATVALNOFORMATSTR0;
    /**
     * When non-empty, replaces name as the address used by the PPO read and write paths.
     * HTMLOFFSETEDName, if set, takes precedence over it.
     */
    public String runtimeConvertName = "";
    /**
     * Unit text; in this class it is only stored, compared by equals and copied by twin.
     */
    public String unitValueStr = "";
    /**
     * Alternative address used only by setSourceValue, and only when the applet reports a TBox.
     * Reads never use it, so on a TBox a value may be read from one address and written to
     * another.
     */
    public String ppoWriteTBoxAddressStr = "";

    /**
     * Empty format: valueInExtInfoLimits treats it like no format and accepts every value.
     */
    public final static String FORMATVALNOFORMATSTR0         = new String("");

    /**
     * Single-letter SAIA format codes. Several share the letter "D" (signed decimal, decimal with
     * dot, and the time and date variants), so they cannot be told apart once stored in
     * formatValueStr. The limit check tests "D" in its integer branch.
     */
    public final static String FORMATVAL_SAIA_BINARY_STR0      = new String("B"); //default daybinary
    public final static String FORMATVAL_SAIA_BINARY_STR1      = new String("Y");
    public final static String FORMATVAL_SAIA_DECIMALSIGNED_STR= new String("D");
    public final static String FORMATVAL_SAIA_HEXADECIMAL_STR0 = new String("H"); //default hexadecimal
    public final static String FORMATVAL_SAIA_HEXADECIMAL_STR1 = new String("X");
    public final static String FORMATVAL_SAIA_TEXT_STR0        = new String("S"); //default text String
    public final static String FORMATVAL_SAIA_TEXT_STR1        = new String("A");
    public final static String FORMATVAL_SAIA_FLOAT_STR        = new String("F");
    public final static String FORMATVAL_SAIA_TIME_STR         = new String("T"); //default time hour:th
    public final static String FORMATVAL_SAIA_DECIMALSIGNEDDOT = new String("D");//default decimalsigned with .

    public final static String FORMATVAL_SAIA_TIME0            = new String("D"); //hour:min jj.mn
    public final static String FORMATVAL_SAIA_TIME1            = new String("D"); //min:sec  mn.sn
    public final static String FORMATVAL_SAIA_DATE0            = new String("D"); //day:month dd.mm
    public final static String FORMATVAL_SAIA_DATE1            = new String("D"); //month:year  mm.yy

    /**
     * Long-form SAIA format names. In the limit check "DEC." is matched by prefix and with case,
     * and the others are matched without regard to case.
     */
    public final static String FORMATVAL_SAIA_BINARY0_ST       = new String("BIN");     //daybinary
    public final static String FORMATVAL_SAIA_DECIMALSIGNED_ST = new String("DEC");
    public final static String FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST= new String("DEC.");
    public final static String FORMATVAL_SAIA_HEXADECIMAL0_ST  = new String("HEX");     //hex
    public final static String FORMATVAL_SAIA_TEXT0_ST         = new String("STRING");        //text
    public final static String FORMATVAL_SAIA_FLOAT_ST         = new String("FLOAT");        //float
    public final static String FORMATVAL_SAIA_TIME0_ST         = new String("HH:MM");        //time hour:th
    public final static String FORMATVAL_SAIA_TIME1_ST         = new String("HH:MM:SS");
    public final static String FORMATVAL_SAIA_DATE0_ST         = new String("DD.MM");        //day:month dd.mm
    public final static String FORMATVAL_SAIA_DATE1_ST         = new String("DD.MM.YY");

    /**
     * TBox format names. "Int" and "String" have the same text as the Simatic and Wago constants,
     * so one stored value matches all of them.
     */
    public final static String FORMATVAL_TBOX_BIT              = new String("Bit");
    public final static String FORMATVAL_TBOX_INT              = new String("Int");
    public final static String FORMATVAL_TBOX_STRING           = new String("String");
    public final static String FORMATVAL_TBOX_TIME             = new String("Time");
    public final static String FORMATVAL_TBOX_BYTE             = new String("Byte");

    public final static String FORMATVAL_TBOX_ONOFF            = new String("OnOff");
    public final static String FORMATVAL_TBOX_SPECIALB         = new String("##--");
    public final static String FORMATVAL_TBOX_BINARY           = new String("Binary");
    public final static String FORMATVAL_TBOX_WORD             = new String("Word");
    public final static String FORMATVAL_TBOX_DWORD            = new String("DWord");
    public final static String FORMATVAL_TBOX_FLOAT            = new String("Float");
    public final static String FORMATVAL_TBOX_MONTH            = new String("Month");
    public final static String FORMATVAL_TBOX_DAY              = new String("Day");
    public final static String FORMATVAL_TBOX_HOURMIN          = new String("HourMin");
    public final static String FORMATVAL_TBOX_STATE            = new String("State");
    public final static String FORMATVAL_TBOX_ENGINEER         = new String("Engineer");

    /**
     * Format names compared without regard to case in valueInExtInfoLimits. Only those listed
     * there affect the limit check, and any other name leaves the value accepted.
     */
    public final static String FORMATVAL_BERKHOFF_STRING_ST     = new String("string");
    public final static String FORMATVAL_BERKHOFF_BOOLEAN_ST    = new String("boolean");
    public final static String FORMATVAL_BERKHOFF_FLOAT_ST      = new String("float");
    public final static String FORMATVAL_BERKHOFF_DOUBLE_ST     = new String("double");
    public final static String FORMATVAL_BERKHOFF_DECIMAL_ST    = new String("decimal");
    public final static String FORMATVAL_BERKHOFF_LONG_ST       = new String("long");
    public final static String FORMATVAL_BERKHOFF_INT_ST        = new String("int");
    public final static String FORMATVAL_BERKHOFF_SHORT_ST      = new String("short");
    public final static String FORMATVAL_BERKHOFF_BYTE_ST       = new String("byte");
    public final static String FORMATVAL_BERKHOFF_ULONG_ST      = new String("unsignedLong");
    public final static String FORMATVAL_BERKHOFF_UINT_ST       = new String("unsignedInt");
    public final static String FORMATVAL_BERKHOFF_USHORT_ST     = new String("unsignedShort");
    public final static String FORMATVAL_BERKHOFF_UBYTE_ST      = new String("unsignedByte");
    public final static String FORMATVAL_BERKHOFF_B64BINARY_ST  = new String("base64Binary");
    public final static String FORMATVAL_BERKHOFF_DATETIME_ST   = new String("dateTime");
    public final static String FORMATVAL_BERKHOFF_TIME_ST       = new String("time");
    public final static String FORMATVAL_BERKHOFF_DATE_ST       = new String("date");
    public final static String FORMATVAL_BERKHOFF_DURATION_ST   = new String("duration");
    public final static String FORMATVAL_BERKHOFF_QNAME_ST      = new String("QName");
    public final static String FORMATVAL_BERKHOFF_ANYTYPE_ST    = new String("anyType");

    /**
     * FORMATVALT_WAGO_STRING is the exact text that readPPOString and writePPOValue require before
     * they use the packed MD string layout. In the limit check FLT2DEC is matched by prefix and
     * INT2HEX without regard to case.
     */
    public final static String FORMATVALT_SIMATIC_STRING         = new String("String");
    public final static String FORMATVALT_SIMATIC_INT            = new String("Int");
    public final static String FORMATVALT_WAGO_STRING            = new String("String");
    public final static String FORMATVAL_BIVIATOR_FLT2DEC="FLT2DEC";
    public final static String FORMATVAL_BIVIATOR_INT2HEX="INT2HEX";

    public final static String INIT_PPO_ASCII_FILE_TOKENSEPSTR    = new String(";");
    public final static String INIT_PPO_ASCII_FILE_LINESTARTSTR   = new String("");
    public final static String INIT_PPO_ASCII_FILE_LINEENDSTR     = new String("");
    public final static String INIT_PPO_ASCII_FILE_COMMENTLINESTARTSTR  = new String("#!--");
    public final static String UNITVALSEPARATORSTR         = new String("  ");

    public final static String FORMATVAL_SAIA_DATE_SEPARATORSTR        = new String(".");
    public final static String FORMATVAL_SAIA_TIME_SEPARATORSTR        = new String(":");
    public final static String FORMATVAL_SAIA_DECIMALSIGNEDDOT_SEPARATORSTR = new String(".");

    public final static int FORMATVAL_SAIA_DATE0_MINSTRLENGTH       = 4;//one digit right side
    public final static int FORMATVAL_SAIA_DATE1_MINSTRLENGTH       = 6;
    public final static int FORMATVAL_SAIA_TIME0_MINSTRLENGTH       = 4;
    public final static int FORMATVAL_SAIA_TIME1_MINSTRLENGTH       = 6;
    public final static int FORMATVAL_SAIA_DATE0_MAXSTRLENGTH       = 5;
    public final static int FORMATVAL_SAIA_DATE1_MAXSTRLENGTH       = 8;
    public final static int FORMATVAL_SAIA_TIME0_MAXSTRLENGTH       = 5;
    public final static int FORMATVAL_SAIA_TIME1_MAXSTRLENGTH       = 8;

  public void setPpoWriteTBoxAddressStr(String sValue) {
    ppoWriteTBoxAddressStr = sValue;
  }

  public String getPpoWriteTBoxAddressStr() {
    return ppoWriteTBoxAddressStr;
  }

  public void setUnitValueStr(String sValue) {
    unitValueStr = sValue;
  }

  public String getUnitValueStr() {
    return unitValueStr;
  }

    /**
     * A blank value removes the bound. A null value makes valueInExtInfoLimits throw at its first
     * trim, outside its try block.
     */
    public void setMinValueStr(String sValue) {
        minValueStr = sValue;
    }

    public String getMinValueStr() {
        return minValueStr;
    }

    public void setMaxValueStr(String sValue) {
        maxValueStr = sValue;
    }

    public String getMaxValueStr() {
        return maxValueStr;
    }

    /**
     * Takes effect on the next limit check and the next Wago string read or write. No check
     * against the constants is made here.
     */
    public void setFormatValueStr(String sValue) {
        formatValueStr = sValue;
    }

    public String getFormatValueStr() {
        return formatValueStr;
    }

    /**
     * Applies to PPO and password PPO types only; other types keep the inherited name handling.
     */
    public void setRuntimeConvertName(String sValue) {
        runtimeConvertName = sValue;
    }

    public String getRuntimeConvertName() {
        return runtimeConvertName;
    }

    /**
     * Overloads rather than overrides Object.equals, so calls through an Object reference resolve
     * to the inherited equals(Object). It requires the inherited fields to match, then compares
     * the six added strings exactly. The argument's fields are dereferenced, so none of them may
     * be null.
     */
    public boolean equals(InfoSourceNDestinationExtended auxISND_Ext) {
        return (super.equals(auxISND_Ext) &&
                (auxISND_Ext.runtimeConvertName.equals(runtimeConvertName)) &&
                (auxISND_Ext.formatValueStr.equals(formatValueStr)) &&
                (auxISND_Ext.unitValueStr.equals(unitValueStr)) &&
                (auxISND_Ext.minValueStr.equals(minValueStr)) &&
                (auxISND_Ext.maxValueStr.equals(maxValueStr)) &&
                (auxISND_Ext.ppoWriteTBoxAddressStr.equals(ppoWriteTBoxAddressStr))
                );
    }

    /**
     * Builds a fresh instance, lets the parent copy its fields into it, then copies the six added
     * fields. If an exception occurs it is printed and the partly filled copy is still returned,
     * so this method never returns null.
     */
    public InfoSourceNDestination twin() {
        InfoSourceNDestinationExtended twinISNDE = new InfoSourceNDestinationExtended();
        try {
          super.twin(twinISNDE);
          // Strings are assigned by reference. String is immutable, so setters called later on
          // either object do not affect the other.
          twinISNDE.runtimeConvertName = runtimeConvertName;
          twinISNDE.minValueStr = minValueStr;
          twinISNDE.maxValueStr = maxValueStr;
          twinISNDE.formatValueStr = formatValueStr;
          twinISNDE.unitValueStr = unitValueStr;
          twinISNDE.ppoWriteTBoxAddressStr = ppoWriteTBoxAddressStr;
        } catch (Exception ex1) {
            System.err.println("! Exception in InfoSourceNDestinationExtended.twin(), " + ex1.getMessage());
        }
        return twinISNDE;
    }

    /**
     * Fills the given instance instead of creating one, and returns that same object. Unlike
     * twin(), it catches nothing, so a failing parent copy or a null argument ends in an exception
     * for the caller.
     */
    public InfoSourceNDestinationExtended twin(InfoSourceNDestinationExtended twinISNDE) {
        super.twin(twinISNDE);
        twinISNDE.runtimeConvertName = runtimeConvertName;
        twinISNDE.minValueStr = minValueStr;
        twinISNDE.maxValueStr = maxValueStr;
        twinISNDE.formatValueStr = formatValueStr;
        twinISNDE.unitValueStr = unitValueStr;
        twinISNDE.ppoWriteTBoxAddressStr = ppoWriteTBoxAddressStr;
        return (twinISNDE);
    }

    /**
     * New instances default to the PPO type, so the value methods below take their controller path
     * unless type is changed.
     */
    public InfoSourceNDestinationExtended() {
        super();
        type = PPO;
    }

    /**
     * Returns the current value as text. For PPO and password PPO types the address is
     * runtimeConvertName when set, else name, and HTMLOFFSETEDName overrides both once the
     * application exists. Without defines.myApp the name itself is returned. An address containing
     * BITTRUNCEXTENSION yields a single bit as "1" or "0", and anything else goes through
     * readPPOString. Any failure returns the empty string.
     */
    public String getSourceValue() {
        String value = "";
        String nameExt = name;

        // value starts as name, or as the empty string when name is null. It is returned as is
        // when neither branch below replaces it.
        if (name != null) {
            value = name;
        }

        // Only PPO-type points are handled here; every other type returns the inherited result at
        // once.
        if (type.equals(PPO) || type.equals(PASSWORDPPO)) {
            if ((runtimeConvertName != null) && (runtimeConvertName.length() > 0)) {
                nameExt = runtimeConvertName;
            }
        } else {
            return (super.getSourceValue());
        }

        if ((type.equals(PPO) || type.equals(PASSWORDPPO)) && (nameExt != null)) {

            try {
                // Without an application object no read is made and the configured name is
                // returned as is. That name can be null when only runtimeConvertName is set.
                if (defines.myApp == null) {
                    value = name;
                } else {
                    // Check for integer values that represent individual bits
                    String ppoName = nameExt;
                    // An offset name, when present, replaces the address for reading.
                    if (HTMLOFFSETEDName.length() > 0) {
                      ppoName = HTMLOFFSETEDName;
                    }
                    // indexOf > 0 means the extension must follow at least one character. An
                    // address that starts with it is read whole.
                    if (ppoName.indexOf (BITTRUNCEXTENSION) > 0) {
                      // Splits an address of the form prefix + BITTRUNCEXTENSION + "3" into the
                      // word address to read and the bit index text.
                      String prefix = ppoName.substring (0, ppoName.indexOf (BITTRUNCEXTENSION));
                      String bitStr = ppoName.substring (ppoName.indexOf(BITTRUNCEXTENSION) + BITTRUNCEXTENSION.length());
                      value = defines.readString (prefix);
                      try {
                        // If either the word read or the bit index is not an integer, the catch
                        // below leaves value as the raw text read from the prefix.
                        long v = Long.parseLong (value);
                        int bit = Integer.parseInt (bitStr);
                        // bit indexes are 0-based.
                        if ((bit >= 0) && (bit <= 62)) {
                          // Tests one bit by masking with 2 to the power bit. For example, a word
                          // value of 10 (binary 1010) gives "1" for bit 1 (10 & 2 = 2) and "0" for
                          // bit 2 (10 & 4 = 0).
                          boolean bitSet = (v & ((long) Math.pow (2, bit))) != 0L;
                          if (bitSet)
                            value = "1";
                          else
                            value = "0";
                        } else {
                          // A negative or out-of-range index gives "0" rather than an error.
                          System.out.println ("Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension can't get bit > 62 so returns 0");
                          value = "0";
                        }
                      } catch (Exception ex) {
                        System.out.println ("Exception in InfoSourceNDestinationExtended.getSourceValue with bit extension while converting to int");
                      }
                    } else {
                      // Plain addresses go through readPPOString, which decodes Wago strings and
                      // otherwise reads the address with defines.readString.
                      value = readPPOString(ppoName);
                    }
                }
            } catch (Exception ex1) {
                // Any failure, including one in readPPOString's fallback read, returns the empty
                // string.
                System.err.println("! Exception in InfoSourceNDestinationExtended in getSourceValue(" + name + ") for nameExt =" + nameExt + " , " + ex1.getMessage());
                value = "";
            }
        }

        return (value);
    }

    /**
     * Writes a value to the point. For PPO types the target address is chosen in rising priority
     * from name, runtimeConvertName, HTMLOFFSETEDName and, on a TBox, ppoWriteTBoxAddressStr.
     * Other types go to the inherited setter. The value is written only if valueInExtInfoLimits
     * accepts it and both defines.myApp and defines.data exist. Write failures are logged, not
     * thrown.
     */
    public void setSourceValue(String value) {
        String nameExt = name;

        if (type.equals(PPO) || type.equals(PASSWORDPPO)) {
            if ((runtimeConvertName != null) && (runtimeConvertName.length() > 0)) {
                nameExt = runtimeConvertName;
            }

            if (HTMLOFFSETEDName.length() > 0) {
              nameExt = HTMLOFFSETEDName;
            }

            // The TBox write address is checked last, so when set it wins over every other name.
            // The read methods never use it.
            if ((defines.IMApplet !=  null) && (defines.IMApplet.isTBox)){
              if ((ppoWriteTBoxAddressStr != null) && (ppoWriteTBoxAddressStr.length()>0))
                nameExt = ppoWriteTBoxAddressStr;
            }

        } else {
            super.setSourceValue(value);
            return;
        }

        if ((type.equals(PPO) || type.equals(PASSWORDPPO)) && (nameExt != null)) {

            // Out-of-limit values are never passed to the controller; the check uses this object's
            // limits and format.
            if (valueInExtInfoLimits(value)) {
                try {
                    // Without an application or data store the value is dropped without any
                    // message.
                    if ((defines.myApp != null) && (defines.data != null)) {
                        writePPOValue(nameExt, value);
                    }
                } catch (Exception ex1) {
                    System.err.println("! Exception in InfoSourceNDestinationExtended in setSourceValue(" + name + " to " + value + " for nameExt =" + nameExt + "), " + ex1.getMessage());
                }
            } else {
                // A rejection is always logged. The user-facing message is prepared only when the
                // applet has a message box name.
                System.out.println("! ERROR in InfoSourceNDestinationExtended in setSourceValue(" + name + " to " + value + " for nameExt =" + nameExt + "), the value is out of the info's limits ");
                if (defines.IMApplet != null) {
                            if ((defines.IMApplet != null) && (defines.IMApplet.MsgBoxTEQName != null) && (defines.IMApplet.MsgBoxTEQName.length() > 0)) {
                                // The message appends the limits to
                                // defines.MSGBOXERRORVALUEOUTOFBOUND. For example, with min "0"
                                // and max "100" it ends in "0 ... 100 ]".
                                String errorText = new String(defines.MSGBOXERRORVALUEOUTOFBOUND + minValueStr + " ... " + maxValueStr + " ]");
                                // Stores error level 2 and the message text on the shared defines
                                // object; this method shows nothing itself.
                                defines.myIMasterErrorLevel = 2;
                                defines.outOfLimitsErrorMsg = errorText;
                            }
                }
            }
        }

    }

    /**
     * Returns whether value fits minValueStr and maxValueStr as read under formatValueStr. Numeric
     * formats parse value and limits as double, int, long, float or with a radix, and text formats
     * compare the string's length. A parse failure of the value or of a non-blank limit gives
     * false, and a blank limit leaves that side unbounded. Formats that reach no comparing branch
     * accept the value.
     */
    public boolean valueInExtInfoLimits(String value) {
        boolean valueIsValid = true;

        // Debug trace only; it has no effect on the result.
        if (defines.debug) {
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits(" + value + ") ");
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() minValueStr = " + minValueStr);
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() maxValueStr = " + maxValueStr);
            System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits() formatValueStr = " + formatValueStr);
        }

        // With both limits blank the format is not looked at, so any value is accepted, even one
        // that would not parse. A null limit throws here, outside the try below, to the caller.
        if ((minValueStr.trim().length() <= 0) &&
                (maxValueStr.trim().length() <= 0)) {
            return (valueIsValid);
        }

        try {
            // An empty format skips the check and accepts the value, even when limits are set.
            if ((formatValueStr.length() <= 0) || (formatValueStr.equalsIgnoreCase(FORMATVALNOFORMATSTR0)))
                return (valueIsValid);

            // Branch order matters, because the first matching test decides how the text is
            // parsed. "Int" matches FORMATVALT_SIMATIC_INT here, so any "Int" format is compared
            // as a double. For example, "1.5" passes for min "1" and max "2".
            if ((formatValueStr.equalsIgnoreCase(FORMATVALT_SIMATIC_INT)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_DOUBLE_ST)) ||
                (formatValueStr.startsWith(FORMATVAL_BIVIATOR_FLT2DEC))) {
                double doubleValue = 0.0;
                double doubleMin = 0.0;
                double doubleMax = 0.0;
                try {
                    // Double.valueOf also accepts exponent forms such as "1e3".
                    doubleValue = Double.valueOf(value.trim()).doubleValue();
                }catch(Exception ex2){
                    System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the value to test into Double so the check won't be done and the method will allways return false !");
                    return false;
                }
                if (minValueStr.trim().length() > 0) {
                    try {
                        doubleMin = Double.valueOf(minValueStr.trim()).doubleValue();
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the minValueStr to test into Double so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    // Bounds are inclusive: a value equal to a limit passes.
                    if (doubleValue < doubleMin) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Double format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try {
                        doubleMax = Double.valueOf(maxValueStr.trim()).doubleValue();
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Double format while trying to parse the maxValueStr to test into Double so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (doubleValue > doubleMax) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
                        return false;
                    }
                }
            }else if ((formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_DECIMALSIGNEDDOT)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_INT_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_SHORT_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TIME0_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TIME1_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_DATE0_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_DATE1_ST)) ||
                (formatValueStr.startsWith(FORMATVAL_SAIA_DECIMALSIGNEDDOT_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_DECIMALSIGNED_STR)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_DECIMALSIGNED_ST)) ||
                (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_INT))) {
                // Integer branch for signed decimal formats, including "D", "DEC", names starting
                // with "DEC.", "int" and "short". Values must parse with Integer.parseInt, so
                // "12.5" or a number beyond the int range is rejected.
                int intValue = 0;
                int intMin = 0;
                int intMax = 0;
                try {
                    // A leading "+" or "-" is accepted; a decimal point makes the parse fail, and
                    // the value is rejected.
                    intValue = Integer.parseInt(value.trim());
                } catch(Exception ex2){
                    System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
                    return false;
                }

                if (minValueStr.trim().length() > 0) {
                    try{
                        intMin = Integer.parseInt(minValueStr.trim());
                    } catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the minValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }

                    if (intValue < intMin) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try{
                        intMax = Integer.parseInt(maxValueStr.trim());
                    } catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format while trying to parse the maxValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (intValue > intMax) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Integer format value > max limit so returns false !");
                        return false;
                    }
                }
            } else if (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_LONG_ST)) {
                // Same inclusive check for "long", with 64-bit parsing so values beyond the int
                // range can be compared.
                long longValue = 0L;
                long longMin = 0L;
                long longMax = 0L;
                try {
                    longValue = Long.valueOf(value.trim()).longValue();
                }catch(Exception ex2){
                    System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
                    return false;
                }
                if (minValueStr.trim().length() > 0) {
                    try {
                        longMin = Long.valueOf(minValueStr.trim()).longValue();
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the minValueStr to test into long so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (longValue < longMin) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try {
                        longMax = Long.valueOf(maxValueStr.trim()).longValue();
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits long format while trying to parse the maxValueStr to test into long so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (longValue > longMax) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits long format value > max limit so returns false !");
                        return false;
                    }
                }
            }else if((formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_FLOAT)) ||
                     (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_FLOAT_ST)) ||
                     (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_FLOAT_ST)) ||
                     (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_FLOAT_STR))){
              // Float branch: "Float", "float", "FLOAT" and "F" are all the same here because
              // matching ignores case. The comparison uses float precision.
              float floatValue = 0.0f;
              float floatMin = 0.0f;
              float floatMax = 0.0f;
              try {
                floatValue = Float.valueOf(value.trim()).floatValue();
              }catch(Exception ex2){
                System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the value to test into float so the check won't be done and the method will allways return false !");
                return false;
              }
              if (minValueStr.trim().length() > 0) {
                try {
                  floatMin = Float.valueOf(minValueStr.trim()).floatValue();
                } catch(Exception ex2){
                  System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the minValueStr to test into float so the check won't be done and the method will allways return false !");
                  return false;
                }
                if (floatValue < floatMin) {
                  System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value < min limit so returns false !");
                  return false;
                }
              }
              if (maxValueStr.trim().length() > 0) {
                try {
                  floatMax = Float.valueOf(maxValueStr.trim()).floatValue();
                }catch(Exception ex2){
                  System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Float format while trying to parse the maxValueStr to test into float so the check won't be done and the method will allways return false !");
                  return false;
                }
                if (floatValue > floatMax) {
                  System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Float format value > max limit so returns false !");
                  return false;
                }
              }
            }else if((formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TIME_STR)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_MONTH)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_DAY)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_HOURMIN)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_TIME))) {
                //TODO implementation of time, month, day, hourmin, etc. limits

            }else if((formatValueStr.equalsIgnoreCase(FORMATVALT_SIMATIC_STRING)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_STRING_ST)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_STRING)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_ONOFF)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_SPECIALB)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_STATE)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_ENGINEER)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TEXT0_ST)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TEXT_STR0)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_TEXT_STR1))) {
                // limits are checked against the string length
                int valueLen = 0;
                // Text formats bound the character count, not the content: with maxValueStr "8", a
                // nine-character value is rejected. The value is not trimmed, so spaces count, and
                // the limits must be plain integers.
                int minLen = 0;
                int maxLen = 0;
                try {
                  // A null value fails here and is rejected.
                  valueLen = value.length();
                }catch(Exception ex2){
                  System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to get the length of the value string to test so the check won't be done and the method will allways return false !");
                  return false;
                }
                if (minValueStr.trim().length() > 0) {
                    try{
                        minLen = Integer.parseInt(minValueStr.trim());
                    } catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the minValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }

                    if (valueLen < minLen) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try{
                        maxLen = Integer.parseInt(maxValueStr.trim());
                    } catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits String format while trying to parse the maxValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (valueLen > maxLen) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits String format value > max limit so returns false !");
                        return false;
                    }
                }
            }else if((formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_DWORD)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_WORD)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BINARY)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BYTE)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY0_ST)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY_STR0)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY_STR1)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BIT)) ||
                    (formatValueStr.equalsIgnoreCase(FORMATVAL_BERKHOFF_BYTE_ST))){
                // The radix used to parse both the value and the limits depends on the format. It
                // is 32 for DWord, 16 for Word, 2 for Binary, Bit and the SAIA binary codes, and 8
                // for Byte in any case. With Word, value "1A" and limits "0" to "FF" compare 26
                // with 0 to 255, so the value passes.
                int radix = 10;
                if(formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_DWORD)){
                    radix = 32;
                } else if (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_WORD)){
                    radix = 16;
                } else if ((formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BINARY)) ||
                            (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY0_ST)) ||
                            (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY_STR0)) ||
                            (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_BINARY_STR1)) ||
                            (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BIT))) {
                    radix = 2;
                } else if (formatValueStr.equalsIgnoreCase(FORMATVAL_TBOX_BYTE)){
                    radix = 8;
                }

                int intValue = 0;
                int intMin = 0;
                int intMax = 0;
                try {
                    // A leading sign is accepted; digits invalid for the radix, or a result beyond
                    // the int range, reject the value.
                    intValue = Integer.parseInt(value.trim(), radix);
                }catch(Exception ex2){
                    System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the value to test into integer so the check won't be done and the method will allways return false !");
                    return false;
                }
                if (minValueStr.trim().length() > 0) {
                    try {
                        intMin = Integer.parseInt(minValueStr.trim(), radix);
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the minValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (intValue < intMin) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try {
                        intMax = Integer.parseInt(maxValueStr.trim(), radix);
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format while trying to parse the maxValueStr to test into integer so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (intValue > intMax) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Binary format value > max limit so returns false !");
                        return false;
                    }
                }
            }else if ((formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_HEXADECIMAL_STR0)) ||
                        (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_HEXADECIMAL_STR1)) ||
                        (formatValueStr.equalsIgnoreCase(FORMATVAL_SAIA_HEXADECIMAL0_ST)) ||
                        (formatValueStr.equalsIgnoreCase(FORMATVAL_BIVIATOR_INT2HEX))){
                // Hex formats parse as long in base 16. "FF" is 255, so the limits "0" to "FF"
                // accept "7F" (127) but reject "100" (256).
                int radix = 16;
                long hexValue = 0;
                long hexMin = 0;
                long hexMax = 0;
                try {
                    hexValue = Long.parseLong(value.trim(), radix);
                }catch(Exception ex2){
                    System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the value to test into long so the check won't be done and the method will allways return false !");
                    return false;
                }
                if (minValueStr.trim().length() > 0) {
                    try {
                        hexMin = Long.parseLong(minValueStr.trim(), radix);
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the minValueStr to test into long so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (hexValue < hexMin) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value < min limit so returns false !");
                        return false;
                    }
                }
                if (maxValueStr.trim().length() > 0) {
                    try {
                        hexMax = Long.parseLong(maxValueStr.trim(), radix);
                    }catch(Exception ex2){
                        System.out.println("Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format while trying to parse the maxValueStr to test into long so the check won't be done and the method will allways return false !");
                        return false;
                    }
                    if (hexValue > hexMax) {
                        System.out.println("InfoSourceNDestinationExtended.valueInExtInfoLimits Hex format value > max limit so returns false !");
                        return false;
                    }
                }
            }
        } catch (Exception ex1) {
            // Any other exception in the check, for example a null format, rejects the value.
            System.out.println("! Exception in InfoSourceNDestinationExtended.valueInExtInfoLimits(" + value + "), " + ex1.getMessage());
            valueIsValid = false;
        }

        // Reached when a numeric or length check passed, or when the format matched no comparing
        // branch.
        return (valueIsValid);
    }

    /**
     * Returns the raw stored value from defines.data for PPO types, without the bit extraction or
     * Wago string decoding done by getSourceValue. The address is HTMLOFFSETEDName, else
     * runtimeConvertName, else name. The result is null when defines.data is missing, when the
     * address is null or when the read fails.
     */
    public String readValue() {
        String value = null;
        String nameExt = name;

        if (type.equals(PPO) || type.equals(PASSWORDPPO)) {
            if ((runtimeConvertName != null) && (runtimeConvertName.length() > 0)) {
                nameExt = runtimeConvertName;
            }
        } else {
            return (super.readValue());
        }

        if (HTMLOFFSETEDName.length() > 0) {
          nameExt = HTMLOFFSETEDName;
        }

        try {
            if ((type.equals(PPO) || type.equals(PASSWORDPPO)) && (nameExt != null)) {
                if (defines.data != null) {
                    value = defines.data.readValue(nameExt);
                }
            }
        } catch (Exception ex1) {
            System.err.println("! Exception in InfoSourceNDestinationExtended readValue(" + name + " for runtimeConvertName =" + runtimeConvertName + "), " + ex1.toString());
        }

        return (value);
    }

    /**
     * On Wago PLCs a string is emulated by a contiguous range of longword MD[] variables.
     * Each character takes one byte, packed four per longword.
     * The length is fixed at 32 characters, or eight longwords, MDn..MDn+7.
     */
    String readPPOString(String id) {
	// Falls back to defines.readString for non-Wago targets, other formats or addresses not
	// starting with "MD". Otherwise it reads MDn to MDn+7 and appends four characters per word,
	// low byte first. For example, a word of 26952 (low bytes 72 and 105) gives "Hi" followed by
	// two NUL characters. Words that read as zero or negative add nothing, so the result can be
	// shorter than 32 characters. If any word fails to parse, the whole value is read again from
	// id.
	String wagoStr;
	int ix, n;
	long value;
 
	// defines.IMApplet is dereferenced without a check, so it must exist before any PPO string is
	// read.
	if (! defines.IMApplet.isWago)
		return defines.readString(id);

	// The format must equal "String" exactly, including case.
	if ((! formatValueStr.equals(FORMATVALT_WAGO_STRING)) || (! id.startsWith("MD")))
		return defines.readString(id);

	try {
          StringBuffer sbWagoStr = new StringBuffer(32);

          // The index after "MD" is the first word: "MD10" reads MD10 through MD17.
          ix = Integer.parseInt(id.substring(2));
          n = 8 + ix; /* using 8 * 4 chars per string */
          for ( ; ix < n; ix++) {
            wagoStr = defines.readString("MD" + ix);
            value = new Long(wagoStr).longValue();
            // writePPOValue pads short strings with all-zero words, so those words are skipped
            // here and add no trailing characters.
            if (value <= 0L)
              continue; /* assume empty, so ignore */
            sbWagoStr.append((char) (value & 0xFF));
            sbWagoStr.append((char) ((value >> 8) & 0xFF));
            sbWagoStr.append((char) ((value >> 16) & 0xFF));
            sbWagoStr.append((char) ((value >> 24) & 0xFF));
          }
          return sbWagoStr.toString();
	}

	catch (Exception ex) {
		System.out.println("! ISNDExt.readPPOString() failed, " + ex.toString());
	}

	// Reached after a parse or read failure; exceptions from this fallback read go to the caller.
	return defines.readString(id);
    }

    /**
     * @see readPPOString
     */
    void writePPOValue (String ppo, String sourceValue) {
	// Writes sourceValue to ppo. When the target is a Wago controller and the format is exactly
	// "String", the value is split across eight MD words; in every other case it is a single
	// defines.data.writeValue call. The string is cut to 32 characters, padded with NUL characters
	// and packed four per word, low byte first, mirroring readPPOString. For example, writing "Hi"
	// to "MD10" stores 26952 in MD10 and 0 in MD11 through MD17. Only the low eight bits of each
	// character are kept. Errors in the packed path are printed, not thrown.
	int ix, n;
	long value;
	StringBuffer sbWagoStr;

	if (! defines.IMApplet.isWago) {
          defines.data.writeValue(ppo, sourceValue);
          return;
	}

	if ((! formatValueStr.equals(FORMATVALT_WAGO_STRING)) || (! ppo.startsWith("MD"))) {
          defines.data.writeValue(ppo, sourceValue);
          return;
        }

	try {
          // Cutting to 32 characters and padding to 32 keeps every charAt below in range for all
          // eight words.
          sbWagoStr = new StringBuffer(sourceValue.substring(0, Math.min(sourceValue.length(), 32)));
          for (ix = sbWagoStr.length(); ix < 32; ix++) {
            sbWagoStr.append((char) 0);
          }
          ix = 0;
          // The word index is parsed before any write, so an address such as "MDx" fails without
          // writing anything.
          n = 8 + Integer.parseInt(ppo.substring(2));
          for (int wordNr = Integer.parseInt(ppo.substring(2)); wordNr < n; wordNr++) {
            ppo = "MD" + wordNr;
            // The top byte is shifted as a long, so the word stays positive even when that
            // character is 128 or above; the lower bytes cannot reach the sign bit. This keeps
            // readPPOString from skipping the word as non-positive. Values are written in decimal.
            value = ((long) (sbWagoStr.charAt(ix + 3) & 0xFF) << 24) |
                    ((sbWagoStr.charAt(ix + 2) & 0xFF) << 16) |
                    ((sbWagoStr.charAt(ix + 1) & 0xFF) << 8) |
                    (sbWagoStr.charAt(ix) & 0xFF);
            ix += 4;
            defines.data.writeValue(ppo, "" + value);
          }
          return;
	}

	catch (Exception ex) {
		System.out.println("! ISNDExt.writePPOValue() failed, " + ex.toString());
    }
    }
}//class InfoSourceNDestinationExtended
