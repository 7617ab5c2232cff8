/*
 * Runs an in-level shop overlay with three panels: coin-priced sword and armor upgrades, a magic
 * selection gated by collected elements, and store buttons that pass product ids to the game's
 * purchase manager. The constructor loads every texture into one Skin and lays out the three
 * panels as Stacks inside a master Table. It then orders the panels by z-index, so each tab button
 * only reorders which panel is on top. An upgrade deducts player.coins, writes the new level and
 * coins into the game data, serializes it as JSON under "settings" and flushes preferences. render
 * is meant to run every frame: it draws the stage, then refreshes the coin text, unlock counters,
 * magic button visibility and upgrade button states from the current player.
 */
package app.ui;

import entity.Player;

import com.badlogic.gdx.utils.viewport.FitViewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;

import screens.LevelScreen;
import screens.MainMenuScreen;

/**
 * Owns a Stage and a Skin, so whoever creates it must call dispose when the overlay is discarded.
 */
public class UpgradeShopScreen implements Disposable {
    /**
     * Shared with every listener and with render: its coins and type are both read and changed
     * from here.
     */
    private Player player;
    private Stage stage;
    private Skin skin;

    /**
     * Rewritten from player.coins on each render, so purchases show without rebuilding the layout.
     */
    private Label coinLabel;

    /**
     * Kept as a field because render swaps the upgrade buttons for the max images inside this
     * table.
     */
    private Table upgradeTable;

    /**
     * Placed at the same spot as swordUpgradeButton, so when render swaps one for the other the
     * slot does not move.
     */
    private Image maxSwordImage;
    private Button swordUpgradeButton;

    private Image maxArmorImage;
    private Button armorUpgradeButton;

    /**
     * Indexed by the current sword level 0 to 3, giving the price of the next level; for example,
     * at level 2 the next step costs swordCosts[2] = 5000. Level 4 is never used as an index
     * because every lookup is guarded by a level < 4 check.
     */
    private int[] swordCosts = {500, 2000, 5000, 10000};
    private int[] levelCaps = {10, 20, 30, 50, 70};

    /**
     * Indexed by player.getType() 0 to 3 in the same way as swordCosts; for example, type 1 pays
     * 1575 to become type 2.
     */
    private int[] armorCosts = {750, 1575, 4500, 9000};

    private int[] magicLimits = {3, 4, 6, 8, 10};

    /**
     * The five buttons act as a radio group: the disabled one marks the selected magic, and
     * clicking any button enables the other four.
     */
    private Button magicButton1;
    private Button magicButton2;
    private Button magicButton3;
    private Button magicButton4;
    private Button magicButton5;

    /**
     * Scratch sums of collected elements per world. Both the constructor and render add into them
     * with += and then reset them to 0, so a missed reset would make the counts grow on every
     * frame.
     */
    private int world1Elements = 0;
    private int world2Elements = 0;
    private int world3Elements = 0;
    private int world4Elements = 0;

    /**
     * Created only for worlds that have fewer than 12 elements when the shop is built; for the
     * other worlds these fields stay null.
     */
    private Label magicCountLabel1;
    private Label magicCountLabel2;
    private Label magicCountLabel3;
    private Label magicCountLabel4;

