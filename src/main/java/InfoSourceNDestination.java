import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class InfoSourceNDestination
{ 
  public static final String BITTRUNCEXTENSION = new String("*BIT_"); // E.g. another way to trunc bit 5 of PLC word MW100 is to enter "100*BIT_5"

  public int version = 3;
  public String type = new String(STRING);
  public String use = SOURCE; // possible values SOURCE, DESTINATION
  public String name = ""; // NOT NULL !!!
  public Object objectToConfigure;
  public Vector possibleTypes = new Vector();

  public static final String PPO = new String("PPO");
  public static final String HTMLTAG = new String("HTML TAG");
  public static final String STRING = new String("STRING");
  public static final String FILE = new String("FILE");
  public static final String CONTAINER = new String("CONTAINER");
  public static final String TEQINDEX = new String("TEQ INDEX");
  public static final String URL = new String("URL");
  public static final String SYMBOL = new String("SYMBOL");
  public static final String PASSWORDPPO = new String("PASSWORD PPO");
  public static final String PASSWORDCONTAINER = new String("PASSWORD CONTAINER");
  public static final String UNDEFINED = new String("UNDEFINED");
  public static final String COLOR = new String("COLOR");
  public static final String FONT = new String("FONT");
  public static final String CGI = new String("CGI");

  public static final String SOURCE = "SOURCE";
  public static final String DESTINATION = "DESTINATION";

  protected String htmlVal = "";
  public String HTMLOFFSETEDName = "";
  public String resolvedName = "";

  //----------------------------------------------------------------------------------------------
  public InfoSourceNDestination()
  {
    this.possibleTypes = new Vector();
    this.possibleTypes.addElement(UNDEFINED);
  }

   //----------------------------------------------------------------------------------------------
  public boolean equals(InfoSourceNDestination inDes)
  {
    // This overload takes an InfoSourceNDestination, so it does not override Object.equals, and
    // Vector.contains and indexOf still compare by identity. Two entries match when name and type
    // are equal. A null argument or a null name throws.
    return inDes.name.equals(this.name) && inDes.type.equals(this.type);
  }

  //----------------------------------------------------------------------------------------------
  public void loadFrom(DataInputStream dis) throws IOException
  {
    try
    {
      // The version byte is signed, so stored values above 127 arrive negative. A version of 0 or
      // below reads nothing further and keeps the default type and name.
      byte versionByte = dis.readByte();
      this.version = (new Byte(versionByte)).intValue();
      
      // *** OLD VERSION ************************************************************************************************
      if(this.version == 1)
      {
        // UTF !!!
        this.name = dis.readUTF();

        // In version 1 the name comes before the type byte. Codes 0, 13 and anything unlisted
        // leave the type UNDEFINED.
        String s = new String(UNDEFINED);

        byte b = dis.readByte();
        if(b == 1)
          s = PPO;
        else if(b == 2)
          s = HTMLTAG;
        else if(b == 3)
          s = STRING;
        else if(b == 4)
          s = FILE;
        else if(b == 5)
          s = CONTAINER;
        else if(b == 6)
          s = TEQINDEX;
        else if(b == 7)
          s = URL;
        else if(b == 8)
          s = SYMBOL;
        else if(b == 9)
          s = PASSWORDPPO;
        else if(b == 10)
          s = PASSWORDCONTAINER;
        else if(b == 11)
          s = COLOR;
        else if(b == 12)
          s = FONT;
        else if(b == 14)
          s = CGI;

        this.type = s;
      }
      // *** NEW VERSION ************************************************************************************************
      else if(this.version >= 2)
      {
        // In version 2 and later the type byte comes first, and COLOR or FONT entries carry their
        // value object instead of a name.
        String s = new String(UNDEFINED);
        byte b = dis.readByte();

        if(b == 1)
          s = PPO;
        else if(b == 2)
          s = HTMLTAG;
        else if(b == 3)
          s = STRING;
        else if(b == 4)
          s = FILE;
        else if(b == 5)
          s = CONTAINER;
        else if(b == 6)
          s = TEQINDEX;
        else if(b == 7)
          s = URL;
        else if(b == 8)
          s = SYMBOL;
        else if(b == 9)
          s = PASSWORDPPO;
        else if(b == 10)
          s = PASSWORDCONTAINER;
        else if(b == 11)
          s = COLOR;
        else if(b == 12)
          s = FONT;
        else if(b == 14)
          s = CGI;

        this.type = s;

        if (this.type.equals(COLOR))
          this.objectToConfigure = MPainter.readColor(dis);
        else if (this.type.equals(FONT))
          this.objectToConfigure = MPainter.readFontSimple(dis);
        else if(b > 0 || defines.actualReadPLCPainterId > 0 || defines.actualReadTeqFirstChar != 100)
          this.name = dis.readUTF(); // UTF !!!
      }

      // Any name containing the offset start token is resolved once at load time. It is resolved
      // again below from the convert name when that one applies.
      if(nameIsHTMLOFFSETEDName(this.name))
        this.HTMLOFFSETEDName = recalculateHTMLOFFSETEDName(this.name);

      // Convert PPO Names, no convertion needed for HTML TAGS because it's not written to disk, this will be done on runtime in getSourceValue() !!!
      if (defines.myApp != null) // For convertion only runtime at READ no need for edit-system: only runtime!
      {
        String convertName = this.name;
        // This rewrite applies only at runtime and only to PPO types. It uses the extended entry's
        // convert name if it is non-empty.
        if (this.type.equals(PPO) || this.type.equals(PASSWORDPPO))
        {
          if (defines.ExtendedPPOs.containsKey(this.name)) // yeap, is extendedPPO then do convertion
          {
            InfoSourceNDestinationExtended isnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(this.name);
            if (isnde.runtimeConvertName.length() > 0) // ok a valid convert name given
            {
              convertName = isnde.runtimeConvertName;
            }
          }

          if(nameIsHTMLOFFSETEDName(convertName))
            this.HTMLOFFSETEDName = recalculateHTMLOFFSETEDName(convertName);
         }
      }

      if (defines.myApp != null)
      {
        String ppoName = this.name;
        boolean isPPO = (this.type.equals(PPO) || this.type.equals(PASSWORDPPO));
        boolean isHTMLTag = this.type.equals(HTMLTAG);

        if (isPPO) // Add to LIB if a valid PPO !
        {
          if (defines.ExtendedPPOs.containsKey(this.name)) // yeap, is extendedPPO then do convertion
          {
            InfoSourceNDestinationExtended isnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(this.name);
            if (isnde.runtimeConvertName.length() > 0) // ok a valid convert name given
            {
              ppoName = isnde.runtimeConvertName;
            }
          }

          // Destinations are never registered in the PPO list.
          if (this.use.equals(DESTINATION)) // e.g. no ppo as destinatiopn destinated with this object !!!
            isPPO = false;

          if (isPPO)
          {
            if(this.HTMLOFFSETEDName.length() > 0)
              ppoName = this.HTMLOFFSETEDName;

            // The suffix only counts after position 0, so "100*BIT_5" registers "100" while
            // "*BIT_5" alone is kept whole.
            if(ppoName.indexOf(BITTRUNCEXTENSION) > 0)
              ppoName = ppoName.substring(0, ppoName.indexOf(BITTRUNCEXTENSION)); // if a bit extension is set for testing bit do not add complete name to my own PPO list this.name!

            this.addPPO(ppoName); // add the NEW NAME to my Lib
          }
        }
        else if(isHTMLTag) // dynamic PPO word evaluation
        {
          String dynPpoWrd = this.name;
          // Only the text between the start and end strings is registered. A missing end string
          // takes the rest of the name.
          if(dynPpoWrd.indexOf(defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG) >= 0)
          {
            dynPpoWrd = dynPpoWrd.substring(dynPpoWrd.indexOf(defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG) + defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG.length());
            if(dynPpoWrd.indexOf(defines.HTMLNAMERUNTIMEFROMPPOENDSTRG) >= 0)
              dynPpoWrd = dynPpoWrd.substring(0, dynPpoWrd.indexOf(defines.HTMLNAMERUNTIMEFROMPPOENDSTRG));

            if(dynPpoWrd.length() > 0)
            {
              if (defines.ExtendedPPOs.containsKey(dynPpoWrd)) // yeap, is extendedPPO then do convertion
              {
                InfoSourceNDestinationExtended isnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(dynPpoWrd);
                if (isnde.runtimeConvertName.length() > 0) // ok a valid convert name given
                {
                  dynPpoWrd = isnde.runtimeConvertName;
                }
              }

              if(dynPpoWrd.indexOf(BITTRUNCEXTENSION) > 0)
                dynPpoWrd = dynPpoWrd.substring(0, dynPpoWrd.indexOf(BITTRUNCEXTENSION)); // if a bit extension is set for testing bit do not add complete name to my own PPO list this.name!

              this.addPPO(dynPpoWrd);
            }
          }
        }
      }

      // put all container-names into defines list on load, keeping the value of a name already there
      if(this.type.equals(CONTAINER) && !defines.myIContainer.containsName(this.name))
        defines.myIContainer.addElement(this.name, "");
      if(this.type.equals(PASSWORDCONTAINER) && !defines.myIContainer.containsName(this.name))
        defines.myIContainer.addElement(this.name, "");
    }
    catch (Exception e)
    {
      // Any read error leaves the fields partly loaded and the stream at an undefined position, so
      // it is passed on to the caller.
      System.out.println("Exception in InfoSourceNDestination loadFrom "+e.getMessage());
      if (e instanceof IOException) throw (IOException) e;
    }
  }

  //----------------------------------------------------------------------------------------------
  public InfoSourceNDestination twin(InfoSourceNDestination isd)
  {
    isd.version = this.version;
    isd.type = this.type;
    isd.name = this.name;
    isd.use = this.use;
    isd.HTMLOFFSETEDName = this.HTMLOFFSETEDName;
    
    
    if(this.type.equals(COLOR))
    {
      int rgb = ((Color)this.objectToConfigure).getRGB();

      isd.objectToConfigure = new Color(rgb);
    }
    else if(this.type.equals(FONT))
    {
      String family = ((Font)this.objectToConfigure).getFamily();
      int style = ((Font)this.objectToConfigure).getStyle();
      int size = ((Font)this.objectToConfigure).getSize();

      isd.objectToConfigure = new Font(family,style,size);
    }

    // Only the Vector is new; its elements are shared.
    Vector types = new Vector();
    for(int t=0; t < this.possibleTypes.size(); t++)
      types.addElement(this.possibleTypes.elementAt(t));

    isd.possibleTypes = types;
    return isd;
  }

  //----------------------------------------------------------------------------------------------
  public String getSourceValue()
  {
    String sourceData = "";
    String origName = this.name;

    if(this.name != null)
      sourceData = this.name;

    // The name is temporarily replaced by the resolved dynamic value and restored before this
    // branch ends. Repeated calls therefore keep the stored pattern.
    if(this.type.equals(HTMLTAG)) // dynamic PPO word evaluation
    {
      if(this.name.indexOf(defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG) >= 0)
      {
        String s = this.name;
        String suffix = "";
        String ppoWord = "";
        // Example: prefix, the PPO word between the start and end strings (ppoWord), and suffix.
        // The word's current value is spliced between prefix and suffix.
        String prefix = s.substring(0, s.indexOf(defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG));

        s = s.substring(s.indexOf(defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG) + defines.HTMLNAMERUNTIMEFROMPPOSTARTSTRG.length());
        if(s.indexOf(defines.HTMLNAMERUNTIMEFROMPPOENDSTRG) >= 0)
        {
          suffix = s.substring(s.indexOf(defines.HTMLNAMERUNTIMEFROMPPOENDSTRG) + defines.HTMLNAMERUNTIMEFROMPPOENDSTRG.length());
          s = s.substring(0, s.indexOf(defines.HTMLNAMERUNTIMEFROMPPOENDSTRG));
        }

        ppoWord = s;

        if(ppoWord.length() > 0)
        {
          if (defines.ExtendedPPOs.containsKey(ppoWord))
          {
            InfoSourceNDestinationExtended isnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(ppoWord);
            this.name = prefix + isnde.getSourceValue() + suffix;
          }
          else // automatically handle absolut PPO linking
          {
            InfoSourceNDestination absolutePpo = new InfoSourceNDestination();
            absolutePpo.name = ppoWord;
            absolutePpo.type = PPO;
            this.name = prefix + absolutePpo.getSourceValue() + suffix;
          }
        }
      }

      if(this.name != null)
      {
        this.htmlVal = "";
        if (defines.myApp == null) // For convertion only runtime at READ no need for edit-system: only runtime!
        {
          this.htmlVal = this.name; // operate on web-page-stored name when in SEP phase
        }
        if (this.htmlVal == null)
          this.htmlVal = "";

        if (this.htmlVal.equals("")) // if a valid html counterpart is not given, read PLC fetch
        {
          if (defines.myApp == null) // For convertion only runtime at READ no need for edit-system: only runtime!
          {
            this.htmlVal = this.name; // operate on web-page-stored name when in SEP phase as preset ...
          }
          else if (defines.myApp != null) // no convert name stored, herein, so myApp is the request !
          {
            try
            {
              this.htmlVal = this.name; // first set before ...
              // At runtime the resolved name is looked up as a parameter of myApp. A null result
              // falls back to the name.
              this.htmlVal = defines.myApp.getParameter(this.name);
            }
            catch (Exception sfe)
            {
              System.err.println("! HtmlPpoVarDisplayP - Get HTML Parameter 'varName' failed, " + sfe.getMessage());
            }

            if (this.htmlVal == null)
              this.htmlVal = this.name; // if not given test again on the PLC image
          }
        }

        sourceData = this.htmlVal;
      }

      this.name = origName; // back to HTML dynamic change
    }
    else if ((this.type.equals(PPO) || this.type.equals(PASSWORDPPO)))
    {
      if(this.name != null)
      {
        try
        {
          if (defines.myApp == null) // For convertion only runtime at READ no need for edit-system: only runtime!
          {
            sourceData = this.name; // operate on web-page-stored name when in SEP phase
          }
          else // real plc readout
          {
            String usePpoName = this.name;

            if(this.HTMLOFFSETEDName.length() > 0) // ok we have a dynamic offseted ppo name !!!
              usePpoName = this.HTMLOFFSETEDName;

            // Example: "100*BIT_5" reads word "100". If it holds 40, bit 5 gives 40 & 32 = 32, so
            // the result is "1".
            if(usePpoName.indexOf(BITTRUNCEXTENSION) > 0)
            {
              String fullName = usePpoName;
              usePpoName = usePpoName.substring(0, usePpoName.indexOf(BITTRUNCEXTENSION));
              String bitNr = fullName.substring(fullName.indexOf(BITTRUNCEXTENSION)+BITTRUNCEXTENSION.length());

              String result = defines.readString(usePpoName);

              try
              {
                long wordValue = Long.parseLong(result);
                int bitNumber = Integer.parseInt(bitNr);
                // Bits 0 to 62 are accepted; bit 63 and negative numbers return "0".
                if(bitNumber < 0 || bitNumber > 62)
                {
                  System.out.println("Exception in InfoSourceNDestination.getSourceValue with bit extension can't get bit > 62 so returns 0");
                  result = "0"; // bit number out of range !
                }
                else
                {
                  boolean isSet = ((wordValue & (long)Math.pow(2,bitNumber)) != 0);

                  if(isSet)
                    result = "1";
                  else
                    result = "0";
                }
              }
              catch(Exception ex)
              {
                // On a parse failure, result keeps the raw word value read above.
                System.out.println("Exception in InfoSourceNDestination.getSourceValue with bit extension while converting to int");
              }
              sourceData = result;
            }
            else
            {
              sourceData = defines.readString(usePpoName);
            }
          }
        }
        catch(Exception ex)
        {
          System.err.println("! Exception in InfoSourceNDestination in getSourceValue("+this.name+"), "+ex.getMessage());
          sourceData = "";
        }
      }
    }
    else if ((this.type.equals(CONTAINER) || this.type.equals(PASSWORDCONTAINER)))
    {
      if(this.name != null)
        if (defines.myApp == null) // For convertion only runtime at READ no need for edit-system: only runtime!
        {
          sourceData = this.name; // operate on web-page-stored name when in SEP phase
        }
        else if(defines.myIContainer != null)
        {
          // An unknown container name leaves the result as the name itself.
          if(defines.myIContainer.containsName(this.name))
            sourceData = defines.myIContainer.getValue(this.name);
        }
    }
    else if (this.type.equals(FILE))
    {
      if(this.name != null)
      {
        try
        {
          sourceData = readFile(this.name);
        }
        catch (Exception e)
        {
          sourceData = "";
          System.out.println("! Exception in InfoSourceNDestination in getSourceValue("+this.name+"), "+e.getMessage());
        }
      }
    }

    return sourceData;
  }

  //----------------------------------------------------------------------------------------------
  private String readFile(String filename)
  {
    return defines.data.readPlainTextFile(filename);
  }

  private void checkForReservedCo(String val)
  {
    // for reloading CSV-HTML-Tags-File
    if(this.name.equals(defines.RELOADCSVLANGUAGETAGSCONTAINERNAME))
    {
      if(defines.IMApplet != null)
      {
        if(val.trim().length() > 0)
        {
          defines.IMApplet.IMASTERHTMLTAGSFILEName = val;
          defines.IMApplet.parseIMasterHTMLTagsCSVFile(val, defines.IMasterHTMLTagsFromCSVFile);
        }
      }
    }
  }

  //----------------------------------------------------------------------------------------------
  public void setSourceValue(String val)
  {
    // Only PPO and container types are written; other types ignore the value. PPO writes happen
    // only at runtime with defines.data present, and go to the offset name when one is set.
    if(this.type.equals(PPO) || this.type.equals(PASSWORDPPO))
    {
      if(this.name != null)
      {
        String plcName = this.name;

        try
        {
          if(defines.myApp != null) // realtime and defines.data is set
          {
            if(defines.data != null)
            {
              if(this.HTMLOFFSETEDName.length() > 0) // ok we have a dynamic offseted ppo name !!!
                 plcName = this.HTMLOFFSETEDName;

              defines.data.writeValue(plcName, val);
            }
          }
        }
        catch(Exception ex)
        {
          System.err.println("! Exception in InfoSourceNDestination in setSourceValue("+plcName+" to "+val+"), "+ex.getMessage());
        }
      }
    }
    else if (this.type.equals(CONTAINER) || this.type.equals(PASSWORDCONTAINER))
    {
      if(this.name != null)
      {
        if(defines.myIContainer != null)
        {
          defines.myIContainer.setValue(this.name, val);
          // This runs after the container write, so the reload sees the new value as already
          // stored.
          this.checkForReservedCo(val);
        }
      }
    }
  }

  //----------------------------------------------------------------------------------------------
  public String readValue()
  {
    String ret = null;
    String plcName = this.name;

    if(this.HTMLOFFSETEDName.length() > 0) // ok we have a dynamic offseted ppo name !!!
      plcName = this.HTMLOFFSETEDName;

    try
    {
      if(this.type.equals(PPO) || this.type.equals(PASSWORDPPO))
      {
       if(plcName != null)
        if(defines.data != null)
          ret = defines.data.readValue(plcName);
      }
      else // Container .. FILE etc
        ret = this.getSourceValue();
    }
    catch(Exception ex)
    {
      System.err.println("! Exception in InfoSourceNDestination readValue("+plcName+"), "+ex.toString());
    }

    return ret;
  }

  //----------------------------------------------------------------------------------------------
  public String recalculateHTMLOFFSETEDName(String ppoNameToRecalc)
  {
    String retSt = ppoNameToRecalc;

    try
    {
      String pn =  ppoNameToRecalc;

      if(nameIsHTMLOFFSETEDName(pn))
      {
        String valueToAddAsOffset = "";
        String fullTagRestStr = "";
        String ppoToReplaceName = "";

        // The token must follow at least one character. A leading token passes
        // nameIsHTMLOFFSETEDName, but the name is returned unchanged.
        if(pn.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN) > 0)
        {
          String tagName = pn.substring(pn.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN)+defines.PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN.length());
          String ppoName = pn.substring(0, pn.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN));
          if(tagName.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETENDTOKEN) > 0)
          {
            fullTagRestStr = tagName.substring(tagName.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETENDTOKEN) + defines.PPONAMERUNTIMEHTMLOFFSETENDTOKEN.length()); // normaly empty
            tagName = tagName.substring(0, tagName.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETENDTOKEN));
          }

          // Trailing digits are peeled off: "MW100" becomes base "MW" and number "100". If the tag
          // value is 4, the result is "MW104" plus any text after the end token. A name made only
          // of digits runs out and throws, and the outer catch returns the input unchanged.
          while(Character.isDigit(ppoName.charAt(ppoName.length()-1)))
          {
            ppoToReplaceName = ppoName.substring(ppoName.length()-1) + ppoToReplaceName;
            ppoName = ppoName.substring(0, ppoName.length()-1);
          }

          InfoSourceNDestination isnd = new InfoSourceNDestination();
          isnd.type = InfoSourceNDestination.HTMLTAG;
          isnd.name = tagName;

          String cntValueStr = isnd.getSourceValue();
          int cntValueNumber = 0;
          try
          {
            // If the tag value is not numeric, the original digits are kept, giving base + digits
            // + rest with the tag part dropped.
            cntValueNumber = Integer.parseInt(cntValueStr);

             if(ppoToReplaceName.length() > 0)
             {
               int newPPOEndValue = 0;
               try
               {
                 newPPOEndValue = (Integer.parseInt(ppoToReplaceName) + cntValueNumber);
                 ppoToReplaceName = Integer.toString(newPPOEndValue);
               }
               catch(Exception ex)
               {
                 System.err.println("! Exception in InfoSourceNDestination recalculateHTMLOFFSETEDName("+pn+") while trying to convert ppoToReplaceName("+ppoToReplaceName+") to int " + ex.getMessage());
               }
             }
          }
          catch(Exception ex)
          {
            System.err.println("! Exception in InfoSourceNDestination recalculateHTMLOFFSETEDName("+pn+") while trying to convert htmltag offset to int " + ex.getMessage());
          }

          retSt = ppoName + ppoToReplaceName + fullTagRestStr;
        }
      }
    }
    catch(Exception ex)
    {
      System.out.println("Exception in InfoSourceNDestination recalculateHTMLOFFSETEDName "+ex.getMessage());
    }

    return retSt;
  }


  //----------------------------------------------------------------------------------------------
  public static boolean nameIsHTMLOFFSETEDName(String ppoNameToCheck)
  {
    boolean ret = false;

    try
    {
      String pn =  ppoNameToCheck;

      // A null argument throws inside the try and yields false. An empty name is also false.
      if(pn.length() > 0)
        if(pn.indexOf(defines.PPONAMERUNTIMEHTMLOFFSETSTARTTOKEN) >= 0)
          ret = true;
    }
    catch(Exception ex)
    {
      System.out.println("Exception in InfoSourceNDestination nameIsHTMLOFFSETEDName "+ex.getMessage());
    }
    
    return ret;
  }

  //----------------------------------------------------------------------------------------------
  protected void addPPO(String pn) // for WAGO strings also register the following MD words
  {
    defines.addPPO(pn);

    // The extended lookup uses this.name, not pn. A matching string format with "MDn" also
    // registers MD(n+1) through MD(n+7); for example, "MD10" adds MD11 to MD17. A non-numeric
    // suffix registers only pn.
    if (defines.IMApplet.isWago)
    {
      if (defines.ExtendedPPOs.containsKey(this.name)) // check for absolute PPO name convert name through Info
      {
        InfoSourceNDestinationExtended isnde = (InfoSourceNDestinationExtended) defines.ExtendedPPOs.get(this.name);
        if(isnde.formatValueStr.equals(InfoSourceNDestinationExtended.FORMATVALT_WAGO_STRING))
        {
          if(pn.startsWith("MD"))
          {
            try
            {
              int wordNr = Integer.parseInt(pn.substring(2));

              int maxNr = wordNr + 8;

              for(int t = wordNr+1; t < maxNr; t++)
              {
                defines.addPPO("MD"+t);
              }
            }
            catch(Exception ex) {}
          }
        }
      }
    }
  }
}
