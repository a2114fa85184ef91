import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The platform closes the MIDlet, as the emulator's File > Close MIDlet does, in a JVM of its own
 * (the exit box's quit in AppTest ends the loop too).
 */
public class CloseMidletTest {
    @Test
    public void destroyAppEndsTheGameLoop() throws Exception {
        Emulator.boot();
        Emulator.await(() -> App.gameCanvas != null);
        Thread loop = (Thread) Emulator.field(App.gameCanvas, "thread");
        MIDletBridge.getMIDletAccess(App.instance).destroyApp(true);
        loop.join(30000);
        assertFalse("game loop still running", loop.isAlive());
    }
}