    public UpgradeShopScreen(final Player player, final LevelScreen levelScreen) {
        this.player = player;

        // Every position below is a fraction of this 320 by 192 world; for example, width / 5.5 is
        // about 58.2 and height / 2.5 is 76.8.
        stage = new Stage(new FitViewport(320.0f, 192.0f));
        // Makes this stage the input processor right away, replacing whatever processor was set
        // before, so the shop buttons receive touches.
        registerInput();

        // The JSON skin must define the button styles used below ("upgrade", "buy_btn",
        // "select_magic_btn", the tab, exit, home and map styles) and the "upgrade_btn" sprite.
        skin = new Skin(Gdx.files.internal("skin/playbtn.json"));

        // Each texture is registered by name so that Image(skin, name) and setDrawable(skin, name)
        // can find it. Because the skin holds the textures, disposing the skin also disposes them.
        skin.add("armor_one", new Texture("images/UI/armor_card01.png"), Texture.class);
        skin.add("armor_two", new Texture("images/UI/armor_card02.png"), Texture.class);
        skin.add("armor_three", new Texture("images/UI/armor_card03.png"), Texture.class);
        skin.add("armor_four", new Texture("images/UI/armor_card04.png"), Texture.class);
        skin.add("armor_five", new Texture("images/UI/armor_card05.png"), Texture.class);

        skin.add("sword_one", new Texture("images/UI/sword_card01.png"), Texture.class);
        skin.add("sword_two", new Texture("images/UI/sword_card02.png"), Texture.class);
        skin.add("sword_three", new Texture("images/UI/sword_card03.png"), Texture.class);
        skin.add("sword_four", new Texture("images/UI/sword_card04.png"), Texture.class);
        skin.add("sword_five", new Texture("images/UI/sword_card05.png"), Texture.class);

        skin.add("coin_one", new Texture("images/UI/coin_card01.png"), Texture.class);
        skin.add("coin_two", new Texture("images/UI/coin_card02.png"), Texture.class);
        skin.add("coin_three", new Texture("images/UI/coin_card03.png"), Texture.class);
        skin.add("coin_four", new Texture("images/UI/coin_card04.png"), Texture.class);

        skin.add("max_upgrade", new Texture("images/UI/upgrade_btn_max.png"), Texture.class);

        skin.add("armor_sword", new Texture("images/UI/sword_shop_bg_ui.png"), Texture.class);
        skin.add("potion_selection", new Texture("images/UI/armor_shop_bg_ui.png"), Texture.class);
        skin.add("coin_bg", new Texture("images/UI/coin_shop_bg_ui.png"), Texture.class);
        skin.add("magic_selection", new Texture("images/UI/magic_selection.png"), Texture.class);

        skin.add("default_magic_card", new Texture("images/UI/default_magic_card.png"), Texture.class);
        skin.add("forest_magic_card", new Texture("images/UI/forest_magic_card.png"), Texture.class);
        skin.add("ice_magic_card", new Texture("images/UI/ice_magic_card.png"), Texture.class);
        skin.add("cloud_magic_card", new Texture("images/UI/cloud_magic_card.png"), Texture.class);
        skin.add("desert_magic_card", new Texture("images/UI/desert_magic_card.png"), Texture.class);

        // Fills the stage and holds the three panel stacks plus the coin label, which are its only
        // children.
        Table master = new Table(skin);
        master.setFillParent(true);

        final Label.LabelStyle headerStyle = new Label.LabelStyle();
        headerStyle.font = new BitmapFont(Gdx.files.internal("font/header.fnt"));
        // The header font is scaled down to fit the price labels under the buy buttons.
        // textStyle is used for the coin total and the unlock counters.
        headerStyle.font.getData().setScale(0.35f);

        final Label.LabelStyle textStyle = new Label.LabelStyle();
        textStyle.font = new BitmapFont(Gdx.files.internal("font/myfont.fnt"));
        textStyle.font.getData().setScale(0.5f);
        // Kept in the skin, so disposing the skin releases both fonts too.
        skin.add("header_font", headerStyle.font);
        skin.add("text_font", textStyle.font);

        // Placed at about x = 320 / 1.36 ≈ 235.3 and y = 34 in world units.
        coinLabel = new Label(player.coins + "", textStyle);
        coinLabel.setPosition(stage.getViewport().getWorldWidth() / 1.36f, 34f);

        Stack armorSwordStack = new Stack();
        armorSwordStack.addActor(new Image(skin, "armor_sword"));

        upgradeTable = new Table();
        upgradeTable.setFillParent(true);

        // Nearest filtering keeps the button texture's pixels hard-edged when the viewport scales
        // it.
        skin.getSprite("upgrade_btn").getTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

        // Shows sword_one at level 0. The checks below switch it to sword_two for level 1,
        // sword_three for level 2, and sword_four for both level 3 and level 4.
        Image swordCard = new Image(skin, "sword_one");
        swordCard.setPosition(stage.getViewport().getWorldWidth() / 5.5f, stage.getViewport().getWorldHeight() / 2.5f);
        upgradeTable.addActor(swordCard);
        if (player.getGame().getSword().getLevel() == 1) {
            swordCard.setDrawable(skin, "sword_two");
        } else if (player.getGame().getSword().getLevel() == 2) {
            swordCard.setDrawable(skin, "sword_three");
        } else if (player.getGame().getSword().getLevel() == 3) {
            swordCard.setDrawable(skin, "sword_four");
        } else if (player.getGame().getSword().getLevel() == 4) {
            swordCard.setDrawable(skin, "sword_four");
        }

        // Not added to the table here; render adds it in place of the upgrade button once the
        // sword reaches level 4.
        maxSwordImage = new Image(skin, "max_upgrade");
        maxSwordImage.setPosition(stage.getViewport().getWorldWidth() / 5.5f, stage.getViewport().getWorldHeight() / 3.5f);

        swordUpgradeButton = new Button(skin, "upgrade");
        swordUpgradeButton.setPosition(stage.getViewport().getWorldWidth() / 5.5f, stage.getViewport().getWorldHeight() / 3.5f);
        // The initial state follows the next price. For example, at level 0 with 300 coins the
        // button starts disabled, because 300 < swordCosts[0] = 500. render re-evaluates this on
        // every frame.
        if (levelScreen.getWorld().getSword().getLevel() < 4) {
            if (player.coins < swordCosts[player.getGame().getSword().getLevel()]) {
                swordUpgradeButton.setDisabled(true);
            }
        } else {
            swordUpgradeButton.setDisabled(false);
        }
        // The handler re-checks the level and the coins itself, so a click can never push the
        // sword past level 4 or spend more coins than the player has.
        swordUpgradeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (player.getGame().getSword().getLevel() < 4) {
                    if (player.coins >= swordCosts[player.getGame().getSword().getLevel()]) {

                        // Each branch changes the card, stores the new level in the game data,
                        // sets it on the live sword, and subtracts swordCosts[old level]. For
                        // example, at level 1 with 2500 coins the sword moves to level 2 and 500
                        // coins remain.
                        if (player.getGame().getSword().getLevel() == 0) {
                            swordCard.setDrawable(skin, "sword_two");
                            levelScreen.getGame().getGameData().setSwordLevel(1);
                            player.getGame().getSword().setLevel(1);
                            player.coins -= swordCosts[0];
                        } else if (player.getGame().getSword().getLevel() == 1) {
                            swordCard.setDrawable(skin, "sword_three");
                            levelScreen.getGame().getGameData().setSwordLevel(2);
                            player.getGame().getSword().setLevel(2);
                            player.coins -= swordCosts[1];
                        } else if (player.getGame().getSword().getLevel() == 2) {
                            swordCard.setDrawable(skin, "sword_four");
                            levelScreen.getGame().getGameData().setSwordLevel(3);
                            player.getGame().getSword().setLevel(3);
                            player.coins -= swordCosts[2];
                        } else if (player.getGame().getSword().getLevel() == 3) {
                            swordCard.setDrawable(skin, "sword_four");
                            levelScreen.getGame().getGameData().setSwordLevel(4);
                            player.getGame().getSword().setLevel(4);
                            player.coins -= swordCosts[3];
                        }

                        // The coins are copied into the game data before serializing, so the saved
                        // JSON holds both the new level and the reduced balance. The data is put
                        // into preferences before flush writes it out.
                        Json json = new Json();

                        levelScreen.getGame().getGameData().setCoins(player.coins);

                        levelScreen.getGame().getSaveData().put("settings", json.toJson(levelScreen.getGame().getGameData()));
                        levelScreen.getGame().getPreferences().put(levelScreen.getGame().getSaveData());
                        levelScreen.getGame().getPreferences().flush();

                    }
                }
            }
        });

        // Always added at first, even at level 4; render then swaps it for maxSwordImage.
        upgradeTable.addActor(swordUpgradeButton);

        // The armor level is player.getType(). The card stays armor_one for type 0 and shows
        // armor_four for both type 3 and type 4.
        Image armorCard = new Image(skin, "armor_one");
        armorCard.setPosition(stage.getViewport().getWorldWidth() / 2.9f, stage.getViewport().getWorldHeight() / 2.5f);
        upgradeTable.addActor(armorCard);
        if (player.getType() == 1) {
            armorCard.setDrawable(skin, "armor_two");
        } else if (player.getType() == 2) {
            armorCard.setDrawable(skin, "armor_three");
        } else if (player.getType() == 3) {
            armorCard.setDrawable(skin, "armor_four");
        } else if (player.getType() == 4) {
            armorCard.setDrawable(skin, "armor_four");
        }

        maxArmorImage = new Image(skin, "max_upgrade");
        maxArmorImage.setPosition(stage.getViewport().getWorldWidth() / 2.9f, stage.getViewport().getWorldHeight() / 3.5f);

        armorUpgradeButton = new Button(skin, "upgrade");
        armorUpgradeButton.setPosition(stage.getViewport().getWorldWidth() / 2.9f, stage.getViewport().getWorldHeight() / 3.5f);
        // Same rule as the sword: disabled below type 4 while the coins fall short of
        // armorCosts[type].
        if (player.getType() < 4) {
            if (player.coins < armorCosts[player.getType()]) {
                armorUpgradeButton.setDisabled(true);
            }
        } else {
            armorUpgradeButton.setDisabled(false);
        }
        armorUpgradeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The handler re-checks the type and the coins independently of the button's
                // disabled flag.
                if (player.getType() < 4) {
                    if (player.coins >= armorCosts[player.getType()]) {

                        // For example, type 0 with 800 coins becomes type 1 with 50 coins left,
                        // because armorCosts[0] = 750.
                        if (player.getType() == 0) {
                            armorCard.setDrawable(skin, "armor_two");
                            levelScreen.getGame().getGameData().setArmorLevel(1);
                            player.setType(1);

                            player.coins -= armorCosts[0];
                        } else if (player.getType() == 1) {
                            armorCard.setDrawable(skin, "armor_three");
                            levelScreen.getGame().getGameData().setArmorLevel(2);
                            player.setType(2);
                            player.coins -= armorCosts[1];
                        } else if (player.getType() == 2) {
                            armorCard.setDrawable(skin, "armor_four");
                            levelScreen.getGame().getGameData().setArmorLevel(3);
                            player.setType(3);
                            player.coins -= armorCosts[2];
                        } else if (player.getType() == 3) {
                            armorCard.setDrawable(skin, "armor_four");
                            levelScreen.getGame().getGameData().setArmorLevel(4);
                            player.setType(4);
                            player.coins -= armorCosts[3];
                        }

                        // Uses the same save order as the sword upgrade: coins into the game data,
                        // then the JSON under "settings", then put and flush on preferences.
                        Json json = new Json();

                        levelScreen.getGame().getGameData().setCoins(player.coins);

                        levelScreen.getGame().getSaveData().put("settings", json.toJson(levelScreen.getGame().getGameData()));
                        levelScreen.getGame().getPreferences().put(levelScreen.getGame().getSaveData());
                        levelScreen.getGame().getPreferences().flush();

                    }
                }

            }
        });

        // At type 4 or above the max image is shown from the start instead of the upgrade button.
        if (player.getType() < 4) {
            upgradeTable.addActor(armorUpgradeButton);
        } else {
            upgradeTable.addActor(maxArmorImage);
        }

        // The store-only armor card sits at about x = 320 / 1.5 ≈ 213.3, in the rightmost column.
        Image storeArmorCard = new Image(skin, "armor_five");
        storeArmorCard.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 2.5f);
        upgradeTable.addActor(storeArmorCard);

        Button armorBuyButton = new Button(skin, "buy_btn");
        armorBuyButton.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 3.5f);
        // Only sends the purchase request, and only when purchaseManager is set. Any change to the
        // player's state after a purchase happens outside this screen.
        armorBuyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (levelScreen.getGame().purchaseManager != null)
                    levelScreen.getGame().purchaseManager.purchase("get_elementus_armor");
            }
        });
        upgradeTable.addActor(armorBuyButton);

        Label armorPriceLabel = new Label("R$ 0,00", headerStyle);
        armorPriceLabel.setPosition(stage.getViewport().getWorldWidth() / 1.47f, stage.getViewport().getWorldHeight() / 3.25f);
        upgradeTable.addActor(armorPriceLabel);
        // Clicking the price text sends the same request as the button beneath it.
        armorPriceLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (levelScreen.getGame().purchaseManager != null)
                    levelScreen.getGame().purchaseManager.purchase("get_elementus_armor");
            }
        });

        // The displayed text comes from the game's armorPrice field.
        armorPriceLabel.setText(levelScreen.getGame().armorPrice);

        // Type 5 marks the store armor as owned. The buy button is disabled and covered by a max
        // image, and the price text is cleared.
        if (player.getType() == 5) {
            armorBuyButton.setDisabled(true);

            Image storeArmorMaxImage = new Image(skin, "max_upgrade");
            storeArmorMaxImage.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 3.5f);
            upgradeTable.addActor(storeArmorMaxImage);

            armorPriceLabel.setText("");
        }

        Image storeSwordCard = new Image(skin, "sword_five");
        storeSwordCard.setPosition(stage.getViewport().getWorldWidth() / 1.975f, stage.getViewport().getWorldHeight() / 2.5f);
        upgradeTable.addActor(storeSwordCard);

        Button swordBuyButton = new Button(skin, "buy_btn");
        swordBuyButton.setPosition(stage.getViewport().getWorldWidth() / 1.975f, stage.getViewport().getWorldHeight() / 3.5f);
        // Calls purchaseManager without a null check, so this button relies on it being set
        // whenever it is clicked.
        swordBuyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_elementus_sword");
            }
        });
        upgradeTable.addActor(swordBuyButton);

        Label swordPriceLabel = new Label("R$ 30,00", headerStyle);
        swordPriceLabel.setPosition(stage.getViewport().getWorldWidth() / 1.915f, stage.getViewport().getWorldHeight() / 3.25f);
        upgradeTable.addActor(swordPriceLabel);
        swordPriceLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_elementus_sword");
            }
        });
        // The displayed text comes from the game's swordPrice field.
        swordPriceLabel.setText(levelScreen.getGame().swordPrice);

        // Sword level 5 marks the store sword as owned and hides its purchase the same way as the
        // store armor.
        if (levelScreen.getWorld().getSword().getLevel() == 5) {
            swordBuyButton.setDisabled(true);

            Image storeSwordMaxImage = new Image(skin, "max_upgrade");
            storeSwordMaxImage.setPosition(stage.getViewport().getWorldWidth() / 1.975f, stage.getViewport().getWorldHeight() / 3.5f);
            upgradeTable.addActor(storeSwordMaxImage);

            swordPriceLabel.setText("");
        }

        // The table is layered over the background image, so its absolutely placed actors draw on
        // top of it.
        armorSwordStack.addActor(upgradeTable);
        armorSwordStack.setFillParent(true);

        master.addActor(armorSwordStack);

        // The magic selection panel, drawn over the "potion_selection" background texture.
        Stack potionSelectionStack = new Stack();
        potionSelectionStack.addActor(new Image(skin, "potion_selection"));

        Table potionSelectionTable = new Table();
        potionSelectionTable.setFillParent(true);

        // The five cards share one row at y = 192 / 1.95 ≈ 98.5. Their x fractions (5.75, 3.25,
        // 2.27, 1.74, 1.41) match the buttons below them.
        Image defaultMagicCard = new Image(skin, "default_magic_card");
        defaultMagicCard.setPosition(stage.getViewport().getWorldWidth() / 5.75f, stage.getViewport().getWorldHeight() / 1.95f);
        potionSelectionTable.addActor(defaultMagicCard);

        Image forestMagicCard = new Image(skin, "forest_magic_card");
        forestMagicCard.setPosition(stage.getViewport().getWorldWidth() / 3.25f, stage.getViewport().getWorldHeight() / 1.95f);
        potionSelectionTable.addActor(forestMagicCard);

        Image iceMagicCard = new Image(skin, "ice_magic_card");
        iceMagicCard.setPosition(stage.getViewport().getWorldWidth() / 2.27f, stage.getViewport().getWorldHeight() / 1.95f);
        potionSelectionTable.addActor(iceMagicCard);

        Image cloudMagicCard = new Image(skin, "cloud_magic_card");
        cloudMagicCard.setPosition(stage.getViewport().getWorldWidth() / 1.74f, stage.getViewport().getWorldHeight() / 1.95f);
        potionSelectionTable.addActor(cloudMagicCard);

        Image desertMagicCard = new Image(skin, "desert_magic_card");
        desertMagicCard.setPosition(stage.getViewport().getWorldWidth() / 1.41f, stage.getViewport().getWorldHeight() / 1.95f);
        potionSelectionTable.addActor(desertMagicCard);

        magicButton1 = new Button(skin, "select_magic_btn");
        magicButton2 = new Button(skin, "select_magic_btn");
        magicButton3 = new Button(skin, "select_magic_btn");
        magicButton4 = new Button(skin, "select_magic_btn");
        magicButton5 = new Button(skin, "select_magic_btn");

        // The buttons sit under the cards at y = 192 / 2.4 = 80.
        magicButton1.setPosition(stage.getViewport().getWorldWidth() / 5.75f, stage.getViewport().getWorldHeight() / 2.4f);
        magicButton2.setPosition(stage.getViewport().getWorldWidth() / 3.25f, stage.getViewport().getWorldHeight() / 2.4f);
        magicButton3.setPosition(stage.getViewport().getWorldWidth() / 2.27f, stage.getViewport().getWorldHeight() / 2.4f);
        magicButton4.setPosition(stage.getViewport().getWorldWidth() / 1.74f, stage.getViewport().getWorldHeight() / 2.4f);
        magicButton5.setPosition(stage.getViewport().getWorldWidth() / 1.41f, stage.getViewport().getWorldHeight() / 2.4f);

        // Basic magic starts out as the selection, so its button begins disabled.
        magicButton1.setDisabled(true);

        // Each of the five handlers disables its own button and enables the other four. It then
        // sets the player's magic and the game data's magic name to one of "basic", "rock", "ice",
        // "shock" or "fire". These handlers do not flush preferences.
        magicButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                magicButton1.setDisabled(true);
                magicButton2.setDisabled(false);
                magicButton3.setDisabled(false);
                magicButton4.setDisabled(false);
                magicButton5.setDisabled(false);

                player.setMagic("basic");
                levelScreen.getGame().getGameData().setMagicName("basic");
            }
        });

        magicButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                magicButton1.setDisabled(false);
                magicButton2.setDisabled(true);
                magicButton3.setDisabled(false);
                magicButton4.setDisabled(false);
                magicButton5.setDisabled(false);

                player.setMagic("rock");
                levelScreen.getGame().getGameData().setMagicName("rock");
            }
        });

        magicButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                magicButton1.setDisabled(false);
                magicButton2.setDisabled(false);
                magicButton3.setDisabled(true);
                magicButton4.setDisabled(false);
                magicButton5.setDisabled(false);

                player.setMagic("ice");
                levelScreen.getGame().getGameData().setMagicName("ice");
            }
        });

        magicButton4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                magicButton1.setDisabled(false);
                magicButton2.setDisabled(false);
                magicButton3.setDisabled(false);
                magicButton4.setDisabled(true);
                magicButton5.setDisabled(false);

                player.setMagic("shock");
                levelScreen.getGame().getGameData().setMagicName("shock");
            }
        });

        magicButton5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                magicButton1.setDisabled(false);
                magicButton2.setDisabled(false);
                magicButton3.setDisabled(false);
                magicButton4.setDisabled(false);
                magicButton5.setDisabled(true);

                player.setMagic("fire");
                levelScreen.getGame().getGameData().setMagicName("fire");
            }
        });

        // Count collected elements per world, five levels each
        for (int i = 0; i < 20; i++) {
            // Levels 0 to 4 count toward world 1, 5 to 9 toward world 2, 10 to 14 toward world 3,
            // and 15 to 19 toward world 4. getLevels() must therefore hold at least 20 entries.
            if (i < 5) {
                world1Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else if (i < 10) {
                world2Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else if (i < 15) {
                world3Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else {
                world4Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            }
        }

        // A world's magic button stays hidden and its counter is shown while the world has fewer
        // than 12 elements; for example, 7 collected shows "7/12". World 1 unlocks button 2, world
        // 2 unlocks button 3, and so on.
        if (world1Elements < 12) {
            magicButton2.setVisible(false);
            magicCountLabel1 = new Label(world1Elements + "/12", textStyle);
            magicCountLabel1.setPosition(stage.getViewport().getWorldWidth() / 3.0f, stage.getViewport().getWorldHeight() / 2.3f);
            potionSelectionTable.addActor(magicCountLabel1);
        }

        if (world2Elements < 12) {
            magicButton3.setVisible(false);
            magicCountLabel2 = new Label(world2Elements + "/12", textStyle);
            magicCountLabel2.setPosition(stage.getViewport().getWorldWidth() / 2.1f, stage.getViewport().getWorldHeight() / 2.3f);
            potionSelectionTable.addActor(magicCountLabel2);
        }

        if (world3Elements < 12) {
            magicButton4.setVisible(false);
            magicCountLabel3 = new Label(world3Elements + "/12", textStyle);
            magicCountLabel3.setPosition(stage.getViewport().getWorldWidth() / 1.6f, stage.getViewport().getWorldHeight() / 2.3f);
            potionSelectionTable.addActor(magicCountLabel3);
        }

        if (world4Elements < 12) {
            magicButton5.setVisible(false);
            magicCountLabel4 = new Label(world4Elements + "/12", textStyle);
            magicCountLabel4.setPosition(stage.getViewport().getWorldWidth() / 1.35f, stage.getViewport().getWorldHeight() / 2.3f);
            potionSelectionTable.addActor(magicCountLabel4);
        }

        // Reset so that render's first recount starts from zero.
        world1Elements = 0;
        world2Elements = 0;
        world3Elements = 0;
        world4Elements = 0;

        // Added after the counter labels, so the buttons draw above them.
        potionSelectionTable.addActor(magicButton1);
        potionSelectionTable.addActor(magicButton2);
        potionSelectionTable.addActor(magicButton3);
        potionSelectionTable.addActor(magicButton4);
        potionSelectionTable.addActor(magicButton5);

        potionSelectionStack.setFillParent(true);
        potionSelectionStack.addActor(potionSelectionTable);

        master.addActor(potionSelectionStack);

        Stack coinStack = new Stack();
        coinStack.addActor(new Image(skin, "coin_bg"));

        // The coin panel holds four packs, each with a card, a buy button and a price label in the
        // same four columns as the upgrade panel.
        Table coinTable = new Table();

        Image coinCard1 = new Image(skin, "coin_one");
        coinCard1.setPosition(stage.getViewport().getWorldWidth() / 5.5f, stage.getViewport().getWorldHeight() / 2.5f);
        coinTable.addActor(coinCard1);

        Button coinBuyButton1 = new Button(skin, "buy_btn");
        coinBuyButton1.setPosition(stage.getViewport().getWorldWidth() / 5.5f, stage.getViewport().getWorldHeight() / 3.5f);
        // Each pack button sends its own fixed product id and requires purchaseManager to be set.
        coinBuyButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_2500_elementus_gold");
            }
        });
        coinTable.addActor(coinBuyButton1);

        Label coinPriceLabel1 = new Label("R$ 0,00", headerStyle);
        coinPriceLabel1.setPosition(stage.getViewport().getWorldWidth() / 5.2f, stage.getViewport().getWorldHeight() / 3.25f);
        coinTable.addActor(coinPriceLabel1);
        // The displayed price comes from the matching gold price field on the game.
        coinPriceLabel1.setText(levelScreen.getGame().gold2500Price);

        Image coinCard2 = new Image(skin, "coin_two");
        coinCard2.setPosition(stage.getViewport().getWorldWidth() / 2.9f, stage.getViewport().getWorldHeight() / 2.5f);
        coinTable.addActor(coinCard2);

        Button coinBuyButton2 = new Button(skin, "buy_btn");
        coinBuyButton2.setPosition(stage.getViewport().getWorldWidth() / 2.9f, stage.getViewport().getWorldHeight() / 3.5f);
        coinBuyButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_5000_elementus_gold");
            }
        });
        coinTable.addActor(coinBuyButton2);

        Label coinPriceLabel2 = new Label("R$ 0,00", headerStyle);
        coinPriceLabel2.setPosition(stage.getViewport().getWorldWidth() / 2.8f, stage.getViewport().getWorldHeight() / 3.25f);
        coinTable.addActor(coinPriceLabel2);
        coinPriceLabel2.setText(levelScreen.getGame().gold5000Price);

        Image coinCard3 = new Image(skin, "coin_three");
        coinCard3.setPosition(stage.getViewport().getWorldWidth() / 1.975f, stage.getViewport().getWorldHeight() / 2.5f);
        coinTable.addActor(coinCard3);

        Button coinBuyButton3 = new Button(skin, "buy_btn");
        coinBuyButton3.setPosition(stage.getViewport().getWorldWidth() / 1.975f, stage.getViewport().getWorldHeight() / 3.5f);
        coinBuyButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_10000_elementus_gold");
            }
        });
        coinTable.addActor(coinBuyButton3);

        Label coinPriceLabel3 = new Label("R$ 0,00", headerStyle);
        coinPriceLabel3.setPosition(stage.getViewport().getWorldWidth() / 1.915f, stage.getViewport().getWorldHeight() / 3.25f);
        coinTable.addActor(coinPriceLabel3);
        coinPriceLabel3.setText(levelScreen.getGame().gold10000Price);

        Image coinCard4 = new Image(skin, "coin_four");
        coinCard4.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 2.5f);
        coinTable.addActor(coinCard4);

        Button coinBuyButton4 = new Button(skin, "buy_btn");
        coinBuyButton4.setPosition(stage.getViewport().getWorldWidth() / 1.5f, stage.getViewport().getWorldHeight() / 3.5f);
        coinBuyButton4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.getGame().purchaseManager.purchase("get_20000_elementus_gold");
            }
        });
        coinTable.addActor(coinBuyButton4);

        Label coinPriceLabel4 = new Label("R$ 0,00", headerStyle);
        coinPriceLabel4.setPosition(stage.getViewport().getWorldWidth() / 1.47f, stage.getViewport().getWorldHeight() / 3.25f);
        coinTable.addActor(coinPriceLabel4);
        coinPriceLabel4.setText(levelScreen.getGame().gold20000Price);

        coinStack.addActor(coinTable);

        coinTable.setFillParent(true);

        coinStack.setFillParent(true);
        master.addActor(coinStack);

        // Higher z-index draws later, so the upgrade panel starts on top. Each tab handler assigns
        // the values 0, 1 and 2 among the three stacks to bring its own panel forward.
        armorSwordStack.setZIndex(2);
        potionSelectionStack.setZIndex(1);
        coinStack.setZIndex(0);

        // Added after the stacks, so it sits at index 3. Because the tab handlers only use indices
        // 0 to 2, the coin total stays above every panel.
        master.addActor(coinLabel);

        // The tab, exit, home and map buttons below are added to the stage after master, so they
        // draw above all the panels.
        stage.addActor(master);

        // BUTTONS

        Actor upgradeTabButton = new Button(skin, "armor_sword");
        // Each tab is placed down from the top edge using its own height. The offsets 21.5, 53 and
        // 82.5 stack the three tabs vertically.
        upgradeTabButton.setPosition(
                stage.getViewport().getWorldWidth() / 15.5f,
                stage.getViewport().getWorldHeight() - (upgradeTabButton.getHeight() + 21.5f)
        );
        // Raises the upgrade panel to the top, with magic in the middle and coins at the bottom.
        upgradeTabButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                armorSwordStack.setZIndex(2);
                potionSelectionStack.setZIndex(1);
                coinStack.setZIndex(0);
            }
        });
        stage.addActor(upgradeTabButton);

        Actor magicTabButton = new Button(skin, "select_magic");
        magicTabButton.setPosition(
                stage.getViewport().getWorldWidth() / 15.5f,
                stage.getViewport().getWorldHeight() - (magicTabButton.getHeight() + 53f)
        );
        // Raises the magic panel to the top and places the upgrade panel below it.
        magicTabButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                armorSwordStack.setZIndex(1);
                potionSelectionStack.setZIndex(2);
                coinStack.setZIndex(0);
            }
        });
        stage.addActor(magicTabButton);

        Actor coinTabButton = new Button(skin, "buy_coin");
        coinTabButton.setPosition(
                stage.getViewport().getWorldWidth() / 16f,
                stage.getViewport().getWorldHeight() - (coinTabButton.getHeight() + 82.5f)
        );
        // Raises the coin panel to the top and sends the upgrade panel to the bottom.
        coinTabButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                armorSwordStack.setZIndex(0);
                potionSelectionStack.setZIndex(1);
                coinStack.setZIndex(2);
            }
        });
        stage.addActor(coinTabButton);

        Actor exitButton = new Button(skin, "exit");
        exitButton.setPosition(
                stage.getViewport().getWorldWidth() - (exitButton.getWidth() + 15f),
                stage.getViewport().getWorldHeight() - (exitButton.getHeight() + 7.5f)
        );
        // Re-enables the player and asks the level screen to close its pause menu. The shop's
        // stage and skin are not disposed here.
        exitButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                player.disabled = false;

                levelScreen.closePauseMenu();
            }
        });
        stage.addActor(exitButton);

        Actor homeButton = new Button(skin, "home_btn");
        homeButton.setPosition(
                stage.getViewport().getWorldWidth() / 6.5f,
                stage.getViewport().getWorldHeight() / 8f
        );
        // Stops the level music before switching to a new main menu screen.
        homeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.music.stop();

                levelScreen.getGame().setScreen(new MainMenuScreen(levelScreen.getGame()));
            }
        });
        stage.addActor(homeButton);

        Actor mapButton = new Button(skin, "map_btn");
        mapButton.setPosition(
                stage.getViewport().getWorldWidth() / 4f,
                stage.getViewport().getWorldHeight() / 8f
        );
        // Stops the level music and returns to the level screen's returnScreen.
        mapButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                levelScreen.music.stop();

                levelScreen.getGame().setScreen(levelScreen.returnScreen);
            }
        });
        stage.addActor(mapButton);
    }

    /**
     * Public so that a caller can give input back to this stage after another processor has taken
     * it.
     */
    public void registerInput() {
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Applies this stage's viewport and sets the caller's batch to the same camera. stage.draw
     * uses the stage's own batch, so the projection on the passed batch only affects whatever the
     * caller draws with it afterwards.
     */
    public void render(SpriteBatch batch) {
        stage.getViewport().apply();
        batch.setProjectionMatrix(stage.getViewport().getCamera().combined);

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // Updated after the draw, so a changed balance appears on the next frame.
        coinLabel.setText(player.coins + "");

        // Recounted every frame, so elements collected while the shop is open move the counters
        // and unlocks.
        for (int i = 0; i < 20; i++) {
            if (i < 5) {
                world1Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else if (i < 10) {
                world2Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else if (i < 15) {
                world3Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            } else {
                world4Elements += player.getGame().getGame().getGameData().getLevels().get(i).getElements().size();
            }
        }

        // A counter is only updated while its world is below 12. It relies on that label having
        // been created in the constructor.
        if (world1Elements < 12)
            magicCountLabel1.setText(world1Elements + "/12");
        if (world2Elements < 12)
            magicCountLabel2.setText(world2Elements + "/12");
        if (world3Elements < 12)
            magicCountLabel3.setText(world3Elements + "/12");
        if (world4Elements < 12)
            magicCountLabel4.setText(world4Elements + "/12");

        // A world reveals its magic button only at exactly 12 elements.
        if (world1Elements == 12) {
            if (magicButton2 != null)
                magicButton2.setVisible(true);
        }
        if (world2Elements == 12) {
            if (magicButton3 != null)
                magicButton3.setVisible(true);
        }
        if (world3Elements == 12) {
            if (magicButton4 != null)
                magicButton4.setVisible(true);
        }
        if (world4Elements == 12) {
            if (magicButton5 != null)
                magicButton5.setVisible(true);
        }

        // The reset is required because the sums above use +=; without it the counts would grow
        // every frame.
        world1Elements = 0;
        world2Elements = 0;
        world3Elements = 0;
        world4Elements = 0;

        // Re-evaluated every frame. For example, at level 3 the button is disabled with 9999 coins
        // and enabled at 10000. At level 4 the button is replaced by the max image on every call.
        if (player.getGame().getSword().getLevel() < 4) {
            if (player.coins >= swordCosts[player.getGame().getSword().getLevel()]) {
                swordUpgradeButton.setDisabled(false);
            } else {
                swordUpgradeButton.setDisabled(true);
            }
        } else {
            upgradeTable.removeActor(swordUpgradeButton);
            upgradeTable.addActor(maxSwordImage);
        }

        // Follows the same per-frame rule for armor, indexed by player.getType().
        if (player.getType() < 4) {
            if (player.coins >= armorCosts[player.getType()]) {
                armorUpgradeButton.setDisabled(false);
            } else {
                armorUpgradeButton.setDisabled(true);
            }
        } else {
            upgradeTable.removeActor(armorUpgradeButton);
            upgradeTable.addActor(maxArmorImage);
        }
    }

    @Override
    public void dispose() {
        // Disposing the skin also frees the textures and both fonts registered in it.
        stage.dispose();
        skin.dispose();
    }
}
