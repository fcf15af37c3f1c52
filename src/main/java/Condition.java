/*
 * Compares two information sources, read from a binary stream, under one of six relational
 * operators and reports whether the comparison holds. loadFrom fills the operator and both sources
 * in a fixed stream order, and may replace either source with a copy of a registered extended PPO.
 * isConditionProoved then evaluates it, calling infoIsNumber to parse each side into the private
 * compareD and compareToD fields that the two methods share. A numeric comparison is used when
 * both sides parse as doubles; otherwise it falls back to comparing the strings.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Condition implements ConditionInterface {

   /**
    * Overwritten by the first byte read in loadFrom.
    */
   public int version = 2;

   public InfoSourceNDestination infoSourceToCompare = new InfoSourceNDestination();
   public InfoSourceNDestination infoSourceToCompareTo = new InfoSourceNDestination();
   /**
    * Defaults to NO CONDITION, which isConditionProoved treats as true until loadFrom sets another
    * type.
    */
   public String type = new String(NOCONDITION);
   /**
    * Operator names offered for this condition; the constructor fills it with seven entries,
    * leaving out UNDEFINED.
    */
   public Vector possibleTypes = new Vector();

   /**
    * Built with new String, so each constant is its own object; isConditionProoved compares type
    * against them with equals.
    */
   public static final String EQUAL = new String("EQUAL");
   public static final String NOTEQUAL = new String("NOT EQUAL");
   public static final String GREATER = new String("GREATER THAN");
   public static final String GREATEREQUAL = new String("GREATER OR EQUAL THAN");
   public static final String LESSER = new String("LESSER THAN");
   public static final String LESSEREQUAL = new String("LESSER OR EQUAL THAN");

   public static final String NOCONDITION = new String("NO CONDITION");
   public static final String UNDEFINED = new String("UNDEFINED");

   /**
    * Parsed values of the two sources. They are written only by infoIsNumber and reset to -1 and
    * -2 at the start of each evaluation, so a value parsed in an earlier call is not reused.
    */
   private double compareD = -3;
   private double compareToD = -4;

   public Condition() {

      this.possibleTypes = new Vector();
      this.possibleTypes.addElement(this.EQUAL);
      this.possibleTypes.addElement(this.NOTEQUAL);
      this.possibleTypes.addElement(this.GREATER);
      this.possibleTypes.addElement(this.GREATEREQUAL);
      this.possibleTypes.addElement(this.LESSER);
      this.possibleTypes.addElement(this.LESSEREQUAL);
      this.possibleTypes.addElement(this.NOCONDITION);

      // Each source gets its own list of five accepted source kinds, replacing the list it was
      // built with.
      this.infoSourceToCompare.possibleTypes = new Vector();
      this.infoSourceToCompare.possibleTypes.addElement(this.infoSourceToCompare.CONTAINER);
      this.infoSourceToCompare.possibleTypes.addElement(this.infoSourceToCompare.HTMLTAG);
      this.infoSourceToCompare.possibleTypes.addElement(this.infoSourceToCompare.PPO);
      this.infoSourceToCompare.possibleTypes.addElement( this.infoSourceToCompare.STRING);
      this.infoSourceToCompare.possibleTypes.addElement( this.infoSourceToCompare.UNDEFINED);

      this.infoSourceToCompareTo.possibleTypes = new Vector();
      this.infoSourceToCompareTo.possibleTypes.addElement(this.infoSourceToCompareTo.CONTAINER);
      this.infoSourceToCompareTo.possibleTypes.addElement(this.infoSourceToCompareTo.HTMLTAG);
      this.infoSourceToCompareTo.possibleTypes.addElement(this.infoSourceToCompareTo.PPO);
      this.infoSourceToCompareTo.possibleTypes.addElement(this.infoSourceToCompareTo.STRING);
      this.infoSourceToCompareTo.possibleTypes.addElement(this.infoSourceToCompareTo.UNDEFINED);

   }


   public int getVersion() { return this.version; }
   public String getType() { return this.type; }

   public void loadFrom(DataInputStream dis) throws IOException {
      // Only an IOException is rethrown; any other exception is printed and swallowed, and the
      // fields read so far keep their new values.
      try {
         byte byteValue = dis.readByte();
         // Byte.intValue keeps the sign, so a stored version ranges from -128 to 127.
         this.version = new Byte(byteValue).intValue();

         String typeName = new String(UNDEFINED);
         byteValue = dis.readByte();
         // The byte codes do not follow the order of the constants: 2 maps to NO CONDITION and 3
         // to NOT EQUAL. Any code outside 1 to 7, such as 0, leaves UNDEFINED.
         if (byteValue == 1) typeName = this.EQUAL;
         else if (byteValue == 2) typeName = this.NOCONDITION;
         else if (byteValue == 3) typeName = this.NOTEQUAL;
         else if (byteValue == 4) typeName = this.GREATER;
         else if (byteValue == 5) typeName = this.GREATEREQUAL;
         else if (byteValue == 6) typeName = this.LESSER;
         else if (byteValue == 7) typeName = this.LESSEREQUAL;
         this.type = typeName;
         // The two sources follow the type byte in this order, so reordering these calls would
         // misread the stream.
         this.infoSourceToCompare.loadFrom(dis);
         this.infoSourceToCompareTo.loadFrom(dis);
         //replace by a twin of the extended PPO if one is registered under that name
         if ((this.infoSourceToCompare.type == this.infoSourceToCompare.PPO) && 
         defines.ExtendedPPOs.containsKey(this.infoSourceToCompare.name)) {
            // When the loaded source is a PPO whose name is registered in defines.ExtendedPPOs, a
            // twin of the registered object is taken. The loaded source's twin method is called
            // with that copy, and the copy then replaces the loaded source. The type test uses ==,
            // so it matches only the PPO constant object itself.
            InfoSourceNDestinationExtended extendedPPO = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(this.infoSourceToCompare.name)).twin();
            this.infoSourceToCompare.twin(extendedPPO);
            this.infoSourceToCompare = extendedPPO;
         }
         if ((this.infoSourceToCompareTo.type == this.infoSourceToCompareTo.PPO) && 
         defines.ExtendedPPOs.containsKey(this.infoSourceToCompareTo.name)) {
            // Same replacement, applied to the second source.
            InfoSourceNDestinationExtended extendedPPO = (InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(this.infoSourceToCompareTo.name)).twin();
            this.infoSourceToCompareTo.twin(extendedPPO);
            this.infoSourceToCompareTo = extendedPPO;
         }
      } catch (Exception e) { System.out.println("Exception in Condition loadFrom() " + e.getMessage()); if (e instanceof IOException) throw (IOException) e; }

   }

   //true if number
   public boolean infoIsNumber(InfoSourceNDestination pInfoSourceNDestination) { //for the two numbers
      // Becomes false when parsing throws, for example on a value such as abc.
      boolean vReturnValue = true;
      try {
         // The argument is matched against the two sources with equals, and the parsed value is
         // stored in the field of each source it matches. If the two sources are equal, a single
         // call therefore fills both fields.
         if (pInfoSourceNDestination.equals(this.infoSourceToCompare))
            this.compareD = Double.valueOf(pInfoSourceNDestination.getSourceValue()).doubleValue();
         if (pInfoSourceNDestination.equals(this.infoSourceToCompareTo))
            this.compareToD = Double.valueOf(pInfoSourceNDestination.getSourceValue()).doubleValue();
      } catch (Exception e) { vReturnValue = false; }
      return vReturnValue;
   }

   public boolean isConditionProoved() {
      boolean vReturnValue = true;
      this.compareD = -1;
      this.compareToD = -2;
      // Without an application object, every condition counts as true.
      if (defines.myApp != null) {
         vReturnValue = false;
         // NO CONDITION and UNDEFINED always pass; a type that matches none of the branches below
         // stays false.
         if ((this.type.equals(NOCONDITION)) || (this.type.equals(UNDEFINED)))
            vReturnValue = true;
         else
         if (this.type.equals(EQUAL)) {
            // If either source is null, the result stays false. Both sides must parse for the
            // numeric test, and && stops after the first failure, so the second side is not parsed
            // then. For example, 10 and 10.0 are equal as numbers even though their strings
            // differ.
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD == this.compareToD);
               else //try as string
                  vReturnValue = (this.infoSourceToCompare.getSourceValue().equals(this.infoSourceToCompareTo.getSourceValue()));
         } else if (this.type.equals(NOTEQUAL)) {
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD != this.compareToD);
               else //try as string
                  vReturnValue = (!this.infoSourceToCompare.getSourceValue().equals(this.infoSourceToCompareTo.getSourceValue()));
         } else if (this.type.equals(GREATER)) {
            // The string fallback compares lengths only: abc GREATER THAN zz is true because 3 >
            // 2, whatever the characters are.
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD > this.compareToD);
               else //try as string according to number of figures in it
                  vReturnValue = (this.infoSourceToCompare.getSourceValue().length() > this.infoSourceToCompareTo.getSourceValue().length());
         } else if (this.type.equals(GREATEREQUAL)) {
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD >= this.compareToD);
               else //try as string according to number of figures in it
                  vReturnValue = (this.infoSourceToCompare.getSourceValue().length() >= this.infoSourceToCompareTo.getSourceValue().length());
         } else if (this.type.equals(LESSER)) {
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD < this.compareToD);
               else //try as string according to number of figures in it
                  vReturnValue = (this.infoSourceToCompare.getSourceValue().length() < this.infoSourceToCompareTo.getSourceValue().length());
         } else if (this.type.equals(LESSEREQUAL)) {
            if ((this.infoSourceToCompare != null) && (this.infoSourceToCompareTo != null))
               if (infoIsNumber(this.infoSourceToCompare) && infoIsNumber(this.infoSourceToCompareTo))
                  vReturnValue = (this.compareD <= this.compareToD);
               else //try as string according to number of figures in it
                  vReturnValue = (this.infoSourceToCompare.getSourceValue().length() <= this.infoSourceToCompareTo.getSourceValue().length());
         }
      } //end of app not null
      return vReturnValue;
   }



}
