/*
 * Wraps one condition object chosen by expressionType and evaluates it. loadFrom reads a version
 * byte and a type byte, builds a Condition or a ConditionLogic, and hands the rest of the stream
 * to that object's own loadFrom. isConditionProoved then dispatches on expressionType and calls
 * the wrapped object's isConditionProoved. It only gives a meaningful answer after loadFrom has
 * set both the type and the object; until then the type is UNDEFINED and the result is false.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class ExpressionCondition {

	public String expressionType = ExpressionCondition.UNDEFINED;
	public int version = 2 ;
	public ConditionInterface myCondition;

    public static final String UNDEFINED  = new String("UNDEFINED");
    public static final String CONDITION = new String("CONDITION");
    public static final String CONDITIONLOGIC = new String("CONDITIONLOGIC");

    public Vector possibleExpressionTypes = new Vector();


	public ExpressionCondition(){
		possibleExpressionTypes = new Vector();
	    possibleExpressionTypes.addElement(ExpressionCondition.CONDITION);
	    possibleExpressionTypes.addElement(ExpressionCondition.CONDITIONLOGIC);
	    possibleExpressionTypes.addElement(ExpressionCondition.UNDEFINED);

	}

	public String getExpressionType() {
        return expressionType;
    }

    public int getVersion() {
       	return version;
    }

    /**
     * Returns false after printing an error when the type is set but myCondition is null or of the
     * other class. An UNDEFINED type returns false without a message.
     */
    public boolean isConditionProoved(){
    	boolean result = false;
    	if (expressionType.equals(ExpressionCondition.CONDITION) ) {
    		if (myCondition != null) {
				if (myCondition instanceof Condition) {
					result = ((Condition)myCondition).isConditionProoved();
				}
				else System.out.println("ERROR in ExpressionCondition it should be a condition and isn't ");
			}
    		else System.out.println("ERROR in ExpressionCondition (Condition) it is null and shouldn't ");
    	}
    	else if (expressionType.equals(ExpressionCondition.CONDITIONLOGIC) ) {
    		if (myCondition != null) {
    			if (myCondition instanceof ConditionLogic) {
    				result = ((ConditionLogic)myCondition).isConditionProoved();
    			}
    			else System.out.println("ERROR in ExpressionCondition it should be a ConditionLogic and isn't ");
    		}
    		else System.out.println("ERROR in ExpressionCondition (ConditionLogic) it is null and shouldn't ");
    	}
    	return result;
    }
    
    public void loadFrom(DataInputStream dis) throws IOException {
 		try {
		    byte byteValue = dis.readByte();
    		// The byte is sign-extended, so 0xFF yields version -1.
    		version = new Byte(byteValue).intValue();
    		String typeName = new String(ExpressionCondition.UNDEFINED);
			byteValue = dis.readByte();
			// Type byte 1 selects CONDITION and 2 selects CONDITIONLOGIC. Any other value leaves
			// UNDEFINED; then nothing more is read and myCondition keeps its previous object.
			if(byteValue==1) typeName = ExpressionCondition.CONDITION;
		    else if(byteValue==2) typeName = ExpressionCondition.CONDITIONLOGIC;
			expressionType = typeName;
			if (expressionType.equals(ExpressionCondition.CONDITION)) {
				Condition aCondition = new Condition();
				aCondition.loadFrom(dis);
				// Assigned only after the nested load returns, so if that load throws,
				// expressionType is already updated but myCondition still holds the earlier
				// object.
				myCondition = aCondition;
			}
			else if (expressionType.equals(ExpressionCondition.CONDITIONLOGIC)) {
				ConditionLogic aConditionLogic = new ConditionLogic();
				aConditionLogic.loadFrom(dis);
				myCondition = aConditionLogic;
			}


		} catch (Exception e) {System.out.println("Exception in ExpressionCondition loadFrom() "+e.getMessage()); if (e instanceof IOException) throw (IOException) e;}
	 }

}
