/*
 * Drives the running game with MicroEmulator key presses and checks the shared GameMenu state
 * after each step. JUnit runs the tests in name order, and each starts where the last stopped: t4
 * leaves item 0 selected and t6 leaves About selected, so a single down in t9 reaches Exit.
 * Emulator.press hands a key over only after the loop has taken the previous one, then polls until
 * the expected state appears.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * The game's features, run from App in MicroEmulator in the order a player meets them; quitting
 * comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppTest {
    /**
     * Keys go in negative, as the canvas receives them; handleKey flips the sign, so UP arrives as
     * 1 and FIRE as 5.
     */
    private static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    /**
     * One menu object serves the whole class, so every test sees the state the previous test left.
     */
    private static GameMenu game;

    @BeforeClass
    public static void boot() throws Exception {
        Emulator.boot();
        game = App.gameCanvas.game;
    }

    @Test
    public void t1StartReadsTheDescriptionAndTheTexts() throws Exception {
        assertTrue(App.description.startsWith("Welcome to Program, a small game"));
        assertEquals("Program\n\nA game for MIDP 2.0 phones.\n\n\u00a9 2026 the Program team",
                GameMenu.creditTexts[0]);
        assertEquals("Design and code\n\nthe Program team", GameMenu.creditTexts[1]);
        // resetState sets logicHold to -1, so this waits until the game has been reset and its
        // canvas is on display.
        Emulator.await(() -> App.display.getCurrent() == App.gameCanvas && game.logicHold == -1);
    }

    @Test
    public void t2SplashEndsInTheMenu() throws Exception {
        // No key is pressed here: the splash has to reach the menu by itself.
        Emulator.await(() -> GameMenu.state == 1);
    }

    @Test
    public void t3MusicStartsWithTheMenu() throws Exception {
        Emulator.await(() -> GameMenu.state == 1 && GameMenu.music != null);
        // settings[0] starts at 1, so the first change to the menu loads the music and starts it.
        assertEquals(Player.STARTED, GameMenu.music.player.getState());
    }

    @Test
    public void t4MenuMovesAndChooses() throws Exception {
        Emulator.press(DOWN, () -> game.selected == 1);
        Emulator.press(UP, () -> game.selected == 0);
        // Up from the first item wraps to the last: (0 + 3 - 1) % 3 = 2.
        Emulator.press(UP, () -> game.selected == 2);
        Emulator.press(DOWN, () -> game.selected == 0);
        // Fire with item 0 selected asks for screen 2 + 0, the credits.
        Emulator.press(FIRE, () -> GameMenu.state == 2);
        Emulator.press(RIGHT_SOFT, () -> GameMenu.state == 1);
    }

    @Test
    public void t5CreditsAdvanceWrapAndGoBack() throws Exception {
        // The left soft key also chooses the selected item, which is still Credits.
        Emulator.press(LEFT_SOFT, () -> GameMenu.state == 2);
        for (Object frame : (Object[]) Emulator.field(game.credits, "frames"))
            assertNotNull(frame);
        assertEquals("Program", ((String[]) Emulator.field(game.credits, "lines"))[0]);
        Emulator.press(FIRE, () -> game.credits.frameIndex == 1);
        assertEquals("Design and code", ((String[]) Emulator.field(game.credits, "lines"))[0]);
        Emulator.press(FIRE, () -> game.credits.frameIndex == 2);
        Emulator.press(FIRE, () -> game.credits.frameIndex == 3);
        // A fourth fire is expected to wrap back to page 0 after the four credit pages.
        Emulator.press(FIRE, () -> game.credits.frameIndex == 0);
        Emulator.press(RIGHT_SOFT, () -> GameMenu.state == 1);
    }

    @Test
    public void t6AboutBoxPagesAndGoesBack() throws Exception {
        Emulator.press(DOWN, () -> game.selected == 1);
        Emulator.press(FIRE, () -> GameMenu.state == 3);
        MessageBox box = game.box;
        assertTrue((Integer) Emulator.field(box, "pageCount") >= 2);
        Emulator.press(DOWN, () -> Emulator.field(box, "pageIndex").equals(1));
        Emulator.press(UP, () -> Emulator.field(box, "pageIndex").equals(0));
        // The character '0' is 48, which handleKey passes to the box unchanged.
        Emulator.press('0', () -> Emulator.field(box, "theme").equals(1));
        Emulator.press(RIGHT_SOFT, () -> GameMenu.state == 1);
    }

    @Test
    public void t7PauseStopsTheMusicAndAKeyResumes() throws Exception {
        Music music = GameMenu.music;
        App.gameCanvas.hideNotify();
        assertEquals(91, GameMenu.state);
        assertEquals(1, GameMenu.savedState);
        // Pausing is expected to close the player and drop it, so resuming has to build a new one.
        assertNull(GameMenu.music);
        assertEquals(Player.CLOSED, music.player.getState());
        App.gameCanvas.keyPressed(FIRE);
        assertEquals(1, GameMenu.state);
        assertNotSame(music, GameMenu.music);
        assertEquals(Player.STARTED, GameMenu.music.player.getState());
        // The resuming key never reaches the menu, where fire would open the about box.
        Thread.sleep(200);
        assertEquals(1, GameMenu.state);
    }

    @Test
    public void t8OpenUrlAsksThePhone() throws Exception {
        Vector messages = new Vector();
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
        App.openUrl("http://localhost/program");
        // The URL is expected to appear in a message that the emulator posts.
        Emulator.await(() -> messages.toString().contains("http://localhost/program"));
    }

    @Test
    public void t9ExitBoxGoesBackOrQuits() throws Exception {
        Emulator.press(DOWN, () -> game.selected == 2);
        Emulator.press(FIRE, () -> GameMenu.state == 4);
        // The selection stays at 2 after going back, so the next fire reopens the exit box.
        Emulator.press(RIGHT_SOFT, () -> GameMenu.state == 1);
        Emulator.press(FIRE, () -> GameMenu.state == 4);
        // The game loop ends and the MIDlet is destroyed: the emulator forgets it.
        Emulator.press(LEFT_SOFT, () -> MIDletBridge.getMIDletContext(App.instance) == null);
    }
}
