import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's screens and shared state. States: 0 splash, 1 menu, 2 credits, 3 about box, 4 exit
 * box, 91 paused.
 */
public final class GameMenu {
    public static int screenWidth;

    public static int screenHeight;

    // The height CreditsScreen lays its text band out in: the screen height.
    public static int creditsHeight;

    // The same font as MessageBox's.
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public static String resourcePath = "/credits";

    public static String[] creditTexts = new String[4];

    public static int state;

    public static int savedState = -1;

    public static boolean pausePending;

    public static boolean backgroundVisible;

    public static boolean busy;

    public static Music music;

    // Settings; settings[0] == 1 is music on.
    public static byte[] settings = {
            1
    };

    public static int gameMode;

    public static int handSize;

    // 2 is touch input.
    public static int inputMode;

    // 0 until resetState, so the game loop only repaints until the game is reset.
    public int logicHold;

    private GameCanvas canvas;

    private SplashScreen splash;

    public CreditsScreen credits;

    public MessageBox box;

    // The screen asked for by setScreen, or -1 when none is waiting.
    private int nextState = -1;

    public int selected;

    private int blink;

    private String[] items = {
            "Credits", "About", "Exit"
    };

    public GameMenu(GameCanvas canvas) {
        this.canvas = canvas;
        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;
        creditsHeight = screenHeight;
        SplashScreen.loadImages();
        splash = new SplashScreen(this);
    }

    public void resetState() {
        state = 0;
        logicHold = -1;
    }

    public void setScreen(int n) {
        nextState = n;
    }

    public void changeState() {
        if (nextState < 0)
            return;
        busy = true;
        switch (nextState) {
            case 1:
                // Only the first time the menu comes is the music still null.
                if (music == null && settings[0] == 1) {
                    loadMusic();
                    music.play();
                }
                break;
            case 2:
                credits = new CreditsScreen();
                break;
            case 3:
                box = new MessageBox("About", App.description, screenWidth / 2,
                        screenHeight / 2, screenWidth, screenHeight);
                box.setPosition(screenWidth / 2, screenHeight / 2);
                break;
            case 4:
                box = new MessageBox("Quit the game?", null, screenWidth / 2,
                        screenHeight / 2, screenWidth, 0);
                box.mode = 1;
                box.showPageInfo = false;
                box.updateSize();
                box.setPosition(screenWidth / 2, screenHeight / 2);
                break;
        }
        state = nextState;
        nextState = -1;
        backgroundVisible = false;
        busy = false;
    }

    public void handleKey(int key) {
        if (key < 0)
            key = -key;
        if (key == 0xfffffff)
            return;
        switch (state) {
            case 1:
                // 1 up, 2 down, 5 fire, 6 left soft; the list wraps at both ends.
                if (key == 1)
                    selected = (selected + items.length - 1) % items.length;
                else if (key == 2)
                    selected = (selected + 1) % items.length;
                else if (key == 5 || key == 6)
                    setScreen(2 + selected);
                break;
            case 2:
                if (!credits.onKey(key))
                    setScreen(1);
                break;
            case 3:
            case 4:
                // 7 right soft goes back; in the exit box 6 left soft ends the game loop.
                if (key == 7)
                    setScreen(1);
                else if (key == 6 && state == 4)
                    canvas.stop();
                else
                    box.onKey(key);
                break;
        }
    }

    public void tick() {
        blink++;
    }

    public void render(Graphics g) {
        g.setFont(font);
        switch (state) {
            case 0:
                splash.renderSplash(g);
                break;
            case 1:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                for (int i = 0; i < items.length; i++) {
                    // The selected item turns from yellow to red and back every 4 ticks.
                    int color = i != selected ? 0xffffff : (blink & 4) == 0 ? 0xffff00
                            : 0xff0000;
                    Sprite.drawOutlinedString(g, items[i],
                            (screenWidth - font.stringWidth(items[i])) / 2,
                            (screenHeight >> 1) + (i - 1) * (font.getHeight() + 6),
                            0x000080, color);
                }
                break;
            case 2:
                credits.render(g);
                break;
            case 3:
            case 4:
                box.render(g);
                break;
            case 91:
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                Sprite.drawOutlinedString(g, "Paused: press a key",
                        (screenWidth - font.stringWidth("Paused: press a key")) / 2,
                        screenHeight >> 1, 0x000080, 0xffffff);
                break;
        }
        backgroundVisible = true;
    }

    /**
     * Returns null, with a printed trace, when the image cannot be loaded.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static String[] wrapText(String text, int maxWidth) {
        int startIndex = 0;
        int currentWidth = 0;
        Vector lineVector = new Vector();
        // The appended newline flushes the last line, so empty text yields one empty line.
        String remainingText = new StringBuffer().append(text).append('\n')
                .toString();
        for (int k = 0; k < remainingText.length(); k++) {
            currentWidth += font.charWidth(remainingText.charAt(k));
            // A line ends once accumulated width reaches maxWidth or at a newline; the newline is
            // dropped, while a width break keeps its character for the next line.
            if (currentWidth >= maxWidth
                    || remainingText.charAt(k) == '\n') {
                lineVector.addElement(new String(remainingText.substring(
                        startIndex, k)));
                startIndex = k;
                if (remainingText.charAt(k) == '\n') {
                    startIndex++;
                }
                currentWidth = 0;
            }
        }

        String lines[] = new String[lineVector.size()];
        for (int k = 0; k < lineVector.size(); k++) {
            lines[k] = (String) lineVector.elementAt(k);
        }

        return lines;
    }

    /**
     * Fills the box in the current colour and draws a white frame just inside its edge.
     */
    public static void drawTiledFrame(Graphics g, int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
        g.setColor(0xffffff);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    /**
     * Draws the w x h part of image at (sx, sy) with its corner at (x, y).
     */
    public static void drawImageClipped(Graphics g, Image image, int x, int y,
            int sx, int sy, int w, int h) {
        g.setClip(x, y, w, h);
        g.drawImage(image, x - sx, y - sy, 20);
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    public static void loadMusic() {
        music = new Music("/music.mid");
    }
}
