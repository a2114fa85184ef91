/**
 * Loads the game's texts on each start: the four credit pages from the string table.
 */
public final class Bootstrap {
    public static void init() {
        StringTable table = new StringTable("/text.dat");
        for (int i = 0; i < GameMenu.labels2.length; i++) {
            GameMenu.labels2[i] = table.lookup(new StringBuffer().append("credits")
                    .append(i + 1).toString());
        }
    }
}
