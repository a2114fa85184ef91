/*
 * Drawing helpers for tile sheets and text. Static methods split a packed RGB colour, draw one
 * tile of a sheet by clipping, and draw text with a one-pixel outline. A Sprite instance holds an
 * image and a tile size and draws a tile by column and row through GameMenu.drawImageClipped.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    public Image image;

    public int tileWidth;

    public int tileHeight;

    public Sprite() {
    }

    public static int[] splitRgb(int i) {
        int ai[] = new int[3];

        // For example, 0x12AB34 gives {0x12, 0xAB, 0x34}.
        ai[0] = i >> 16 & 0xff;
        ai[1] = i >> 8 & 0xff;
        ai[2] = i & 0xff;
        return ai;
    }

    public static void drawTileFrame(Graphics graphics, Image image, int x,
            int y, int frame, int frameWidth, int frameHeight) {
        // Frames are numbered row by row. With a 64-wide sheet and 16-wide frames, frame 5 is
        // column 1, row 1, so the image is shifted 16 pixels left and one frame height up inside
        // the clip. The clip is reset to the full screen afterwards.
        graphics.setClip(x, y, frameWidth, frameHeight);
        graphics.drawImage(image, x - (frame % (image.getWidth() / frameWidth)) * frameWidth, y -
                (frame / (image.getWidth() / frameWidth)) * frameHeight, 20);
        graphics.setClip(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
    }

    public static void drawOutlinedString(Graphics graphics, String s, int x,
            int y, int outlineColor, int textColor) {

        graphics.setColor(outlineColor);

        // Four copies offset by one pixel in each direction form the outline; anchor 0 and anchor
        // 20 (TOP | LEFT) both place the text by its top-left corner.
        graphics.drawString(s, x - 1, y, 0);
        graphics.drawString(s, x + 1, y, 0);
        graphics.drawString(s, x, y - 1, 0);
        graphics.drawString(s, x, y + 1, 0);

        graphics.setColor(textColor);
        graphics.drawString(s, x, y, 20);
    }

    public Sprite(Image image, int width, int height) {
        this.tileWidth = width;
        this.tileHeight = height;
        this.image = image;
    }

    public void drawFrame(Graphics g, int x, int y, int col, int row) {
        GameMenu.drawImageClipped(g, image, x, y, col * tileWidth, row
                * tileHeight, tileWidth, tileHeight);
    }
}
