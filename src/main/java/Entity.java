/**
 * Holds parallel per-slot arrays, all sized by the constructor argument, for spawn time, hit
 * points, speed, angle and cooldown, plus two fixed rectangles and an active flag that starts
 * false.
 */
public final class Entity {
    int size;

    short[] spawnTime;

    short[] hitPoints;

    short[] speed;

    short[] angle;

    short[] cooldown;

    public Rect normalBox;

    public Rect hitBox;

    public boolean active;

    public Entity(int size) {
        this.size = size;
        spawnTime = new short[size];
        hitPoints = new short[size];
        speed = new short[size];
        angle = new short[size];
        cooldown = new short[size];
        normalBox = new Rect(0, -20, 15, 15);
        hitBox = new Rect(-3, -25, 20, 20);
        active = false;
    }
}
