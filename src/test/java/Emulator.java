import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * Boots App once in MicroEmulator's headless host, with the MIDlet's classes as the tests' own.
 */
public final class Emulator {
    public static synchronized void boot() {
        if (App.gameCanvas == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {
                    "--rms", "memory", "--appclassloader", "system", "--propertiesjad",
                    "Program.jad", "App"
            });
        }
    }

    /** Waits, with a generous deadline for noisy machines, until condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            Assert.assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /**
     * Hands key to the canvas as the emulator does, once the loop has taken the last one (a key
     * pressed while it hands one on is lost), and waits until the game shows done.
     */
    public static void press(int key, BooleanSupplier done) throws InterruptedException {
        await(() -> field(App.gameCanvas, "pendingKey").equals(0xfffffff));
        App.gameCanvas.keyPressed(key);
        await(done);
    }

    /** Reads a private field, as a number where it is one. */
    public static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            Object value = field.get(owner);
            return value instanceof Byte ? Integer.valueOf((Byte) value) : value;
        } catch (Exception exception) {
            throw new AssertionError(exception);
        }
    }
}
