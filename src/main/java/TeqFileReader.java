import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * TeqFileReader is the class which creates a representation of a TEQ file
 * in an instance of Diagram from a TEQ file.
 *
 */
 
 
 public class TeqFileReader  {
 	

	public static final int TEQIF_LINESTYLE = 0x1E;
   
	
	public static final int TEQIF_LINEWIDTH = 0x1F;
	
	public  static final int TEQIF_LINESTYLE_SOLID = 0;
	public  static final int TEQIF_LINESTYLE_DASHED = 1;
	public  static final int TEQIF_LINESTYLE_DOTTED = 2;		
	
    /**
    * This VALUE of multiplication for a number of dash lenght
    */
    public static final int DASHRECT_LEGNTH_MULT = 4;

	
 	public byte PLCPainterId = (byte) '0';
 	
	/**
    * Contains the read teq version, by default it is the last version ('f')
    */
    public byte versionByte = 'f';

				        

	/** 
   * teqFileDiagram is the read diagram in the file and which will be played to 
   * paint the diagram for reading in applet mode.
   */
	protected Diagram teqFileDiagram = new Diagram();
	
	/**
   * Contains the current read drawing parameters, used when drawing a read teq file
   */
	protected DrawingParameters currentReadDrawingParameters = new DrawingParameters(); 
	
  /**
    * Contains the file name and path to the teq file corresponding
    */		 
   private   File    myFile ;

   
   private   DataInputStream   myDataInputStream;
	
   private boolean firstFontRead = true;
   
   private boolean firstOutlineColorRead = true;
   
   private boolean firstInteriorColorRead = true;
   
   private boolean firstOutlineStyleRead = true;
   
   private boolean firstOutlineWidthRead = true;

    /**
    * defaultPainterNeeded is set when a painter is unknown and a default painter is loaded instead
    */
   private boolean defaultPainterNeeded = false;


   /**
    * Contain the currentGroup index, usefull to see how deep in group construction you are
    */
   private int currentGroupindex = 0;
   
   /**
    * Informs if under a group construction
    */
	 private boolean isCurrentGrouping = false;
 

	/**
	 * TeqFileReader constructor, it read all the teq file
	 * its sets has current TeqFileDiagram, and has current PainterInfo
	 * @param file the file to read
	 * @param stream the data input stream needed (created from file or from url)
	 * @exception IOException declared for callers
	 */
    public TeqFileReader(File           file ,
                         DataInputStream stream ) throws IOException  {

        try {
        	if (file == null) {
						System.out.println("Exception in teqFileReader constructor file is null ");
						throw new IOException("Exception in teqFileReader constructor file is null ");
        	}
        	
          if (stream ==null) {
          	System.out.println("Exception in teqFileReader constructor can't open data input stream for file " +  file.getName());
  	  			throw new IOException("Exception in teqFileReader constructor can't open data input stream file for file " +  file.getName());
          }
          
          
          // Affect to current PainterInfo and to currentReadDrawingParameters the default new PainterInfo
          PainterInfo currentPainterInfo = new PainterInfo() ;
          currentPainterInfo.setMyDrawingParameters(currentReadDrawingParameters);
          currentReadDrawingParameters.setMyPainterInfo(currentPainterInfo);
          
          myDataInputStream = stream;
          myFile = file;
          
          parseTeqFile();
                
        }    
        
				catch (Exception e)  {
        	System.out.println(" Exception TeqFileReader in parsing teq File " + file.getName() +  e.toString());
        }
        finally{
        	try {
        		if(myDataInputStream != null)
        			myDataInputStream.close();
        	}
        	catch(Exception e){}
        }
	  
   }


  /**
   * TeqFileReader constructor, it read all the teq file
   * its sets has current TeqFileDiagram, and has current PainterInfo
	 * @param file the File to read
	 * @exception FileNotFoundException is thrown in read if file is not found 
	 * @exception IOException is thrown in read if an IO Exception occurs 
   */
   public TeqFileReader(File           file) throws FileNotFoundException, IOException  {
	  	   
   	this(file,new DataInputStream(new BufferedInputStream(new FileInputStream(file))));
   } 


  /**
   * TeqFileReader constructor, it read all the teq file
   * its sets has current TeqFileDiagram, and has current PainterInfo
	 * @param fileName the name of the file to read
	 * @exception FileNotFoundException is thrown in read if file is not found 
	 * @exception IOException is thrown in read if an IO Exception occurs 
	 */
   public TeqFileReader(String           fileName) throws FileNotFoundException, IOException  {
	  	   
		this(new File(fileName));   
   } 

  /**
   * TeqFileReader constructor, it read all the teq file
   * its sets has current TeqFileDiagram, and has current PainterInfo
   * @param url the URL to read
   */
   public TeqFileReader(URL		url) throws IOException {

		this(new File(url.getFile()),new DataInputStream(new BufferedInputStream(url.openStream())));
      		
   }
   
   
   public void setDefaultPainterNeeded (boolean isDefaultPainterNeeded){
   		defaultPainterNeeded = isDefaultPainterNeeded;
   }	
   
   public boolean getDefaultPainterNeeded (){
   		return(defaultPainterNeeded);
   }



   /**
	  * This function sets the current the TeqFileDiagram to diagram
	 */
   public void setTeqFileDiagram (Diagram diagram) {
		teqFileDiagram = diagram;   
   }
   
   /**
   * Returns the teqFile diagram built by the reader 
   */
   public Diagram getTeqFileDiagram () {
		return teqFileDiagram;   
   }
   
   public void setCurrentReadDrawingParameters (DrawingParameters currentDrawingParameter){
   		currentReadDrawingParameters = currentDrawingParameter;   
   }
   
   public DrawingParameters  getCurrentReadDrawingParameters (){
   		return currentReadDrawingParameters;   
   }

   /**
	* This is the function called by the constructor to parse the teq file
	*/
   public void parseTeqFile() {
		
		int TeqByte = 0;
		// Initialize the attribute defaultPainterNeeded to false
		// when later in reading name of a Painter an unknown painter is identified we set defaultPainterNeeded to true
		defaultPainterNeeded = false;
		
	  	teqFileDiagram.setFile(myFile);
	  	// sets to 0 the number of background teqs
	  	teqFileDiagram.getMyBackgroundTeqs().removeAllElements();
	    try  {
	    		TeqByte = myDataInputStream.read();	
	    			
	    		if (TeqByte < 0) {
	    			String msgBoxMsg = defines.MSGBOXERRORPARSETEQFAILED;
	    			System.out.println(msgBoxMsg + myFile.getName());
	    			// We send an error to MessageBox if name of messageBoxTeq is defined
	    			// See IMasterPaintApplet For more information about a msgBoxTEQ
	    			if((defines.IMApplet != null)&&((defines.IMApplet.MsgBoxTEQName != null))&&(defines.IMApplet.MsgBoxTEQName.length()>0)){
								if(defines.IMApplet.IMasterPaintErrorStrings.size() == defines.MSGBOXVECTORSIZELIMIT)
								  	defines.IMApplet.IMasterPaintErrorStrings.addElement(defines.MSGBOXERRORSTOPEDLOGING);
								
								if(defines.IMApplet.IMasterPaintErrorStrings.size() < defines.MSGBOXVECTORSIZELIMIT)
									defines.IMApplet.IMasterPaintErrorStrings.addElement(msgBoxMsg);
								
								if(defines.IMApplet.IMasterPaintErrorStrings.size() == defines.MSGBOXVECTORSIZELIMIT)
								  	defines.IMApplet.IMasterPaintErrorStrings.addElement(defines.MSGBOXERRORSTOPEDLOGING);
								  	
								if(defines.IMApplet.IMasterPaintErrorStrings.size() < defines.MSGBOXVECTORSIZELIMIT)
									defines.IMApplet.IMasterPaintErrorStrings.addElement("  " + myFile.getName());		

								defines.myIMasterErrorLevel=1;			
							}
  						return;
  					}
	    		else
			    versionByte = (byte)TeqByte;
 
    		// Sets the defines of actualReadTeqFirstChar so all loaded painters could known wihich teq version are read
    		defines.actualReadTeqFirstChar = versionByte;
	
	    
		    if ((versionByte != 'c')&&(versionByte != 'd')&&(versionByte != 'f')&&(versionByte != 'e')) {
			  String msgBoxMsg = defines.MSGBOXERRORPARSETEQFIRSTCHAR;
			  System.out.println(msgBoxMsg + myFile.getName());
			  // We send an error to MessageBox if name of messageBoxTeq is defined
			  // See IMasterPaintApplet For more information about a msgBoxTEQ
			  if((defines.IMApplet != null)&&((defines.IMApplet.MsgBoxTEQName != null))&&(defines.IMApplet.MsgBoxTEQName.length()>0)){
			  			if(defines.IMApplet.IMasterPaintErrorStrings.size() == defines.MSGBOXVECTORSIZELIMIT)
							  	defines.IMApplet.IMasterPaintErrorStrings.addElement(defines.MSGBOXERRORSTOPEDLOGING);
							
							if(defines.IMApplet.IMasterPaintErrorStrings.size() < defines.MSGBOXVECTORSIZELIMIT)
								defines.IMApplet.IMasterPaintErrorStrings.addElement(msgBoxMsg);
							
							if(defines.IMApplet.IMasterPaintErrorStrings.size() == defines.MSGBOXVECTORSIZELIMIT)
							  	defines.IMApplet.IMasterPaintErrorStrings.addElement(defines.MSGBOXERRORSTOPEDLOGING);
							  	
							if(defines.IMApplet.IMasterPaintErrorStrings.size() < defines.MSGBOXVECTORSIZELIMIT)
								defines.IMApplet.IMasterPaintErrorStrings.addElement("  " + myFile.getName());		

							defines.myIMasterErrorLevel=1;
				}
			  return;
    	}
			else {
				if(versionByte == 'c'){
					System.out.println(" WARNING IN READING TEQ FILE , First char of teq file is c so it is a spidereditor3 teq file when saving this file while be converted to a spider4 version so if you don't want to please close the file without saving ");						
				}
			}
		    
		    while (TeqByte >= 0)  {
		      try { TeqByte = myDataInputStream.read(); } catch (IOException ioE) 
		      			{ throw ioE;
		      		} 
		    
		      if (TeqByte == 1) {
		      readOutlineOff();
		      }
		      else {
		        if (TeqByte == 2) {
		        readOutlineOn();
		      }
		      else {
		        if (TeqByte == 3) {
		        readOutlineColor();
		      }
		      else {
		        if (TeqByte == 4) {
		        readInteriorOff();
		      }
		      else {
		        if (TeqByte == 5) {
		        readInteriorOn();
		      }
		      else {
		      	if (TeqByte == 6) {
		      	readInteriorColor();
		      }
		      else {
		      	if (TeqByte == 11) {
		      	readFont();
		      }
		      else {
		         if (TeqByte == 16) {
		         readDimensions();
		      }
		      else {
		        if (TeqByte == 20) {
		        readStartGroup();
		      }
		      else {
		        if (TeqByte == 21) {
		        readEndGroup();
		      }
		      else {
		        if (TeqByte == 22) {
	            readBackgroundColor();
		      }		     
		      else {
		        if (TeqByte == 23) {
		        readPainter();
		      }
		     else {
		        if (TeqByte == 27) {
		        readBackgroundTeq();
		      }
		      else  {
		        if (TeqByte == TEQIF_LINESTYLE) {
		        readOutlineStyle();
		      }
		      else {
		        if (TeqByte == TEQIF_LINEWIDTH) {
		        readOutlineWidth();
		      }
		      
		      
		    }}}}}}} }}}}}}}
		    }    
 
       } catch (Exception e) { 
	 		System.out.println ("Exception 3 IN PARSING TEQ FILE parseTeqFile(): " + e.toString());
	}
      
      
    }   
    
   /**
	 * readColor is the function which read in the dataInputStream a color
	 * @return a valid color if nothing went wrong ,and white otherwise
    */	
    public Color readColor ()  {
        int R = 255;
        int G = 255;
        int B = 255;      
        
         try {
            R = myDataInputStream.readUnsignedByte() ;
            G = myDataInputStream.readUnsignedByte() ;
            B = myDataInputStream.readUnsignedByte() ;
           
          }
        catch (Exception e)  {System.out.println("Exception 4  while reading a color in teq File -- " + e.getMessage()); }
        return new Color(R,G,B);
      }
    
    
   /**
	 * readPair is the function which read in the dataInputStream a pair of dimension
	 * it set it to pair dimension
	 * @return true if the flag bit of the pair is set
    */		 
    public boolean readPair(Dimension pair) {
       return(readPair (myDataInputStream,pair)) ;
    }	
    
   /**
	 * readPair is the function which read in the passed dataInputStream a pair of dimension
	 * packed in 3 bytes (two signed 11 bit values and a flag bit)
	 * it set it to pair dimension
	 * This function is static
	 * @param stream the data input stream to read
	 * @param pair the dimension which will have its properties filled
	 * @return true if the flag bit of the pair is set
    */	
    static public boolean  readPair (DataInputStream stream,Dimension pair) {
        
        long l=0;
        long x=0;
        long y=0;
        try {
             l = stream.read();
             l = (l << 8) | stream.read();
             l = (l << 8) | stream.read();
          } catch (IOException ioe)  {System.out.println("ioException 5 while reading a pair in teq File -- " + ioe.getMessage()); }
          catch (Exception e )  {System.out.println("Exception 5 while reading a pair in teq File -- " + e.getMessage()); }
           
        x=((l >> 11) & (2048-1)) << 21 >> 21;
        y=((l >> 0) & (2048-1)) << 21 >> 21;
        pair.setSize((int)x,(int)y);
        
        return ((l & (2048*2048))!=0);
      
    }
    
   /**
	 * readString is the function which read in the dataInputStream a string
	 * stored as one length byte followed by that many chars
	 * @return the string readed 
    */	
    public String readString ()  {
        char  stringChar[] = null;         
         try {
            int i,n;
            n = myDataInputStream.readUnsignedByte();
            stringChar = new char[n];
       
           for (i=0; i<n; i++) {
              stringChar[i] = (char)myDataInputStream.readUnsignedByte() ;
             }
         }
        catch (Exception e)  {System.out.println("Exception 6 while reading a string in teq File -- " + e.getMessage()); }
        return (new String(stringChar));
      }
 
    
   /**
    * This is the function sets isCurrentGrouping to true, and currentGroupindex + 1
    * When grouped Painters are not available yet so these are only read but not loaded
    */    
     public void readStartGroup () {
        Dimension p=new Dimension();

	      // Increments currentGroupindex for nested group
	      currentGroupindex++;
	      

	      // sets isCurrentGrouping to true to inform you are grouping 
	      isCurrentGrouping = true;

        
        readPair (p);
        readPair (p);
        
        readFloat();
        readFloat();
        
        
        readPair (p);
        readPair (p);
      }
    
   /**
    * This is The function sets isCurrentGrouping to false
    */    
    public void readEndGroup () {
      // sets isCurrentGrouping to false to inform you are not grouping 
      isCurrentGrouping = false;
    }
 
    
   /**
	 * readFloat is the function which read in the dataInputStream a float in a integer format
	 * and returns the result /65536
    */	  
    public float readFloat ()  {
        int i = 0;
          try   {
            i = myDataInputStream.read();
            i = (i << 8) | myDataInputStream.read();
            i = (i << 8) | myDataInputStream.read();
            i = (i << 8) | myDataInputStream.read();
          } catch (IOException ioe)  {System.out.println("ioException 7 while reading a float in teq File -- " + ioe.getMessage()); }
          catch (Exception e )  {System.out.println("Exception 7 while reading a float in teq File -- " + e.getMessage()); }
          
        return((float)i / (float)65536.0) ;
        
      }  
    
    
    /*                           *************************************
                                for each Command , is implemented a read function           
                                 *************************************
    */          


   
   /**
	 * readOutlineOff is the function which handles the command OutLine Off
	 * and set HasOutline to false in the current drawing parameters
    */	
      public void  readOutlineOff ()  {
		   
	      currentReadDrawingParameters.setHasOutline(false);
      
      }
    
   /**
	 * readOutlineOn is the function which handles the command OutLine On
	 * and set HasOutline to true in the current drawing parameters
    */	
      public void  readOutlineOn () {
		   		   
	      currentReadDrawingParameters.setHasOutline(true);
      }
      
   /**
	* This function return true if a loaded teq was currently a background and
	* so it actual read teq must not load it for not being in a recursive loop in teq.
	*/      
      public boolean isLayerTeq (){
			boolean result=false;
			try {
				String myFileName = myFile.getName();
			      // we remove the path of the file name
			   if(myFileName.lastIndexOf("/")>=0)
		        	myFileName = myFileName.substring(1+myFileName.lastIndexOf("/"));
		        if(myFileName.lastIndexOf("\\")>=0)
		        	myFileName = myFileName.substring(1+myFileName.lastIndexOf("\\"));
		        
			    if(defines.debug) System.out.println("in TeqFileReader.isLayerTeq() myFileName = " + myFileName);
		
		        for(int i=0;i<defines.loadedBackgroundTeqsNames.size()&&!result;i++){
		        	String backTeqiName = (String)defines.loadedBackgroundTeqsNames.elementAt(i);
		        	if(backTeqiName != null){
		        	       // we remove the path of the file name
					   if(backTeqiName.lastIndexOf("/")>=0)
							backTeqiName = backTeqiName.substring(1+backTeqiName.lastIndexOf("/"));
						if(backTeqiName.lastIndexOf("\\")>=0)
							backTeqiName = backTeqiName.substring(1+backTeqiName.lastIndexOf("\\"));
					    if(defines.debug) System.out.println("in TeqFileReader.isLayerTeq() backTeqiName = " + backTeqiName);
					    result = myFileName.equalsIgnoreCase(backTeqiName);
		        	}
		        }
			} catch(Exception e){System.out.println("Exception in TeqFileReader.isLayerTeq()");}
			
			return(result);
      }
      
   /**
	* Returns true if target lies inside the folder base
	*/
      private static boolean isInsideFolder (File base, File target) throws IOException {
      	String basePath = base.getCanonicalPath();
      	String targetPath = target.getCanonicalPath();
      	if(!basePath.endsWith(File.separator))
      		basePath = basePath + File.separator;
      	return targetPath.startsWith(basePath);
      }

   /**
	* This function adds the read backgroundTeq to the current background of reading Teq
	*/      
      public void  readBackgroundTeq () {
      	try {
      		BackgroundTeq backgroundTeq = new BackgroundTeq();
	      		    
   	    char visible	= (char) myDataInputStream.read();
        
        if(visible == 0x00)
        	backgroundTeq.setVisible(false);
        else
        	backgroundTeq.setVisible(true);


        String relativeBackPath;
        relativeBackPath = readString();
        if(isLayerTeq()){
        		System.out.println("ERROR in TeqFileReader.readBackgroundTeq() the actual read teq is yet a layer teq so won't load a layer teq in a layer teq to avoid recusivity problem! " + myFile.getName() );        		
        }
        else if(!isInsideFolder(myFile.getAbsoluteFile().getParentFile(), new File(myFile.getAbsoluteFile().getParentFile(),relativeBackPath))){
        		System.out.println("ERROR in TeqFileReader.readBackgroundTeq() the layer teq path " + relativeBackPath + " is outside the folder of " + myFile.getName() );
        }
        else {
	        backgroundTeq.setBackFile(new File(myFile.getParent(),relativeBackPath));
	        
	       
	        if(!defines.loadedBackgroundTeqsNames.contains(relativeBackPath))
	        	defines.loadedBackgroundTeqsNames.addElement(relativeBackPath);
	        	      	      
	        // Adds to the current diagram drawn, the readed back teq
	        (teqFileDiagram.getMyBackgroundTeqs()).addElement(backgroundTeq);
	        
	        // If we are in an instanciation of a spiderEditor
	        // loads the background Teq painters for current application use
	        
	        if(defines.myApp != null){
		        backgroundTeq.loadBackPainters();
	        	
	        	if((backgroundTeq.getBackPaintersList() != null)&&(backgroundTeq.getBackPaintersList().size()>0))	        	
			        for(int i=0;i<(backgroundTeq.getBackPaintersList()).size();i++){
			        	PainterInfo currentPainterInfo = (PainterInfo)(backgroundTeq.getBackPaintersList()).elementAt(i);
			        	(teqFileDiagram.getPaintersList()).addPainterInfo(currentPainterInfo);
			        }
			    }
        }
      } catch(Exception e){System.out.println("Exception in TeqFileReader.readBackgroundTeq()");}
      	      
      } 
      
    
   /**
	 * readOutlineColor is the function which read in the dataInputStream the command OutlineColor
	 * and set it to the current drawing parameters
    */	
      public void  readOutlineColor ()  {
			
	      Color color=readColor() ; 
	      currentReadDrawingParameters.setOutlineColor(color);
         
         // Only the first outline color encountered is taken as the TeqFileDiagram foreground
	      if(firstOutlineColorRead) {
	      	firstOutlineColorRead = false;	      	
	      	teqFileDiagram.setForeground(color);	      	
	      }                            
      }
      

   /**
	 * readInteriorOff is the function which handles the command InteriorOff
	 * and set HasInterior in corresponding currentDrawingParameters to false
    */	
      public void  readInteriorOff ()  {
			
		  currentReadDrawingParameters.setHasInterior(false);
      }


   /**
	 * readInteriorOn is the function which handles the command InteriorOn
	 * and set the corresponding currentDrawingParameters HasInterior to true
    */	      
      public void  readInteriorOn ()  {
			
		   currentReadDrawingParameters.setHasInterior(true);
      } 
      
      
    
   /**
	 * readOutlineStyle is the function which read in the dataInputStream the command OutlineStyle
    */	
	 public void  readOutlineStyle ()  {
	 
        int outlineStyle = TEQIF_LINESTYLE_SOLID;
		try {		
			outlineStyle = myDataInputStream.readUnsignedByte();      	
	 										
			currentReadDrawingParameters.setOutlineStyle(outlineStyle);
		 
		 	if(firstOutlineStyleRead){
		     	firstOutlineStyleRead = false;			     	
		     	teqFileDiagram.setOutlineStyle(outlineStyle); 
		     } 
		}
		catch(IOException ioe){System.out.println("ioException in readOutlineStyle -- " + ioe.getMessage()); }
     	catch (Exception e)  {System.out.println("Exception in readOutlineStyle -- " + e.getMessage()); }
	}
	 
      
   /**
	 * readOutlineWidth is the function which read in the dataInputStream the command OutlineWidth
    */	
	 public void  readOutlineWidth ()  {
	 
        int outlineWidth = 1; // "1" pixel width default
		try {		
			outlineWidth = myDataInputStream.readUnsignedByte() & 0xFF;      	
	 										
			currentReadDrawingParameters.setOutlineWidth(outlineWidth);
		 
		 	if(firstOutlineWidthRead){
		     	firstOutlineWidthRead = false;			     	
		     	teqFileDiagram.setOutlineWidth(outlineWidth); 
		     } 
		}
		catch(IOException ioe){System.out.println("ioException in readOutlineWidth -- " + ioe.getMessage()); }
     	catch (Exception e)  {System.out.println("Exception in readOutlineWidth -- " + e.getMessage()); }
	}
   /**
	 * readInteriorColor is the function which read in the dataInputStream the command InteriorColor
	 * and set it to the corresponding currentDrawingParameters
    */	      
      public void  readInteriorColor () {
	      
	      Color color =readColor();
	      
	      // we sets the Color to CurrentDrawingParameters
	      currentReadDrawingParameters.setInteriorColor(color);
	      
	      // If it is the first color encountered that we sets  
	      // it as the TeqFileDiagram background
	      // (only the first color encountered is taken to background Color!)
	      if(firstInteriorColorRead) {
	      	firstInteriorColorRead = false;
	      	teqFileDiagram.setBackground(color);
	      }                     
      } 
      

   /**
	 * readFont is the function which read in the dataInputStream the change drawing Font command
    */	      
      public void  readFont () {
	  
         String   name;
         int      style;
         int      size ;
         Font     currentFont;
        
         name = readString();
         try {
	         style =  myDataInputStream.readUnsignedByte();
	         size  =  myDataInputStream.readUnsignedByte();
         	 currentFont = new Font(name,style,size);
         
         
	         // If it is the first font then we sets it also to be the TeqFileDiagram font
	         if(firstFontRead){
	         	firstFontRead = false;
	         	teqFileDiagram.setFont(currentFont); 
	         } 
	         currentReadDrawingParameters.setFont(currentFont); 
         }
         catch(IOException ioe){System.out.println("Exception 8 in parsing teq file " + ioe.getMessage());}
      }

    
   /**
	 * readDimensions is the function which read in the dataInputStream the dimensions and sets them   
	 * to the TeqFileDiagram
    */	      
      public void  readDimensions () {
  		  Dimension p = new Dimension();
		  readPair (p);
		  
		  teqFileDiagram.setHeight(p.height);
		  teqFileDiagram.setWidth(p.width);
		
      }
      
      
   /**
	 * readbackgroundColor is the function which read in the dataInputStream the background color and sets it to   
	 * background method of the TeqFileDiagram
    */	      
	
	  public void  readBackgroundColor () {
    	
    	 Color color = readColor();    	        	
    	
    	 teqFileDiagram.setBackground(color);
    	 // we sets also the Color to CurrentDrawingParameters
    	 currentReadDrawingParameters.setInteriorColor(color);

    	// Only the first color encountered is taken to background Color!
	    if(firstInteriorColorRead){
   	    	firstInteriorColorRead = false;	      	
   	    	teqFileDiagram.setBackground(color);	      	
   	    }
		
	  }
      

   /**
	 * readDefaultTextP is the function which read in the dataInputStream the parameters of a TextField to create
	 * and sets it to the corresponding painterTo create
	 * @param painterToCreate the painter to which the parameters are put
    */	      
  
      public void readDefaultTextP (TextFieldP painterToCreate){
  
        try {
      	 String text = myDataInputStream.readUTF();
	      	int minimumLines = myDataInputStream.readInt();
					int maximumLines = myDataInputStream.readInt();

					painterToCreate.myKeys=new FKeyTargetEventsList();
					painterToCreate.myActions=new RuntimeMouseActionList();
					painterToCreate.myRepaints=new RuntimeRepaintList(); 
					RuntimeRepaint currentRepaint = new RuntimeRepaint (RuntimeRepaint.EDITSOURCE);
					currentRepaint.infoSource.type=InfoSourceNDestination.STRING;
					currentRepaint.infoSource.name=text;
					painterToCreate.myRepaints.addRepaint(currentRepaint);
					
       }
       catch (Exception e)  {
				System.out.println("Exception in TeqFileReader.readDefaultTextP() " + e.toString());
      }      
   }       
  
   
      
   /**
	 * readDefaultLineP is the function which read in the dataInputStream the parameters of a Line to create
	 * and sets it to the corresponding painterTo create
	 * @param painterToCreate the painter to which the parameters are put
    */	           
        public void readDefaultLineP (XLineP painterToCreate){
  
        try {
			painterToCreate.xP1 = myDataInputStream.readInt();
			painterToCreate.yP1 = myDataInputStream.readInt();
			painterToCreate.firstPaint = true;
        }
        catch (Exception e)  {
				System.out.println("Exception in TeqFileReader.readDefaultLineP() " + e.toString());
        }
   }
   

    public void readDefaultOvalP (XOvalP painterToCreate){
  
          // No specific data to read for the Oval painter
   }
   
   
   
    public void readIDegradeVP (XDegradeVP painterToCreate){
  
          // No specific data to read for the IDegradeVP painter
   }
   
   
   
    public void readISphere2P(XSphere2P painterToCreate) {
  
          // No specific data to read for the ISphere2P painter
   }
    
    
    public void readDefaultRectangleP (XRectangleP painterToCreate){
  
          // No specific data to read for the Rectangle painter
   }
   
   
    /**
	 * readIMoireP is the function for the parameters of a MoireP to create
	 * @param painterToCreate the painter to which the parameters are put
    */	           
    public void readIMoireP (XMoireP painterToCreate){
  
          // No specific data to read for the Moire painter
   }
   
   
     /**
	 * readDefaultPolygoneP is the function which read in the dataInputStream the parameters of a Polygone to create
	 * and sets it to the corresponding painterTo create
	 * @param painterToCreate the painter to which the parameters are put
     */	   
       public void readDefaultPolygoneP (XPolygoneP painterToCreate){
  
         try {
		 	painterToCreate.setList(new Vector());
		 	
		 	Dimension p;
		 	int numberOfPoints;
			numberOfPoints = myDataInputStream.readInt();
		 	
		 	for(int i=0;i<numberOfPoints;i++ ){
		 		p = new Dimension();
		 		readPair (myDataInputStream,p);
		 		painterToCreate.getList().addElement(p);
		 	}
        }
        catch (IOException ioe)  {
				System.out.println("Exception in TeqFileReader.readDefaultPolygoneP() " + ioe.toString());
        }
   }

    
     /**
	 * readDefaultPolylineP is the function which read in the dataInputStream the parameters of a Polyline to create
	 * and sets it to the corresponding painterTo create
	 * @param painterToCreate the painter to which the parameters are put
     */	     
       public void readDefaultPolylineP (XPolylineP painterToCreate){
  
        try {
		 	painterToCreate.setList(new Vector());
		 	
		 	Dimension p;
		 	int numberOfPoints;
			numberOfPoints = myDataInputStream.readInt();
		 	
		 	for(int i=0;i<numberOfPoints;i++ ){
		 		p = new Dimension();
		 		readPair (myDataInputStream,p);
		 		painterToCreate.getList().addElement(p);
		 	}
		 	
		 	if(numberOfPoints>=1 ){
		 		// Sets the dragPoint to the last dimension of the list
		 		p = (Dimension)painterToCreate.getList().elementAt(numberOfPoints-1);
		 		painterToCreate.setDragPoint(p.width,p.height);

		 	}
        }
        catch (IOException ioe)  {
				System.out.println("Exception in TeqFileReader.readDefaultPolylineP() " + ioe.toString());
        }
   }

   /**
	 * readPainter is the function which read in the dataInputStream the command we need
	 * so it instanciates a painter and parse it to complete it parameters 
    */		           			  	
      public void  readPainter ()  {
        PainterInfo myPainterInfo = null;
        Painter myCurrentPainter = null;
		    Dimension p = new Dimension();
		    Dimension s = new Dimension();
        
		    readPair (p);
		    readPair (s);
        
       String myPainterName = readString();

		 String painterDefaultName =  readString();
        

     	 if(painterDefaultName.length()==0) painterDefaultName = myPainterName;
     	 
     	 // From teq version 'd' on, a PLC painter id byte follows the names
     	  if(versionByte >= 'd'){
     	  	try{
     	  		PLCPainterId = myDataInputStream.readByte();
     	  	}catch(Exception e){System.out.println("Exception 9 in TeqFileReader readPainter PLCPainterId " + e.getMessage());}
     	  } 
     			
     	 defines.actualReadPLCPainterId = PLCPainterId;
     	 
     	
     	 // number of bytes of the painter data saved in the TEQ file, used to skip data not loaded
   		 int nbBytes2Read = 0;
		 try{
		   nbBytes2Read = myDataInputStream.readInt();
		 }catch(Exception e){System.out.println("Exception 9 in TeqFileReader readPainter " + e.getMessage());}
     	 
  		 currentReadDrawingParameters.setX(p.width) ;
		 currentReadDrawingParameters.setY(p.height); 
		 currentReadDrawingParameters.setHeight(s.height);
		 currentReadDrawingParameters.setWidth(s.width);  
    	try {
	    if (myPainterName.equals ("DefaultLineP") )  {
	        myCurrentPainter = new XLineP();
	        readDefaultLineP ((XLineP)myCurrentPainter);
	      }
	    else {
	    	if (myPainterName.equals ("IMoireP") )  {
	         	myCurrentPainter = new XMoireP();
	        		readIMoireP ((XMoireP)myCurrentPainter);
	        
		      }
		      else {
		        if (myPainterName.equals ("DefaultOvalP") )  {
		        myCurrentPainter = new XOvalP();
		         readDefaultOvalP ((XOvalP)myCurrentPainter);
		      }
		      else {
		        if (myPainterName.equals ("DefaultRectangleP") )  {
		         myCurrentPainter = new XRectangleP ();
		         readDefaultRectangleP ((XRectangleP)myCurrentPainter);
		      }
		      else {
		      	
		      	// IRoundRectangleP painter is a XRectangleP with attached a PAINTASROUNDRECTANGLE repaint
		       if (myPainterName.equals ("IRoundRectangleP") )  {
		         myCurrentPainter = new XRectangleP ();
		         readDefaultRectangleP ((XRectangleP)myCurrentPainter);
		          RuntimeRepaint painterRepaint = null;
		  
		          painterRepaint = new RuntimeRepaint (RuntimeRepaint.PAINTASROUNDRECTANGLE);
              ((XRectangleP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);
		      }
		      else {
		
		        if (myPainterName.equals ("DefaultPolygoneP") )  {
		         myCurrentPainter = new XPolygoneP ();
		         readDefaultPolygoneP ((XPolygoneP)myCurrentPainter);
		      }
		      else {
		        if (myPainterName.equals ("DefaultPolylineP") )  {
		         myCurrentPainter = new XPolylineP ();
		         readDefaultPolylineP ((XPolylineP)myCurrentPainter);
		      }
		      else {
		        if (myPainterName.equals ("IDegradeHP") )  {
		         myCurrentPainter = new XDegradeVP();
		         readIDegradeVP ((XDegradeVP)myCurrentPainter);
		         
		         RuntimeRepaint painterRepaint = null;
		  
		          painterRepaint = new RuntimeRepaint (RuntimeRepaint.PAINTHORIZONTAL);
              ((XDegradeVP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);
		      }
		      else {
		      if (myPainterName.equals ("IDegradeVP") )  {
		         myCurrentPainter = new XDegradeVP();
		         readIDegradeVP ((XDegradeVP)myCurrentPainter);
		      }
		      	else {
		          if (myPainterName.equals ("ISphere2P") )  {
		         myCurrentPainter = new XSphere2P();
		         readISphere2P ((XSphere2P )myCurrentPainter);
		      }
		      else {
		         if (myPainterName.equals ("ISphere4P") )  {
		         myCurrentPainter = new XSphere2P();
		         readISphere2P ((XSphere2P )myCurrentPainter);
   	    		 RuntimeRepaint painterRepaint = null;
		        painterRepaint = new RuntimeRepaint (RuntimeRepaint.PAINTASSPHERE4P);
              ((XSphere2P)myCurrentPainter).myRepaints.addRepaint(painterRepaint);
		      }
		      else {
		        if (myPainterName.equals ("DefaultTextP") )  {
		         myCurrentPainter = new TextFieldP();
		         readDefaultTextP ((TextFieldP)myCurrentPainter);
		         myPainterInfo = new PainterInfo (myCurrentPainter,currentReadDrawingParameters.makeCopy());
		         myPainterInfo.setMyPainter(myCurrentPainter);
      			 ((EPainter)myCurrentPainter).setMyPainterInfo(myPainterInfo);
      			 
      			 
		      }
		      else {
		      	
		      		if (myPainterName.equals ("ImagesViewerP") )  {
		      				// Converts ImageViewerP to IButtonP when reading a teq done with spider API3		      				
		      				myPainterName = "IButtonP";
		      		}	
		      	
		      		// trying to instanciate the name
		      		PainterNameConverter myPconverter = null;
                    
                    /**
	                 * conversionMode is a variable to remember which name the painter was instanciated with
	                 * conversionMode ==0 the painter name was found, the loadFrom of the EPainter is called with datastream
	                 * conversionMode ==1 the default name was used, the loadFrom is called and the remaining painter bytes are skipped
	                 * conversionMode ==2 a XRectangleP is used, all the painter bytes are skipped
                     */
		            int conversionMode = 0;
		            try{
							    myPconverter = new PainterNameConverter(myPainterName);
  				  			  conversionMode = 0;
		            }
		          	catch(Exception e){
					          System.out.println("Exception 10 in TeqFileReader readPainter() while trying to convert a painterName in a painter " + e.getMessage());
							  System.out.println("for the painterName " + myPainterName);
							  System.out.println("So the reader will now try to instanciate it with its default Name " + painterDefaultName);

							  try{
								  myPconverter = new PainterNameConverter(painterDefaultName);
  									conversionMode = 1;
							  }
							  catch(Exception e2){
						          System.out.println("Exception 11 in TeqFileReader readPainter() while trying to convert a painterName in a painter " + e2.getMessage());
								  System.out.println("for the painterName " + painterDefaultName);
								  System.out.println("So the reader will now instanciate a defaultRectangleP");
								 
							 	  try{
								  		myPconverter = new PainterNameConverter("XRectangleP");
  				  			  			conversionMode = 2;
							  	  }
							  	  catch(Exception e3){
						          System.out.println("Exception 12 in TeqFileReader readPainter() while trying to convert a painterName in a painter " + e3.getMessage());
								  System.out.println("for the XRectangleP ");
								  
									  	}
							  }
		            	}
		            	myCurrentPainter = myPconverter.getPainter();
                            
                        if(myCurrentPainter == null){
                        	conversionMode = 2;
                        	// no painter could be instanciated so we use a rectangle
                        	myCurrentPainter = new XRectangleP();
	                     
                        }

						// If the conversionMode ==2 we update defaultPainterNeeded to true
                        // as we must re-save it

                        if(conversionMode == 2){
                        	defaultPainterNeeded = true;
		             		// Calls the synchronize funtion to avoid read bug
				        	synchronizeReader(nbBytes2Read);	
                        }
                        // If the conversionMode ==1 we update defaultPainterNeeded to true
                        // as we must re-save it
                        else if (conversionMode == 1){
                        	defaultPainterNeeded = true;
		             		// Calls the synchronize funtion to avoid read bug
		             		try{				        			
		             			myDataInputStream.mark(nbBytes2Read);

			             		// Tryes to load the data of painter for the default one

                                if(myCurrentPainter instanceof EPainter)
                                    ((EPainter)myCurrentPainter).loadFrom(myDataInputStream);
		             			// skips all the painter bytes from their start, whatever the default painter consumed
				        		myDataInputStream.reset(); synchronizeReader(nbBytes2Read);	
		             		} catch(Exception e){
		             			System.out.println("Exception 13 in teqFileReader.readPainter() " + e.getMessage()); myDataInputStream.reset(); synchronizeReader(nbBytes2Read);
		             		}		             		
                        }
                        else{
                        		try{
                                    myDataInputStream.mark(nbBytes2Read);
                                    if((conversionMode == 0) && (myCurrentPainter instanceof EPainter))
                                        ((EPainter)myCurrentPainter).loadFrom(myDataInputStream);
			             		}catch(Exception e){System.out.println("Exception 14 while parsing teqFile readPainter()" + e.getMessage()); myDataInputStream.reset(); synchronizeReader(nbBytes2Read);} 

                        }
                       
		      }
		      }
		      }
		      }
		      }
		      }
		      }
		      }
		      }
		      }
		      }
		    }
  
        
   }
   catch (Exception e)  {
		System.out.println("Exception 15 while parsing teqFile readPainter()" + e.getMessage());
   }
     
    
              
    myPainterInfo = new PainterInfo (myCurrentPainter,currentReadDrawingParameters.makeCopy());
    
    if(myCurrentPainter instanceof EPainter){
        ((EPainter)myCurrentPainter).setMyPainterInfo(myPainterInfo);
        
        if(myCurrentPainter instanceof TextFieldP){
	        	// old versions with a visible outline are painted using the awt component
	        	
	        	if((((TextFieldP)myCurrentPainter).version ==1)&&((myPainterInfo!=null)&&(myPainterInfo.getMyDrawingParameters().isHasOutline()))){
	        	 	RuntimeRepaint painterRepaint = null;        	 	
	        		painterRepaint = new RuntimeRepaint (RuntimeRepaint.USEAWTCOMPONENT);
              ((TextFieldP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);	        		
	        	}
	        	
	        	// versions before 3 don't keep the outline
	        	if((((TextFieldP)myCurrentPainter).version < 3)&&(myPainterInfo!=null)&&(myPainterInfo.getMyDrawingParameters().isHasOutline())){
                myPainterInfo.getMyDrawingParameters().setHasOutline(false); 
	        	}        	
        }
        else if(myCurrentPainter instanceof IButtonP){
	        	// old versions with a visible outline are painted with a 3D frame
	        	
	        	if((((IButtonP)myCurrentPainter).version < 3)&&((myPainterInfo!=null)&&(myPainterInfo.getMyDrawingParameters().isHasOutline()))){
	        	 	RuntimeRepaint painterRepaint = null;        	 	
	        		painterRepaint = new RuntimeRepaint (RuntimeRepaint.USE3DFRAME);
              ((IButtonP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);	        		
	        	}        	
	        	
        }
        else if(myCurrentPainter instanceof IBarGraphP){
	        	// old versions with a visible outline are painted using the awt component
	        	
	        	if((((IBarGraphP)myCurrentPainter).version ==1)&&((myPainterInfo!=null)&&(myPainterInfo.getMyDrawingParameters().isHasOutline()))){
	        	 	RuntimeRepaint painterRepaint = null;        	 	
	        		painterRepaint = new RuntimeRepaint (RuntimeRepaint.USEAWTCOMPONENT);
              ((IBarGraphP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);	        		
	        	}        	
        }
         else if(myCurrentPainter instanceof FileViewerP){
	        	// old versions with a visible outline are painted using the awt component
	        	
	        	if((((FileViewerP)myCurrentPainter).version ==1)&&((myPainterInfo!=null)&&(myPainterInfo.getMyDrawingParameters().isHasOutline()))){
	        	 	RuntimeRepaint painterRepaint = null;        	 	
	        		painterRepaint = new RuntimeRepaint (RuntimeRepaint.USEAWTCOMPONENT);
              ((FileViewerP)myCurrentPainter).myRepaints.addRepaint(painterRepaint);	        		
	        	}        	
        }
    
    }
     teqFileDiagram.getPaintersList().addPainterInfo(myPainterInfo);
    
    
   }	       

	/**
	* Protected function to continue reading a stream 
	* if we decided that we decided to ignore reading a painter data
	* we just take the nbBytes left in painter and skip (read automatically)
	*/
	 protected void synchronizeReader (int nbBytes2Read){
		int i=0;
  		
		if(myDataInputStream != null)
		  	while ((i <nbBytes2Read)){
		    try{ 
    		
  	  			// We (skip) read one byte more 
  		  		i++;                            
  			
  			 	myDataInputStream.readByte();
  			  		
  		
            }
    	    catch (Exception e)  {						   
    		       	System.out.println("Exception 15 in teqFileReader synchronizeReader i=  " + i + " nbBytesToRead = " + nbBytes2Read + e.getMessage());
    		       	i=nbBytes2Read;   // exit the loop 
    	    }			 
          }
	}	    
}
