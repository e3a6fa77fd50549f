/*
 * Drives an in-game menu with five views chosen by screenState: a framed main menu whose highlight
 * follows the controller's menu index, a five-row SMS item list, a music toggle, a help page and a
 * return prompt. keyPressed changes screenState or calls into GameController, and paint draws
 * whichever view screenState selects, so both must agree on the same state numbers. Rows in the
 * item list go through SmsSender and change the hero or GameCanvas.settings only when send reports
 * success.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopMenuScreen
    implements Screen {

    private GameController controller;
    /**
     * Frame pieces for the main menu box: corners are drawn with a different transform argument
     * per position, tiles run along the top and bottom edges, and side pieces run down the left
     * and right edges.
     */
    private Image cornerImage;
    private Image tileImage;
    private Image sideImage;
    /**
     * Highlight bar drawn behind the current main menu row; its width also sets the clip width for
     * each row of wordImage.
     */
    private Image chooseImage;
    /**
     * Holds all main menu labels stacked vertically; paint cuts it into getItemCount equal
     * horizontal slices, one per row.
     */
    private Image wordImage;
    /**
     * 0 is the framed main menu, 1 the SMS item list, 2 the music toggle, 3 the help page and 4
     * the return prompt; keyPressed and paint both switch on it.
     */
    private int screenState;
    /**
     * Row highlighted in the item list, kept in 0..4 by wrap-around in keyPressed and separate
     * from the controller's menu index used by the other views.
     */
    private int selectedIndex;

    /**
     * Starts on the main menu view with the first item row selected, and loads all five images up
     * front because paint reads their sizes on every draw.
     */
    public ShopMenuScreen(GameController controller) {
        screenState = 0;
        selectedIndex = 0;
        this.controller = controller;
        cornerImage = ImageUtil.loadImage("/menu/start/menu_start_back0.png");
        tileImage = ImageUtil.loadImage("/menu/start/menu_start_back1.png");
        sideImage = ImageUtil.loadImage("/menu/start/menu_start_back2.png");
        chooseImage = ImageUtil.loadImage("/menu/start/menu_start_choose.png");
        wordImage = ImageUtil.loadImage("/menu/start/menu_start_word.png");
    }

    /**
     * No show, tick or update work is done here; every state change happens in keyPressed.
     */
    public final void onShow() {}

    public final void onTick(int currentTick) {}

    public final void update() {}

    // handle button press
    public final void keyPressed(int keyCode) {
        // Each view reads keys differently; a code that the current view does not test is ignored.
        switch (screenState) {
            case 0: {
                int menuIndex = controller.getMenuIndex();
                // None of the branches below runs while the controller's menu index has no entry
                // in 0..4.
                if (menuIndex < 0 || menuIndex > 4) {
                    return;
                }
                // Codes 2048 and 0x40000 both act on the highlighted main menu entry.
                if (keyCode == 2048 || keyCode == 0x40000) {
                    switch (menuIndex) {
                        case 0:
                            // The controller is switched only when it is not already in state 2,
                            // so setState is not called again for the state it is in.
                            if (controller.getState() != 2) {
                                setControllerState(2);
                            }
                            break;

                        case 1:
                            if (controller.getState() != 2) {
                                setControllerState(2);
                            }
                            // Entry 1 leads to the same state 2 as entry 0, but also calls
                            // syncRecord on the controller afterwards.
                            controller.syncRecord();
                            break;

                        case 2:
                            // Entries 2 and 4 stay inside this screen and only switch the view
                            // that paint draws.
                            screenState = 2;
                            break;

                        case 3:
                            if (controller.getState() != 12) setControllerState(12);
                            break;

                        case 4:
                            screenState = 4;
                            break;
                    }
                } else if (keyCode == 1) {
                    controller.moveUp();
                } else if (keyCode == 2) {
                    controller.moveDown();
                } else if (keyCode == 4096) {
                    // Code 4096 leaves the menu by restoring the controller state held in
                    // previousState.
                    setControllerState(controller.previousState);
                }
                break;
            }
            case 1:
                // Up and down wrap through the five rows: from 0, up goes to 4, and from 4, down
                // gives (4+1)%5 = 0.
                if (keyCode == 1) {
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        selectedIndex = 4;
                        break;
                    }
                } else {
                    if (keyCode == 2) {
                        selectedIndex++;
                        selectedIndex %= 5;
                        break;
                    }
                    if (keyCode == 2048 || keyCode == 0x40000) {
                        switch (selectedIndex) {
                            case 0:
                                // Row 0 can be used again and again; the gold added is 10000 times
                                // settings[3], so 10000 while that setting is 1 and 20000 once row
                                // 3 has set it to 2.
                                SmsSender s0 = SmsSender.getInstance();
                                s0.prepare("sss", "bbb");
                                if (s0.send()) {
                                    controller.hero.addGold(10000 * GameCanvas.settings[3]);
                                }
                                break;

                            case 1:
                                // Rows 1 to 3 act only while their GameCanvas.settings flag is 1;
                                // a successful send sets it to 2, so the row does nothing
                                // afterwards, and syncRecord follows each change.
                                if (GameCanvas.settings[1] == 1) {
                                    SmsSender s1 = SmsSender.getInstance();
                                    s1.prepare("sss", "bbb");
                                    if (s1.send()) {
                                        controller.hero.addItem(0);
                                        controller.hero.addItem(0);
                                        controller.hero.addItem(0);
                                        GameCanvas.settings[1] = 2;
                                        controller.syncRecord();
                                    }
                                }
                                break;

                            case 2:
                                if (GameCanvas.settings[2] == 1) {
                                    SmsSender s2 = SmsSender.getInstance();
                                    s2.prepare("sss", "bbb");
                                    if (s2.send()) {
                                        GameCanvas.settings[2] = 2;
                                        controller.syncRecord();
                                    }
                                }
                                break;

                            case 3:
                                if (GameCanvas.settings[3] == 1) {
                                    SmsSender s3 = SmsSender.getInstance();
                                    s3.prepare("sss", "bbb");
                                    if (s3.send()) {
                                        GameCanvas.settings[3] = 2;
                                        controller.syncRecord();
                                    }
                                }
                                break;

                            case 4:
                                // Row 4 can be used repeatedly like row 0, and it adds item 0x3e
                                // on each successful send.
                                SmsSender s4 = SmsSender.getInstance();
                                s4.prepare("sss", "bbb");
                                if (s4.send()) {
                                    controller.hero.addItem(0x3e);
                                }
                                break;
                        }
                        break;
                    }
                    // Code 4096 returns from the item list to the main menu view.
                    if (keyCode == 4096) {
                        screenState = 0;
                    }
                }
                break;

            case 2:
                // In the music view, up and down still move the controller's menu, confirm flips
                // the music flag on controller.ui, and code 4096 goes back to the main menu view.
                if (keyCode == 1) {
                    controller.moveUp();
                } else if (keyCode == 2) {
                    controller.moveDown();
                } else if (keyCode == 2048 || keyCode == 0x40000) {
                    controller.ui.setMusicPlaying(!controller.ui.isMusicPlaying());
                } else if (keyCode == 4096) {
                    screenState = 0;
                }
                break;

            case 3:
                // The help view passes up and down to the controller and returns to the main menu
                // view on code 4096.
                if (keyCode == 1) {
                    controller.moveUp();
                } else if (keyCode == 2) {
                    controller.moveDown();
                } else if (keyCode == 4096) {
                    screenState = 0;
                    return;
                }
                break;

            case 4:
                // Confirm hands over to UI screen 3 through controller.ui; code 4096 goes back to
                // the main menu view instead.
                if (keyCode == 2048 || keyCode == 0x40000) {
                    controller.ui.setScreen(3);
                } else if (keyCode == 4096) {
                    screenState = 0;
                    return;
                }
                break;
        }
    }

    public final void keyReleased(int i) {}

    // draw
    public final void paint(Graphics g) {
        switch (screenState) {
            case 0:
                // Fills the 84 by 153 box from (78,70) to (162,223) first, so the frame pieces
                // drawn next sit on top of it.
                g.setColor(0x356f8a);
                g.fillRect(78, 70, 84, 153);
                // Two tiles per edge start just right of the left corner; the top row is drawn at
                // y 70 and the bottom row at 223 minus the tile height.
                for (int i = 0; i < 2; i++) {
                    ImageUtil.drawTransformed(g, tileImage, 78 + (i * tileImage.getWidth())
                                              + cornerImage.getWidth(), 70, 0, 2);
                    ImageUtil.drawTransformed(g, tileImage,
                                78 + (i * tileImage.getWidth())
                                + cornerImage.getWidth(),
                                223 - tileImage.getHeight(), 0, 0);
                }

                // Five side pieces are stacked downward from y 70, on the left edge at x 78 and on
                // the right edge so that they end at x 162.
                for (int i = 0; i < 5; i++) {
                    ImageUtil.drawImage(g, sideImage, 78,
                                70 + (i * sideImage.getHeight()), 0);
                    ImageUtil.drawImage(g, sideImage,
                                162 - sideImage.getWidth(),
                                70 + (i * sideImage.getHeight()), 0);
                }

                // Corners are drawn after the strips, so they cover the ends of the tile and side
                // rows.
                ImageUtil.drawTransformed(g, cornerImage, 78, 70, 0, 2);
                ImageUtil.drawTransformed(g, cornerImage, 162 - cornerImage.getWidth(), 70, 0, 3);
                ImageUtil.drawImage(g, cornerImage, 78,
                            223 - cornerImage.getHeight(), 0);
                ImageUtil.drawTransformed(g,
                            cornerImage,
                            162 - cornerImage.getWidth(),
                            223 - cornerImage.getHeight(), 0, 1);
                // The highlight bar moves 22 pixels per menu index; for example, index 2 puts it
                // at y 78+44 = 122.
                ImageUtil.drawTransformed(g, chooseImage, 90,
                            78 + (controller.getMenuIndex() * 22), 0, 2);
                // Rows 1 to 5 each show one slice of wordImage: the clip covers the row's band,
                // and the image is shifted up by (i-1) slices. With 5 items and a 110-pixel-high
                // image, each slice is 22 pixels, so row 2 clips from y 103 and draws the image at
                // y 81, showing its second slice.
                for (int i = 1; i < 6; i++) {
                    g.setClip(90, 59 + (i * 22), chooseImage.getWidth(),
                              wordImage.getHeight() / getItemCount());
                    // (240 - width) >> 1 centres the image within the 240-pixel width that the
                    // other views clear.
                    ImageUtil.drawImage(g, wordImage, (240 - wordImage.getWidth()) >> 1,
                                59 + (i * 22) - ((i - 1) * (wordImage.getHeight() / getItemCount())), 0);
                }

                break;

            case 1:
                // Clears the whole 240 by 320 area, then draws a title and one line per row 20
                // pixels apart. The selected row uses colour 65280, or 4080 for rows 1 to 3 whose
                // setting is no longer 1, and every other row is drawn in 0xffffff.
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u9053\u5177", 120, 50, 1, 255);

                if (selectedIndex == 0) {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u4e00\u4e07\u91d1\u5e01", 120, 50, 1, 65280);
                } else {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u4e00\u4e07\u91d1\u5e01", 120, 50, 1, 0xffffff);
                }
                if (selectedIndex == 1) {
                    if (GameCanvas.settings[1] == 1) {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u9ad8\u7ea7\u5957\u88c5", 120, 70, 1, 65280);
                    } else {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u9ad8\u7ea7\u5957\u88c5", 120, 70, 1, 4080);
                    }
                } else {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u9ad8\u7ea7\u5957\u88c5", 120, 70, 1, 0xffffff);
                }
                if (selectedIndex == 2) {
                    if (GameCanvas.settings[2] == 1) {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u7ecf\u9a8c", 120, 90, 1, 65280);
                    } else {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u7ecf\u9a8c", 120, 90, 1, 4080);
                    }
                } else {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u7ecf\u9a8c", 120, 90, 1, 0xffffff);
                }
                if (selectedIndex == 3) {
                    if (GameCanvas.settings[3] == 1) {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u91d1\u5e01", 120, 110, 1, 65280);
                    } else {
                        controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u91d1\u5e01", 120, 110, 1, 4080);
                    }
                } else {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u53cc\u500d\u91d1\u5e01", 120, 110, 1, 0xffffff);
                }
                if (selectedIndex == 4) {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u590d\u6d3b", 120, 130, 1, 65280);
                } else {
                    controller.ui.textRenderer.drawAligned(g, "\u8d2d\u4e70\u590d\u6d3b", 120, 130, 1, 0xffffff);
                }
                break;

            case 2:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                // The label follows controller.ui's current music flag, so it changes right after
                // the toggle in keyPressed.
                if (controller.ui.isMusicPlaying()) {
                    controller.ui.textRenderer.drawTextWithDefaultColor(g, "\u97f3\u4e50 \u5f00", 120, 160, 1);
                } else {
                    controller.ui.textRenderer.drawTextWithDefaultColor(g, "\u97f3\u4e50 \u5173", 120, 160, 1);
                }
                break;

            case 3:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                // The help content is drawn by controller.ui itself over the cleared screen.
                controller.ui.drawHelp(g);
                break;

            case 4:
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                // A centred prompt, with the two choice labels placed near the bottom-left and
                // bottom-right corners.
                controller.ui.textRenderer.drawTextWithDefaultColor(g, "\u662f\u5426\u8fd4\u56de\u4e3b\u83dc\u5355", 120, 120, 1);
                controller.ui.textRenderer.drawTextWithDefaultColor(g, "\u662f", 10, 300, 1);
                controller.ui.textRenderer.drawTextWithDefaultColor(g, "\u5426", 230, 300, 1);
                break;
        }
    }

    /**
     * 获取菜单项数量
     *
     * @return 菜单项数量
     */
    private int getItemCount() {
        // Number of main menu labels cut from wordImage; a maximum index of 4 gives 5 slices.
        return controller.getMaxMenuIndex() + 1;
    }

    /**
     * 设置控制器状态
     *
     * @param state 状态
     */
    private void setControllerState(int state) {
        // Every controller state change made by this screen goes through here.
        controller.setState(state);
    }
}
