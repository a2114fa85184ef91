import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    private long frameDelay;

    public static int screenWidth;

    public static int screenHeight;

    private int pendingKey;

    public GameMenu game;

    private boolean stopped;

    private static Thread thread;

    public static String message = "";

    public GameCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        frameDelay = 23L;
        game = new GameMenu(this);
        // 0xfffffff means no key since the last frame; handleKey still receives it on frames
        // without input.
        pendingKey = 0xfffffff;
        stopped = false;
        thread = new Thread(this);
        thread.start();
        screenHeight = getHeight();
        this.game.resetState();
    }

    public final void stop() {
        stopped = true;
    }

    public final void run() {
        try {
            while (!stopped) {
                // The deadline is taken before any work, so a frame lasts about frameDelay (23 ms)
                // in all; a longer frame does not wait.
                long startTime = System.currentTimeMillis() + frameDelay;
                repaint();

                // Logic and input run only while logicHold is negative; otherwise the loop just
                // repaints and keeps any pending key.
                if (this.game.logicHold < 0) {
                    // 游戏主要逻辑
                    this.game.changeState();
                    this.game.handleKey(pendingKey);
                    pendingKey = 0xfffffff;
                    this.game.tick();
                }

                System.gc();
                serviceRepaints();
                while (startTime > System.currentTimeMillis()) {
                    // 等待剩余时间
                    Thread.yield();
                }
            }

        } catch (Exception exception) {
        }
        // Reached after stop() or when any exception leaves the loop; the MIDlet is destroyed
        // unless destroyApp has already run.
        if (App.instance != null)
            App.instance.notifyDestroyed();
    }

    public final void paint(Graphics g) {
        if (game == null)
            return;
        // pause() sets pausePending when the game is busy; until a key clears it, every paint
        // forces state 91 again once the background is visible and the game is not busy.
        if (GameMenu.pausePending && GameMenu.backgroundVisible
                && !GameMenu.busy) {
            GameMenu.state = 91;
        }
        game.render(g);
    }

    public final void hideNotify() {
        pause();
    }

    public final void showNotify() {
    }

    public final void pause() {
        // A second pause must return here, or savedState would be overwritten with 91.
        if (GameMenu.state == 91)
            return;
        GameMenu.savedState = GameMenu.state;
        if (GameMenu.music != null) {
            GameMenu.music.stop();
            GameMenu.music.close();
            GameMenu.music = null;
        }
        message = "清空";
        if (GameMenu.busy)
            GameMenu.pausePending = true;
        GameMenu.state = 91;
    }

    public final void keyPressed(int keyCode) {
        if (GameMenu.state != 14 && GameMenu.gameMode != 2)
            GameMenu.handSize = -1;
        // While paused any key resumes the saved state, and that key never reaches the game.
        if (GameMenu.state == 91) {
            if (GameMenu.settings[0] == 1) {
                message = "赋值";
                // pause() closed the music, so it is reloaded only when settings[0] is 1 and the
                // saved state is not 90 or 101.
                if (GameMenu.savedState != 90 && GameMenu.savedState != 101) {
                    GameMenu.loadMusic();
                    GameMenu.music.play();
                }
            }
            message += "成功";
            GameMenu.state = GameMenu.savedState;
            GameMenu.savedState = -1;
            GameMenu.pausePending = false;
        } else {
            pendingKey = keyCode;
        }
    }

    public final void keyReleased(int key) {
    }

    public final void pointerPressed(int x, int y) {
    }
}
