/*
 * Shows a credits page: one of four images is centred on black, and a wrapped text from
 * GameMenu.creditTexts scrolls upward over it inside a clipped band. The constructor loads images
 * m1 to m4 under resourcePath and then the first text. onKey steps frameIndex with wrap-around and
 * reloads the text with the same index. render moves the scroll one pixel per call.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CreditsScreen {
    private Image frames[];

    public int frameIndex;

    public int frameCount;

    private boolean paused;

    private int scrollLimit;

    private int scrollPos;

    private String lines[];

    private int scrollOffset;

    private int startY;

    private int lineCount;

    private int lineHeight;

    private int lineGap;

    public CreditsScreen() {
        lineHeight = GameMenu.font.getHeight();
        lineGap = 5;
        scrollLimit = 100;
        scrollPos = 0;
        paused = false;
        // frameCount is 4 and loadText uses the same index into creditTexts, which needs at least
        // four entries.
        frames = new Image[4];
        frameCount = frames.length;
        loadFrames();
        loadText(0);
    }

    /**
     * Wraps the text to the screen width minus four CJK character widths, which leaves two widths
     * on each side because render draws every line at x equal to two widths.
     */
    private void loadText(int textIndex) {
        lines = null;
        lines = GameMenu
                .wrapText(
                        GameMenu.creditTexts[textIndex],
                        GameMenu.screenWidth
                                - (GameMenu.font.stringWidth("宽") << 2));
        // Text starts near the bottom of the clip band, 5 to creditsHeight - 15, and scrolls up one
        // pixel per render.
        startY = GameMenu.creditsHeight - 20;
        scrollOffset = 0;
        lineCount = lines.length;
    }

    private void loadFrames() {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = GameMenu.loadImage(new StringBuffer()
                    .append(GameMenu.resourcePath).append("/m").append(i + 1)
                    .append(".png").toString());
        }

    }

    /**
     * Returns false only for key 7, which tells the caller to leave this screen. Keys 5, 6 and
     * NUM5 step to the next image and text, and wrap from the last one back to index 0.
     */
    public final boolean onKey(int key) {
        switch (key) {
            case 5:
            case 6:
            case Canvas.KEY_NUM5:
                if (frameIndex < frameCount - 1) {
                    frameIndex++;
                    loadText(frameIndex);
                } else {
                    frameIndex = 0;
                    loadText(frameIndex);
                }
                break;
            case 7:
                return false;
            default:
                break;
        }
        return true;
    }

    public final void render(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
        // Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen.
        g.drawImage(frames[frameIndex], GameMenu.screenWidth >> 1,
                GameMenu.screenHeight >> 1, 3);

        g.setClip(0, 5, GameMenu.screenWidth, GameMenu.creditsHeight - 20);
        // Once the block has moved past its own height plus a full screen height, the offset
        // restarts at 0. For example, 10 lines of height 12 with gap 5 on a 320-high screen
        // restart after the offset reaches 490.
        if (scrollOffset < lineCount * (lineHeight + lineGap)
                + GameMenu.screenHeight) {
            scrollOffset++;
        } else {
            scrollOffset = 0;
        }

        for (int i = 0; i < lines.length; i++) {
            int lineX = GameMenu.font.stringWidth("宽") << 1;
            int lineY = startY - scrollOffset + i * (lineHeight + lineGap);
            Sprite.drawOutlinedString(g, lines[i], lineX, lineY, 0,
                    0xffffff);
        }
        g.setClip(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
    }
}
