/**
 * Loads the game's texts on each start: the four credit pages from the string table.
 */
public final class Bootstrap {
    public static void init() {
        StringTable table = new StringTable("/text.dat");
        for (int i = 0; i < GameMenu.creditTexts.length; i++) {
            GameMenu.creditTexts[i] = table.lookup(new StringBuffer().append("credits")
                    .append(i + 1).toString());
        }
    }
}
