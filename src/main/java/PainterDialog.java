/**
 * holds data of a read dialog diagram
 */
public class PainterDialog{

///////////////////////////////////////////////////////////Variables ////////////////////////////
	
	public int	version = 2;
	
	/** list of objecs to repaint  if RuntimeRepaintEvents have taken place for bound variables*/	
	public RuntimeRepaintList myRepaints = new RuntimeRepaintList();
	
	/** list of actions to do if in runtime actions of mouse take place*/	
	public RuntimeMouseActionList myActions = new RuntimeMouseActionList();
	
	/** list of f key translation events to do */	
	public FKeyTargetEventsList myFKeys = new FKeyTargetEventsList();
		
}
