/*
 * Combines two expression conditions with a logical operator read from a stream. loadFrom reads a
 * version byte, then an operator byte, then both expressions. isConditionProoved evaluates expr1
 * alone, negates it, or joins it with expr2, depending on the operator.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ConditionLogic implements ConditionInterface {

   public int version = 2;
   public ExpressionCondition expr1 = new ExpressionCondition();
   public ExpressionCondition expr2 = new ExpressionCondition();
   /**
    * Defaults to UNDEFINED, which evaluates as true before anything is loaded.
    */
   public String type = new String(UNDEFINED);
   public Vector possibleTypes = new Vector();

   public static final String ONE = new String("ONE");
   public static final String AND = new String("AND");
   public static final String OR = new String("OR");
   public static final String NOT = new String("NOT");
   public static final String UNDEFINED = new String("UNDEFINED");

   public ConditionLogic() {
      this.possibleTypes = new Vector();
      this.possibleTypes.addElement(this.AND);
      this.possibleTypes.addElement(this.OR);
      this.possibleTypes.addElement(this.NOT);
      this.possibleTypes.addElement(this.ONE);
      this.possibleTypes.addElement(this.UNDEFINED);
   }


   public String getType() { return this.type; }
   public int getVersion() { return this.version; }

   public void loadFrom(DataInputStream dis) throws IOException {

      // Only an IOException is rethrown; other exceptions are printed, and the fields read so far
      // keep their new values.
      try {
         byte byteValue = dis.readByte();
         this.version = new Byte(byteValue).intValue();

         // Unlike the field default, a stream code outside 1 to 4, such as 0, yields ONE; code 4
         // gives UNDEFINED.
         String typeName = new String(this.ONE);
         byteValue = dis.readByte();
         if (byteValue == 1) typeName = this.AND;
         else if (byteValue == 2) typeName = this.OR;
         else if (byteValue == 3) typeName = this.NOT;
         else if (byteValue == 4) typeName = this.UNDEFINED;
         this.type = typeName;
         // Both expressions are always read, even for ONE and NOT, which use only expr1, so the
         // stream layout does not depend on the operator.
         this.expr1.loadFrom(dis);
         this.expr2.loadFrom(dis);
      } catch (Exception e) { System.out.println("Exception in Condition loadFrom() " + e.getMessage()); if (e instanceof IOException) throw (IOException) e; }

   }

   public boolean isConditionProoved() {
      boolean vReturnValue = true;

      // Without an application object, the result is true whatever the operator.
      if (defines.myApp != null) {
         vReturnValue = false;
         if (this.type.equals(this.UNDEFINED)) vReturnValue = true;
         else
         if (this.type.equals(this.ONE)) {
            // A null expression prints an error and leaves the result false.
            if (this.expr1 != null) vReturnValue = this.expr1.isConditionProoved();
            else System.out.println("ERROR in ConditionLogic.isConditionProoved (NONE) expr1 is null but shouldn't so returns false");
         } else if (this.type.equals(this.NOT)) {
            if (this.expr1 != null) vReturnValue = !this.expr1.isConditionProoved();
            else System.out.println("ERROR in ConditionLogic.isConditionProoved (NOT) expr1 is null but shouldn't so returns false");
         } else if (this.type.equals(this.AND)) {
            // && and || short-circuit, so expr2 is not evaluated when expr1 already decides the
            // result, for example when expr1 is false under AND or true under OR.
            if ((this.expr1 != null) && (this.expr2 != null)) vReturnValue = this.expr1.isConditionProoved() && this.expr2.isConditionProoved();
            else System.out.println("ERROR in ConditionLogic.isConditionProoved (AND) expr1 or expr2 is null but shouldn't so returns false");
         } else if (this.type.equals(this.OR)) {
            if ((this.expr1 != null) && (this.expr2 != null)) vReturnValue = this.expr1.isConditionProoved() || this.expr2.isConditionProoved();
            else System.out.println("ERROR in ConditionLogic.isConditionProoved (OR) expr1 or expr2 is null but shouldn't so returns false");
         }
      } //end !=null
      return vReturnValue;
   }

}
