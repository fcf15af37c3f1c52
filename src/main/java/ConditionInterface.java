import java.io.DataInputStream;
import java.io.IOException;

//interface of the condition classes used inside procedures

public  interface ConditionInterface {

   int getVersion();

   /**
    * Returns one of the implementing class's type constants.
    */
   String getType();
   

   //loads the condition from an already opened stream
   void loadFrom(DataInputStream dis) throws IOException;

}
