/*
 * Checks that a pool of three gets five per-slot arrays of length three, plus two boxes with the
 * expected offsets.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntityTest {
    @Test
    public void poolHasParallelSlotsAndTwoBoxes() {
        Entity pool = new Entity(3);
        for (short[] slots : new short[][] {
                pool.spawnTime, pool.hitPoints, pool.speed, pool.angle, pool.cooldown
        })
            assertEquals(3, slots.length);
        assertEquals(-20, pool.normalBox.y);
        assertEquals(20, pool.hitBox.width);
    }
}
