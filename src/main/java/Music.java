import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: an MMAPI player over a MIDI resource that loops until it is stopped.
 */
public final class Music {
    Player player;

    public Music(String resourcePath) {
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(resourcePath),
                    "audio/midi");
            // -1 loops for ever.
            player.setLoopCount(-1);
            player.prefetch();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void play() {
        try {
            player.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void stop() {
        try {
            player.stop();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void close() {
        player.close();
    }
}
