import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

//--------------------------------------------------------------------------
public class RuntimeRepaint
{
  /**
   * Reads one repaint rule from a stream: its type, the source it applies to, and an optional
   * condition. Type codes and their condition format are read as signed bytes.
   */
  public int version=3;
  public InfoSourceNDestination infoSource=new InfoSourceNDestination();
  /**
   * This is a fresh String, so it equals UNDEFINED by equals() but not by ==. Types set from a
   * recognised code in loadFrom are the shared constants themselves.
   */
  public String type=new String(UNDEFINED);
  public Vector possibleTypes=new Vector();
  public ConditionLogic myConditionLogic=new ConditionLogic();
 /**
  * Each constant is its own String object, so == matches only the constant itself and not an equal
  * literal.
  */
 static final public String UNDEFINED=new String("NO REPAINT");
 static final public String PAINTSOURCE=new String("PAINT A SOURCE");
 static final public String HIDEPAINTER=new String("HIDE THE PAINTER");
 static final public String INHIBITPAINTER=new String("INHIBIT THE PAINTER");
 static final public String SHOWPAINTERPRESSED=new String("SHOWPAINTERPRESSED");
 static final public String EDITSOURCE=new String("EDIT A SOURCE");
 static final public String TEXTHEIGHTCENTERED=new String("TEXT HEIGHT CENTERED");
 static final public String TEXTWIDTHCENTERED=new String("TEXT WIDTH CENTERED");
 static final public String TEXTRIGTHJUSTIFIED=new String("TEXT RIGTH JUSTIFIED");
 static final public String RESIZEIMAGE=new String("IMAGE SIZE ADJUSTED ON PAINTER SIZE");
 static final public String SHOWARRAYLINE=new String("SHOW Array's LINES");
 static final public String SHOWARRAYROW=new String("SHOW Array's ROWS");
 static final public String SHOWVERTICALSCROLLER=new String("SHOW VERTICAL SCROLLER");
 static final public String USEYMINVALUE=new String("USE YMin Value");
 static final public String USEYMAXVALUE=new String("USE YMax Value");
 static final public String USEXMINVALUE=new String("USE XMin Value");
 static final public String USEXMAXVALUE=new String("USE XMax Value");
 static final public String SHOWYMINLIMITEVALUE=new String("SHOW YMIN LIMITE VALUE");
 static final public String SHOWYMAXLIMITEVALUE=new String("SHOW YMAX LIMITE VALUE");
 static final public String USEYMINLIMITEVALUE=new String("USE YMIN LIMITE VALUE");
 static final public String USEYMAXLIMITEVALUE=new String("USE YMAX LIMITE VALUE");
 static final public String PAINTVERTICAL=new String("PAINT VERTICAL");
 static final public String PAINTHORIZONTAL=new String("PAINT HORIZONTAL");
 static final public String USEXSCALESPACEMENT=new String("USE X SCALE SPACEMENT");
 static final public String USEYSCALESPACEMENT=new String("USE Y SCALE SPACEMENT");
 static final public String SHOWXSCALE=new String("SHOW X SCALE");
 static final public String SHOWYSCALE=new String("SHOW Y SCALE");
 static final public String USENBPOINTTOSTORE=new String("USE NB OF POINTS TO STORE");
 static final public String RELOADFILEPERIODE=new String("RELOAD THE SOURCE EACH xx REPAINT");
 static final public String SHOWVERTICALTOUCHSCROLLER=new String("SHOW VERTICAL TOUCHSCREEN SCROLLER");
 static final public String TEXTBOTTOMJUSTIFIED=new String("TEXT BOTTOM JUSTIFIED");
 static final public String INVERTGROWDIRECTION=new String("INVERT GROW DIRECTION ");
 static final public String PAINTCIRCLEGAUGE=new String("PAINT IN A CIRCLE GAUGE");
 static final public String USEYMINANGLE=new String("ANGLE DEGRE FOR MIN VALUE");
 static final public String USEYMAXANGLE=new String("ANGLE DEGRE FOR MAX VALUE");
 static final public String HIDEXAXIS=new String("HIDE X AXIS");
 static final public String HIDEYAXIS=new String("HIDE Y AXIS");
 static final public String USEOUTLINECOLOR=new String("USE OUTLINE COLOR");
 static final public String USEINTERIORCOLOR=new String("USE INTERIOR COLOR");
 static final public String HASOUTLINE=new String("HAS OULTINE ON CONDITITON");
 static final public String HASINTERIOR=new String("HAS INTERIOR ON CONDITION");
 static final public String USEFONT=new String("USE FONT");
 static final public String USEAWTCOMPONENT=new String("USE AWT COMPONENT");
 static final public String USE3DFRAME=new String("USE 3D FRAME");
 static final public String PAINTASROUNDRECTANGLE=new String("PAINT AS ROUND RECTANGLE");
 static final public String PAINTASSPHERE4P=new String("PAINT AS SPHERE 4P");
 static final public String PAINTLINEEND=new String("PAINT END LINE AS");
 static final public String ISMULTISELECT=new String("IS MULTISELECT");
 static final public String SELECTINDEXESONCE=new String("SELECT INDEXES ONCE");
 static final public String ENABLE_AUTOADJUST_MULTILINETXT=new String("ENABLE AUTOADJUST MULTILINE TEXT");
 static final public String HIDEPAINTERGROUP=new String("HIDE THE PAINTER GROUP");
//----------------------------------------
  public RuntimeRepaint()
  {
    super();
    // Only this constructor lists UNDEFINED as a possible type. The String constructor keeps the
    // empty Vector from the field initialiser.
    possibleTypes=new Vector();
    possibleTypes.addElement(UNDEFINED);
  }
//----------------------------------------
  public RuntimeRepaint(String t)
  {
    super();
    type=t;
    }
//----------------------------------------
  public void loadFrom(DataInputStream pf) throws IOException
    {
    try
    {
      // The first byte is the condition format: 1 means a single Condition follows the source, 2
      // or more means a full ConditionLogic, and 0 or less means no condition is read.
      Integer tmp=new Integer(pf.readByte());
      int conditionVersion=tmp.intValue();
      boolean hasCondition=false;
      if (tmp.intValue()==1) hasCondition=true;
      String rt=new String(UNDEFINED);
      tmp=new Integer(pf.readByte());
      // Codes 1 to 51 map to the constants below. Codes 32 and 33 have no entry, and they and any
      // other code keep the fresh UNDEFINED copy.
      if (tmp.intValue()==1) rt=PAINTSOURCE;
      else if (tmp.intValue()==2) rt=HIDEPAINTER;
      else if (tmp.intValue()==3) rt=INHIBITPAINTER;
      else if (tmp.intValue()==4) rt=SHOWPAINTERPRESSED;
      else if (tmp.intValue()==5) rt=EDITSOURCE;
      else if (tmp.intValue()==6) rt=TEXTHEIGHTCENTERED;
      else if (tmp.intValue()==7) rt=TEXTWIDTHCENTERED;
      else if (tmp.intValue()==8) rt=TEXTRIGTHJUSTIFIED;
      else if (tmp.intValue()==9) rt=RESIZEIMAGE;
      else if (tmp.intValue()==10) rt=SHOWARRAYLINE;
      else if (tmp.intValue()==11) rt=SHOWARRAYROW;
      else if (tmp.intValue()==12) rt=SHOWVERTICALSCROLLER;
      else if (tmp.intValue()==13) rt=USEYMINVALUE;
      else if (tmp.intValue()==14) rt=USEYMAXVALUE;
      else if (tmp.intValue()==15) rt=USEXMINVALUE;
      else if (tmp.intValue()==16) rt=USEXMAXVALUE;
      else if (tmp.intValue()==17) rt=SHOWYMINLIMITEVALUE;
      else if (tmp.intValue()==18) rt=SHOWYMAXLIMITEVALUE;
      else if (tmp.intValue()==19) rt=USEYMINLIMITEVALUE;
      else if (tmp.intValue()==20) rt=USEYMAXLIMITEVALUE;
      else if (tmp.intValue()==21) rt=PAINTVERTICAL;
      else if (tmp.intValue()==22) rt=PAINTHORIZONTAL;
      else if (tmp.intValue()==23) rt=USEXSCALESPACEMENT;
      else if (tmp.intValue()==24) rt=USEYSCALESPACEMENT;
      else if (tmp.intValue()==25) rt=SHOWXSCALE;
      else if (tmp.intValue()==26) rt=SHOWYSCALE;
      else if (tmp.intValue()==27) rt=USENBPOINTTOSTORE;
      else if (tmp.intValue()==28) rt=RELOADFILEPERIODE;
      else if (tmp.intValue()==29) rt=SHOWVERTICALTOUCHSCROLLER;
      else if (tmp.intValue()==30) rt=TEXTBOTTOMJUSTIFIED;
      else if (tmp.intValue()==31) rt=INVERTGROWDIRECTION;
      else if (tmp.intValue()==34) rt=USEYMINANGLE;
      else if (tmp.intValue()==35) rt=USEYMAXANGLE;
      else if (tmp.intValue()==36) rt=HIDEXAXIS;
      else if (tmp.intValue()==37) rt=HIDEYAXIS;
      else if (tmp.intValue()==38) rt=USEOUTLINECOLOR;
      else if (tmp.intValue()==39) rt=USEINTERIORCOLOR;
      else if (tmp.intValue()==40) rt=HASOUTLINE;
      else if (tmp.intValue()==41) rt=HASINTERIOR;
      else if (tmp.intValue()==42) rt=USEFONT;
      else if (tmp.intValue()==43) rt=USEAWTCOMPONENT;
      else if (tmp.intValue()==44) rt=USE3DFRAME;
      else if (tmp.intValue()==45) rt=PAINTASROUNDRECTANGLE;
      else if (tmp.intValue()==46) rt=PAINTASSPHERE4P;
      else if (tmp.intValue()==47) rt=PAINTLINEEND;
      else if (tmp.intValue()==48) rt=ISMULTISELECT;
      else if (tmp.intValue()==49) rt=SELECTINDEXESONCE;
      else if (tmp.intValue()==50) rt=ENABLE_AUTOADJUST_MULTILINETXT;
      else if (tmp.intValue()==51) rt=HIDEPAINTERGROUP;
      type=rt;

      infoSource.use="SOURCE";
      infoSource.loadFrom(pf);
      if (infoSource.type==InfoSourceNDestination.PPO||infoSource.type==InfoSourceNDestination.PASSWORDPPO)
      {
        if (defines.ExtendedPPOs.containsKey(infoSource.name))
        {
          // When the name is registered in defines.ExtendedPPOs, a twin of the registered entry
          // receives the loaded source and replaces infoSource. From then on infoSource is an
          // InfoSourceNDestinationExtended.
          InfoSourceNDestinationExtended tmpISNDE=(InfoSourceNDestinationExtended)((InfoSourceNDestinationExtended)defines.ExtendedPPOs.get(infoSource.name)).twin();
          infoSource.twin(tmpISNDE);
          infoSource=tmpISNDE;
        }
      }
      // format 1 stores a single condition, format 2 and later a full condition logic
      if (hasCondition)
      {
        Condition condition=new Condition();
        condition.loadFrom(pf);
        // The single loaded Condition is wrapped as a ONE logic. expr2 gets an empty expression so
        // that neither member is null.
        myConditionLogic.type=ConditionLogic.ONE;
        myConditionLogic.expr1=new ExpressionCondition();
        myConditionLogic.expr1.expressionType=ExpressionCondition.CONDITION;
        myConditionLogic.expr1.myCondition=condition;
        myConditionLogic.expr2=new ExpressionCondition();
      }
      else if (conditionVersion>=2)
      {
        // With format 0 or less nothing more is read, and myConditionLogic keeps its default.
        myConditionLogic.loadFrom(pf);
      }
    }
    catch(Exception e)
    {
      // Read failures, including end of stream, are passed on to the caller. Fields set before
      // the failure stay set, and the stream stays wherever reading stopped.
      System.out.println("Exception in RuntimeRepaint loadFrom "+e.getMessage());
      if (e instanceof IOException) throw (IOException) e;
    }
  }
//----------------------------------------
  public boolean hasCondition()
  {
    // The field starts non-null and loadFrom never clears it, so this is true unless outside code
    // sets it to null. It does not tell whether a condition was loaded.
    if (myConditionLogic == null) return false;
    else return true;
  }
}
