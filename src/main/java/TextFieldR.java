/*
 * Shows a small AWT dialog for editing one InfoSourceNDestination value: a label with its name, a
 * text field preloaded with getSourceValue (masked with '*' for password types), and OK and Cancel
 * buttons. OK, or Enter in the field, stores the text with setSourceValue, sets answer to OK,
 * hides the dialog and repaints defines.myApp. Cancel or the close box hides it with answer
 * CANCEL. Callers read answer after the dialog closes, and the same dialog can be reused by
 * calling setVarToChange.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class TextFieldR extends Dialog
{
  public static final int OK=1;
  public static final int CANCEL=0;
  /**
   * Defaults to CANCEL. The WINDOW_DESTROY path in action hides the dialog without touching this
   * field, so it keeps its previous value.
   */
  public int answer=CANCEL;
  /**
   * Offsets from the parent's corner, applied only on the first show, with a further 10 and 50
   * pixels added.
   */
  public int posX=200;
  public int posY=150;
  protected InfoSourceNDestination varToChange=new InfoSourceNDestination();
  TextField varEditTextField;
  Label       varNameLabel;
  Button      bOk;
  Button      bCancel;
  boolean firstShow=true;
//----------------------------------------------------------------------------
  public TextFieldR (Frame parent, String title, boolean modal)
  {
    super(parent);
    setLayout(new GridLayout(4, 1, 0, 0));
    setBackground(new Color(204,213,220));
    varNameLabel = new Label("");
    add(varNameLabel);
    varEditTextField = new TextField(30);
    add(varEditTextField);
    Panel buttonPanel = new Panel();
    this.bOk = new Button("    OK    ");
    buttonPanel.add(bOk);
    this.bCancel = new Button(" Cancel ");
    buttonPanel.add(bCancel);
    add(buttonPanel);
    Label spacer=new Label("");
    add(spacer);
    pack();
    setModal(modal);
    setTitle(title);
    // the close box does what Cancel does
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { bCancel_Clicked(null); }
    });
  }
//----------------------------------------------------------------------------
  public TextFieldR (Frame parent, String title, boolean modal, String name, String value)
  {
    this(parent, title, modal);
    varToChange.name=name;
    // The value argument becomes the type, which decides masking and must not be null. The field
    // text comes from getSourceValue.
    varToChange.type=value;
    varNameLabel.setText(varToChange.name);
    if (varToChange.type.equals(InfoSourceNDestination.PASSWORDPPO)||varToChange.type.equals(InfoSourceNDestination.PASSWORDCONTAINER)) varEditTextField.setEchoChar('*');
    varEditTextField.setText(varToChange.getSourceValue());
  }
//----------------------------------------------------------------------------
  public TextFieldR (Frame parent, String title, boolean modal, InfoSourceNDestination varCont)
  {
    this(parent, title, modal);
    setVarToChange(varCont);
  }
//----------------------------------------------------------------------------
  public void setVisible(boolean state)
  {
    if (state)
    {
      if (firstShow)
      {
        firstShow = false;
        // Placement happens only once. With the parent at (100,80) and the default offsets, the
        // dialog goes to (310,280), and later shows keep wherever it was.
        Rectangle bounds = this.getParent().bounds();
        this.move(bounds.x+this.posX+10, bounds.y+this.posY+50);
      }
    }
    super.setVisible(state);
  }
//----------------------------------------------------------------------------
  public void setVarToChange(InfoSourceNDestination varCont)
  {
    varToChange=varCont;
    varNameLabel.setText(varToChange.name);
    if (varToChange.type.equals(InfoSourceNDestination.PASSWORDPPO)||varToChange.type.equals(InfoSourceNDestination.PASSWORDCONTAINER)) varEditTextField.setEchoChar('*');
    else varEditTextField.setEchoChar((char)0);
    varEditTextField.setText(varToChange.getSourceValue());
    // Selecting all lets typing replace the old value at once.
    varEditTextField.selectAll();
  }
//----------------------------------------------------------------------------
  private boolean save()
  {
    boolean res=true;
    String txt=varEditTextField.getText();
    // A null text leaves the dialog open and answer unchanged.
    if (txt==null) {res=false;return res;}
	  varToChange.setSourceValue(txt);
    return res;
  }
//----------------------------------------------------------------------------
  public boolean action(Event evt,Object arg)
  {
    // Old-style AWT event handling: returning true marks the event as handled, and false passes it
    // on.
    if ( evt.id==Event.WINDOW_DESTROY )
    {
      hide();
      return true;
    }
    else if ( evt.target == varEditTextField )
    {
      enterHit( evt );
      return true;
    }
    else if (evt.target==bOk)
    {
      bOK_Clicked(evt);
      return true;
    }
    else if (evt.target==bCancel)
    {
      bCancel_Clicked(evt);
      return true;
    }
    return false;
  }
//----------------------------------------------------------------------------
  void enterHit( Event event )
  {
    bOK_Clicked(event);
  }
//----------------------------------------------------------------------------
  void bOK_Clicked(Event evt)
  {
    if (save())
   	{
      answer=OK;
      this.hide();
      defines.myApp.repaint();
    }
  }
//----------------------------------------------------------------------------
  void bCancel_Clicked(Event evt)
  {
    this.hide();
    answer=CANCEL;
  }
}
