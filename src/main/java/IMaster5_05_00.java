/**
 *
 * Applet entry point; initialization is done by IMaster.
 */

public class IMaster5_05_00 extends IMaster {

    /**
     * All initialisation is done by IMaster.
     */
    public void init() {
        super.init();
    }

}
