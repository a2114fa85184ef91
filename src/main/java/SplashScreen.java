/*
 * Plays a startup logo animation. loadImages loads bg1.png and logo0 to logo8, but only on screens
 * at least 176 pixels wide. renderSplash is then called once per frame. While stage is 1 it draws
 * the background and a timed sequence of logo frames; in stage 2 it drops every image and switches
 * the game to screen 1. On narrower screens nothing is loaded and renderSplash returns at once.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen {
    private GameMenu game;

    private static Image background;

    private static Image[] logos = new Image[9];

    private static int frame;

    /**
     * Stage 1 animates, stage 2 releases the images and leaves, and stage 0 only sets
     * GameMenu.state to 90.
     */
    private static int stage = 1;

    public SplashScreen(GameMenu game) {
        this.game = game;
    }

    public static void loadImages() {
        try {
            frame = 0;
            if (GameMenu.screenWidth >= 176) {
                background = Image.createImage("/bg1.png");

                for (int i = 0; i < logos.length; i++) {
                    logos[i] = Image.createImage(new StringBuffer()
                            .append("/logo").append(i).append(".png")
                            .toString());
                }

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void renderSplash(Graphics g) {
        if (GameMenu.screenWidth < 176) {
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
        int offsetX = 0;
        if (stage == 0) {
            GameMenu.state = 90;
            return;
        }
        if (stage == 1) {
            g.setClip(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
            if (background != null) {
                // offsetX centres the background and also shifts the first two logo phases, while
                // the later phases use fixed x positions.
                offsetX = (GameMenu.screenWidth - background.getWidth()) / 2;
                int offsetY = (GameMenu.screenHeight - background.getHeight()) / 2;
                g.drawImage(background, offsetX, offsetY, 0);
            }

            // Only the first three logos are checked here; the phases from frame 21 on also draw
            // logos 3 to 8.
            if (logos != null && logos[0] != null && logos[1] != null
                    && logos[2] != null) {
                // Timeline by frame: 0 to 19 show three logos at y 140, and 20 drops them to 158.
                // Frames 21 to 39 cycle logos 5 to 7. Single frames 40, 41 and 42 bring in logos
                // 0, 3 and 4 with a one-frame drop each. From 43 on the final logos 8, 3 and 4 are
                // held.
                if (frame < 20) {
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(logos[i], offsetX + 48 + i * 75, 140, 3);
                    }
                } else if (frame >= 20 && frame < 21) {
                    for (int i = 0; i < 3; i++) {
                        g.drawImage(logos[i], offsetX + 48 + i * 75, 158, 3);
                    }
                } else if (frame >= 21 && frame < 40) {
                    // Each slot picks 5 + (frame + k) % 3 with a different k, so the three slots
                    // show three different images that rotate every frame. At frame 21 they are
                    // logos 5, 6 and 7.
                    g.drawImage(logos[5 + frame % 3], 45, 140, 3);
                    g.drawImage(logos[5 + (frame + 1) % 3], 120, 140, 3);
                    g.drawImage(logos[5 + (frame + 2) % 3], 195, 140, 3);
                } else if (frame >= 40 && frame < 41) {
                    g.drawImage(logos[0], 43, 158, 3);
                    g.drawImage(logos[5 + (frame + 1) % 3], 120, 140, 3);
                    g.drawImage(logos[5 + (frame + 2) % 3], 195, 140, 3);
                } else if (frame >= 41 && frame < 42) {
                    g.drawImage(logos[0], 43, 140, 3);
                    g.drawImage(logos[3], 118, 158, 3);
                    g.drawImage(logos[5 + (frame + 2) % 3], 180, 140, 3);
                } else if (frame >= 42 && frame < 43) {
                    g.drawImage(logos[8], 43, 140, 3);
                    g.drawImage(logos[3], 118, 140, 3);
                    g.drawImage(logos[4], 193, 158, 3);
                } else if (frame >= 43 && frame < 70) {
                    g.drawImage(logos[8], 43, 140, 3);
                    g.drawImage(logos[3], 118, 140, 3);
                    g.drawImage(logos[4], 193, 140, 3);
                }
            }
            // frame is incremented after drawing, so stage 2 begins once frames 0 to 68 have been
            // shown.
            if (++frame == 69) {
                stage = 2; // 跳转到过渡阶段
                frame = 0;
                return;
            }
        } else if (stage == 2) {
            frame++;
            // The images are cleared and a collection requested before setScreen(1), so the splash
            // images can be reclaimed.
            background = null;
            for (int i = 0; i < logos.length; i++)
                logos[i] = null;
            System.gc();
            game.setScreen(1);
            return;
        }
        return;
    }
}
