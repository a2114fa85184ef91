/*
 * MIDlet entry point. startApp stores the instance, runs Bootstrap.init and keeps the part of the
 * MIDlet-Description property after its first colon. On the first start it also creates the
 * GameCanvas and makes it current. pauseApp and destroyApp forward to that canvas, and openUrl
 * passes a URL to platformRequest through the stored instance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class App extends MIDlet {
    public static GameCanvas gameCanvas;

    public static Display display;

    public App() {
        getAppProperty("MIDlet-1");
    }

    public static App instance;

    public static String description;

    public void startApp() {
        instance = this;
        Bootstrap.init();
        String str = instance.getAppProperty("MIDlet-Description");
        // With no colon, indexOf returns -1, so i is 0 and the whole description is kept; "A:B"
        // keeps "B".
        int i = str.indexOf(":") + 1;

        str = str.substring(i, str.length());
        description = str;
        if (gameCanvas == null) {
            gameCanvas = new GameCanvas();
            display = Display.getDisplay(this);
            Display.getDisplay(this).setCurrent(gameCanvas);
        }
    }

    public void pauseApp() {
        if (gameCanvas != null && GameMenu.state != 91) {
            gameCanvas.pause();
        }
    }

    public void destroyApp(boolean flag) {
        if (gameCanvas != null)
            gameCanvas.stop();
        instance = null;
    }

    public static void openUrl(String s) {
        try {
            System.out.println(s);
            instance.platformRequest(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
