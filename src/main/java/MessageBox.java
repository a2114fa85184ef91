/*
 * Draws either a paged message box or a two-button prompt over a tiled frame. The constructor
 * wraps the title and body with GameMenu.wrapText, works out how many body lines fit on a page and
 * how many pages there are, and applies the first colour theme. setPosition and updateSize can
 * then change the origin and the height. onKey turns pages in mode 0, toggles the selected button
 * in mode 1 and cycles themes. render draws the title, the page lines or the buttons, and an
 * optional "page / pages" footer.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MessageBox {
    private String[] lines;

    private String[] titleLines;

    private byte pageCount;

    private byte pageIndex;

    private byte linesPerPage;

    private byte lineTotal;

    private byte lineGap;

    public byte mode;

    public byte align;

    private int originX;

    private int originY;

    private int width;

    private int height;

    private int padding;

    private int titlePad;

    private int titleCount;

    private int titleHeight;

    private Font font;

    private int fontHeight;

    private int cjkWidth;

    private int tick;

    private int textColor;

    private int titleColor;

    private int bgColor;

    private int theme;

    /**
     * Each row holds five colours, and applyTheme reads entries 1, 3 and 4 of it for the text,
     * title and background.
     */
    private int themes[][] = {
            {
                    0xff6262, 0xffffff, 0xff8d8d, 0x870000, 0xec1584
            },
            {
                    0x141f77, 0xabb4ff, 0x235cca, 0xabb4ff, 0x1931f3
            },
            {
                    0xffb17e, 0xb45b00, 0xffa852, 0xb45b00, 0x7a3d00
            },
            {
                    0xb97eff, 0x6700b4, 0xb352ff, 0x6700b4, 0x45007a
            }
    };

    public boolean showPageInfo;

    private String buttons[] = {
            "确认", "退出"
    };

    private byte selected;

    public boolean touchMode;

    public MessageBox() {
    }

    /**
     * centerX and centerY are not read here; the origin stays at (0, 0) until setPosition runs.
     */
    public MessageBox(String title, String text, int centerX, int centerY,
            int width, int height) {
        originX = 0;
        originY = 0;
        this.width = width;
        this.height = height;
        padding = 5;
        titlePad = 3;
        lineGap = 2;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        fontHeight = font.getHeight();
        cjkWidth = font.stringWidth("宽");
        titleCount = 0;
        theme = 0;
        if (title != null) {
            titleLines = GameMenu.wrapText(title, (width - padding)
                    - font.stringWidth("宽"));
            titleCount = titleLines.length;
            // Title height example: two lines with font height 12 and gap 2 give 2 * 14 + 6 = 34.
            titleHeight = titleCount * (fontHeight + lineGap) + (titlePad << 1);
        }
        if (text != null)
            lines = GameMenu.wrapText(text, ((width - padding) - font.stringWidth("宽"))
                    - (padding << 1));
        else
            lines = (new String[] {
                ""
            });
        pageIndex = 0;
        lineTotal = (byte) lines.length;
        // Lines per page: the box height, minus one line for the footer, the title and both
        // paddings, divided by the line pitch. Height 120, font 12, gap 2 and title 34 give (120 -
        // 14 - 34 - 10) / 14 = 4.
        linesPerPage = (byte) ((height - fontHeight - lineGap - titleHeight - (padding << 1))
                / (fontHeight + lineGap));
        // If not even one line fits, pageCount is 0 and the footer reads "1 / 0". Otherwise the
        // count is rounded up, so 10 lines at 4 per page give 3 pages.
        if (linesPerPage == 0) {
            pageCount = 0;
        } else {
            pageCount = (byte) (lineTotal / linesPerPage);
            if (lineTotal % linesPerPage != 0)
                pageCount++;
        }
        align = 1;
        showPageInfo = true;
        selected = 0;
        applyTheme(0);
        touchMode = GameMenu.inputMode == 2;
    }

    public final void onKey(int key) {
        // '0' cycles the four themes.
        switch (key) {
            case 1:
            case 3:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM4:
                // In mode 0, the up and left keys go back one page and stop at page 0. In mode 1
                // they move the selection just as the down and right keys do, because with two
                // buttons adding 1 modulo 2 simply toggles it.
                switch (mode) {
                    case 0:
                        if (pageIndex > 0) {
                            pageIndex--;
                            return;
                        }
                        break;
                    case 1:
                        selected = (byte) ((selected + 1) % buttons.length);
                        break;
                    default:
                        break;
                }
                return;
            case 2:
            case 4:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM8:
                switch (mode) {
                    case 0:
                        // The last page is pageCount - 1. With pageCount 0 this test fails, so no
                        // paging happens.
                        if (pageIndex < (pageCount - 1)) {
                            pageIndex++;
                            return;
                        }
                        break;
                    case 1:
                        selected = (byte) ((selected + 1) % buttons.length);
                        break;
                    default:
                        break;
                }
                return;
            case Canvas.KEY_NUM0:
                theme = (theme + 1) % themes.length;
                applyTheme(theme);
                break;
            default:
                break;
        }
    }

    public final void render(Graphics g) {
        // tick advances once per render and drives the blinking of the selected button.
        tick++;
        int yPos = originY;
        g.setColor(bgColor);
        // The frame covers the whole screen, not only the box rectangle.
        GameMenu.drawTiledFrame(g, 0, 0, GameMenu.screenWidth,
                GameMenu.screenHeight);
        if (titleLines != null) {
            g.setColor(titleColor);
            for (int i = 0; i < titleLines.length; i++) {
                int xPos = originX
                        + (width - g.getFont().stringWidth(titleLines[i]))
                        / 2;
                g.drawString(titleLines[i], xPos, yPos + i
                        * (fontHeight + lineGap) + titlePad + 2, 0);
            }

        }
        g.setColor(textColor);
        switch (mode) {
            case 0:
                int j = 0;
                // Draws only the current page's slice of lines and stops early at the end of the
                // array; page 1 at 4 per page covers indexes 4 to 7. j restarts the row positions
                // at the top of the body for each page.
                for (int k = pageIndex * linesPerPage; k < pageIndex * linesPerPage
                        + linesPerPage
                        && k < lines.length; k++) {
                    int lineWidth = g.getFont().stringWidth(lines[k]);
                    int lineX = originX + (width - lineWidth) / 2;
                    g.drawString(lines[k], lineX, yPos + titleHeight + padding
                            + j * (fontHeight + lineGap), 0);
                    j++;
                }

                break;
            case 1:
                // The first button is left-aligned and the second right-aligned, each inset by the
                // padding plus half a CJK width.
                int xPositions[] = {
                        originX + padding + (cjkWidth / 2),
                        originX
                                + width
                                - ((padding + (cjkWidth / 2)) + g.getFont()
                                        .stringWidth(buttons[1]))
                };
                for (int i = 0; i < buttons.length; i++) {
                    int lineY = yPos + titleHeight + padding;
                    if (selected == i) {
                        // The selected button's colour is the text colour shifted right by 8,
                        // times tick % 8. It changes every frame over an eight-frame cycle and is
                        // 0, black, whenever tick is a multiple of 8.
                        g.setColor((textColor >> 8) * (tick % 8));
                        g.drawString(buttons[i], xPositions[i], lineY, 0);
                        continue;
                    }

                    g.setColor(textColor);
                    g.drawString(buttons[i], xPositions[i], lineY, 0);
                }

                break;
        }
        if (showPageInfo) {
            // Page numbers are shown from 1, so pageIndex 2 of 3 pages reads "3 / 3".
            String pageStr = "" + (pageIndex + 1) + " / " + pageCount;
            int pageXPos = 0;
            // align 0 puts the footer at the left padding, 1 centres it, and 2 places it against
            // the right padding; the constructor picks 1.
            switch (align) {
                case 0:
                    pageXPos = originX + padding;
                    break;
                case 1:
                    pageXPos = originX
                            + (width - g.getFont().stringWidth(pageStr)) / 2;
                    break;
                case 2:
                    pageXPos = (originX + width)
                            - g.getFont().stringWidth(pageStr) - padding;
                    break;
            }
            g.drawString(pageStr, pageXPos, (originY + height)
                    - g.getFont().getHeight() - 2, 0);
        }
        g.setClip(0, 0, GameMenu.screenWidth, GameMenu.screenHeight);
    }

    private void applyTheme(int t) {
        textColor = themes[t][1];
        titleColor = themes[t][3];
        bgColor = themes[t][4];
    }

    public final void setPosition(int centerX, int centerY) {
        // Centres the box on (centerX, centerY): centerX 120 and width 200 give 20.
        originX = centerX - (width >> 1);
        originY = centerY - (height >> 1);
    }

    public final void updateSize() {
        // A box whose only line is empty, outside mode 1, shrinks to its title. Otherwise the
        // height fits every line without paging: 5 lines at pitch 14 with title 34 give 34 + 70 +
        // 10 = 114.
        if (lines.length == 1 && mode != 1 && lines[0].equals("")) {
            height = titleHeight;
            return;
        } else {
            height = titleHeight + lines.length * (fontHeight + lineGap)
                    + (padding << 1);
            return;
        }
    }
}
