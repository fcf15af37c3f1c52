/*
 * Checks runtime mouse actions both in the running applet and at the stream level. button() wraps
 * one action into MPainter data with no repaint rules. The first test clicks three IButtonP
 * buttons: one sets a container, one sets a container only when a PPO condition holds, and one
 * jumps to another picture. The second test loads a raw two-action list followed by a marker int,
 * proving that the loader consumes exactly its own bytes.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import org.junit.Test;

/** RuntimeMouseAction read from pictures and run by clicks on buttons. */
public class MouseActionTest {

    static byte[] button(byte[] action) {
        return Teq.mpainter("button", new byte[][] {action}, new byte[0][]).bytes();
    }

    @Test
    public void buttonActionsSetContainerRespectConditionAndJump() throws Exception {
        Teq page0 = Teq.picture(400, 300)
                .painter("IButtonP", 20, 20, 100, 30, button(Teq.action(1, 1, Teq.info(Teq.STRING, "on"), Teq.info(Teq.CONTAINER, "mode"), null)))
                .painter("IButtonP", 20, 80, 100, 30, button(Teq.action(1, 1, Teq.info(Teq.STRING, "x"), Teq.info(Teq.CONTAINER, "blocked"),
                        Teq.condition(1, Teq.info(Teq.PPO, "temp"), Teq.info(Teq.STRING, "99")))))
                // the LastPage container holds picture names without ".teq"
                .painter("IButtonP", 20, 140, 100, 30, button(Teq.action(1, 1, Teq.info(Teq.STRING, "Page1"), Teq.info(Teq.TEQINDEX, ""), null)));
        Site site = new Site();
        try {
            site.file("Page0.teq", page0.bytes()).open();
            // Waits for the first poll so the condition is tested against the real temp value
            // rather than an unset one.
            Site.waitFor(() -> "21".equals(defines.propVar.getProperty("temp")));
            site.click(30, 30);
            assertEquals("on", defines.myIContainer.getValue("mode"));
            site.click(30, 90);
            // The blocked write was skipped, so the container reads back as the empty string.
            assertEquals("", defines.myIContainer.getValue("blocked"));
            site.click(30, 150);
            // Writing Page1 to TEQINDEX makes picture 1 current.
            assertEquals(1, defines.getPictureNr());
        } finally {
            site.close();
        }
    }

    @Test
    public void actionListIsReadToItsExactEnd() throws Exception {
        // Mouse type 2 reads back as UP and condition type 3 as NOTEQUAL; action type 3 is
        // POPUPASELECTLIST and carries two extra infos.
        byte[] data = new Teq().raw(Teq.list(
                Teq.action(1, 2, Teq.info(Teq.STRING, "a"), Teq.info(Teq.PPO, "p"),
                        Teq.condition(3, Teq.info(Teq.CONTAINER, "c"), Teq.info(Teq.STRING, "1"))),
                Teq.action(3, 1, Teq.info(Teq.STRING, ""), Teq.info(Teq.CONTAINER, "d"), null,
                        Teq.info(Teq.STRING, "one"), Teq.info(Teq.STRING, "two"))))
                .i(0x12345678).bytes();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        RuntimeMouseActionList list = new RuntimeMouseActionList();
        list.loadFrom(in);
        // If loadFrom read too few or too many bytes, this int would not match.
        assertEquals(0x12345678, in.readInt());
        assertEquals(2, list.size());
        assertSame(RuntimeMouseAction.UP, list.getActionAt(0).mouseType);
        assertSame(Condition.NOTEQUAL, ((Condition) list.getActionAt(0).myConditionLogic.expr1.myCondition).type);
        assertSame(RuntimeMouseAction.POPUPASELECTLIST, list.getActionAt(1).type);
        assertEquals("two", list.getActionAt(1).infosList.getInfoAt(1).name);
    }
}
