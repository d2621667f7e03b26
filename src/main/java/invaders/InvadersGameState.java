/*
 * Holds the whole state of a game: score, money, multiplier, shop upgrades, level and the list of
 * live entities. tick moves every active entity, tests each pair for contact and drops the dead
 * ones. When no gidrah is left it ends the level and opens the shop. Buying in the shop calls
 * nextLevel, which spawns the next level's player and gidrahs. Shop prices come from tables
 * indexed by the current upgrade level, with -1 meaning nothing more is for sale. World
 * checkpoints and medals are kept in the roaming preferences, so they outlast a single game.
 */
package invaders;

import com.shavenpuppy.jglib.Resources;

import java.util.ArrayList;
import java.util.List;

import net.puppygames.applet.Game;
import net.puppygames.applet.GameState;
import net.puppygames.applet.MiniGame;
import net.puppygames.applet.Screen;

/**
 * Everything about a game in progress
 */
public class InvadersGameState extends GameState {

    private static final long serialVersionUID = 1L;

    /** The worlds, 20 levels each; their names are also their medals' */
    public static final String[] WORLDS = {"earth", "moon", "mars", "saturn", "titan"};
    public static final int LEVELS_PER_WORLD = 20;

    /**
     * Preference key for the highest world whose last level has been cleared.
     */
    private static final String MAX_CHECKPOINT_WORLD = "max_checkpoint_world";
    /**
     * Prefix for medal keys; the world name is appended, as in medal.earth.
     */
    private static final String MEDAL = "medal.";
    private static final String SHOP = "shop.screen";

    private static final int MAX_GUN_POWER = 8;
    static final int MAX_SMARTBOMBS = 3;
    private static final int SMARTBOMB_PRICE = 1000;

    private int score;
    private int money;
    /**
     * Starts at 1 and goes back to 1 on every hit, so kills never pay less than their base value.
     */
    private int multiplier = 1;
    private int totalMultiplier;
    private int level;
    private int shields = 3;
    private int gunPower;
    private int extraBullets;
    private int smartBombs;
    private int addOn;
    private int shipSpeed;
    /**
     * tick counts ticks of this game; totalTicks counts the same ticks but can be zeroed by
     * resetTotalTicks.
     */
    private int tick;
    private int totalTicks;
    private boolean inited;
    private boolean over;
    /** Whether a shield was lost in this level */
    private boolean shieldLost;
    /**
     * Every entity of the game, in the order it was added; tick reads it and clears out inactive
     * ones.
     */
    private final ArrayList<Entity> entities = new ArrayList<Entity>();
    private Player player;

    /**
     * Starts a new game at level 0
     */
    public void init() {
        GameScreen.beginGame(this);
        // The game screen must know this state before the level spawns entities onto it.
        beginLevel();
    }

    /**
     * Carries a restored game on
     */
    public void reinit() {
        GameScreen.beginGame(this);
        GameScreen.beginLevel();
        for (Entity entity : entities) {
            // A restored game already has its entities, so they are respawned onto the new screen
            // instead of building a new level.
            entity.respawn(GameScreen.getInstance());
        }
    }

    /**
     * Clears shieldLost so the multiplier bonus is judged afresh for each level, then spawns the
     * player and the current level's gidrahs.
     */
    private void beginLevel() {
        inited = true;
        shieldLost = false;
        GameScreen.beginLevel();
        player = new Player();
        player.spawn(GameScreen.getInstance());
        for (Gidrah gidrah : getCurrentLevel().createGidrahs()) {
            gidrah.spawn(GameScreen.getInstance());
        }
    }

    /**
     * Closes the shop and starts the next level
     */
    public void nextLevel() {
        ((Screen) Resources.get(SHOP)).close();
        level++;
        beginLevel();
    }

    public void tick() {
        // Once the game is over, nothing moves or scores any more.
        if (over) {
            return;
        }
        tick++;
        totalTicks++;
        // Ticks run on a copy, so changes to the list made during ticking don't disturb the loop;
        // the isActive check skips entities removed earlier in the same pass.
        Entity[] snapshot = entities.toArray(new Entity[entities.size()]);
        for (Entity entity : snapshot) {
            if (entity.isActive()) {
                entity.tick();
            }
        }
        // A fresh copy, so entities created during the ticks are also tested for contact in this
        // tick.
        snapshot = entities.toArray(new Entity[entities.size()]);
        for (int i = 0; i < snapshot.length; i++) {
            // Each unordered pair is tested once, for example 45 tests for 10 entities; the inner
            // loop stops as soon as entity i is no longer active.
            for (int j = i + 1; j < snapshot.length && snapshot[i].isActive(); j++) {
                if (snapshot[j].isActive() && snapshot[i].isTouching(snapshot[j])) {
                    // Both sides get onCollision, so each runs its own reaction to the other.
                    snapshot[i].onCollision(snapshot[j]);
                    snapshot[j].onCollision(snapshot[i]);
                }
            }
        }
        // Dropping the inactive entities here keeps the next tick's copy small.
        entities.removeIf(entity -> !entity.isActive());
        // A game that ended during this tick doesn't also complete the level.
        if (!over && Gidrah.getGidrahs().isEmpty()) {
            levelComplete();
        }
    }

    private void levelComplete() {
        // The multiplier rises only after a level cleared without losing a shield.
        if (!shieldLost) {
            multiplier++;
        }
        // Level 19, 39, 59 and so on is the last level of a world.
        if (level % LEVELS_PER_WORLD == LEVELS_PER_WORLD - 1) {
            // Worlds start at 1, and level % 100 makes them repeat: level 39 gives 19 / 20 + 1 =
            // 2, and level 119 gives world 1 again.
            int world = (level % 100) / LEVELS_PER_WORLD + 1;
            // The checkpoint is only ever raised, never lowered by clearing an earlier world
            // again.
            if (world > getMaxCheckpointWorld()) {
                Game.getRoamingPreferences().putInt(MAX_CHECKPOINT_WORLD, world);
            }
            awardMedal(WORLDS[world - 1]);
            // Writes the checkpoint and medal before leaving the game screen.
            Game.flushPrefs();
        }
        GameScreen.getInstance().close();
        // The shop stays open until nextLevel closes it.
        ShopScreen.show();
    }

    public void update() {
        for (Entity entity : entities) {
            entity.update();
        }
    }

    /**
     * Removes every entity
     */
    public void cleanup() {
        for (Entity entity : entities) {
            entity.remove();
        }
        entities.clear();
    }

    public void deinit() {
        inited = false;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Ends the game, once
     */
    void gameOver() {
        // Ends the game only on the first call, even if several gidrahs and hits end it within one
        // tick.
        if (!over) {
            over = true;
            MiniGame.gameOver();
        }
    }

    /**
     * The player is hit: a shield and the multiplier go; with no shields left, the game
     */
    public void playerHit() {
        // A hit with no shields left ends the game, so with 3 shields the fourth hit is fatal.
        if (shields == 0) {
            gameOver();
            return;
        }
        shields--;
        // Losing a shield costs this level's multiplier bonus and resets the multiplier to 1.
        shieldLost = true;
        multiplier = 1;
    }

    /**
     * A gidrah is killed: its points and money, times the multiplier
     */
    void onKill(int points, int reward) {
        // Base value times the multiplier: 30 points at a multiplier of 3 scores 90.
        score += points * multiplier;
        money += reward * multiplier;
        // Sums the multiplier of every kill.
        totalMultiplier += multiplier;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    List<Entity> getEntities() {
        return entities;
    }

    public Level getCurrentLevel() {
        return Level.getLevel(level);
    }

    public Player getPlayer() {
        return player;
    }

    public int getScore() {
        return score;
    }

    public void addScore(int points) {
        score += points;
    }

    public int getMoney() {
        return money;
    }

    public void addMoney(int amount) {
        money += amount;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getTotalMultiplier() {
        return totalMultiplier;
    }

    public int getLevel() {
        return level;
    }

    public int getTick() {
        return tick;
    }

    public int getTotalTicks() {
        return totalTicks;
    }

    public void resetTotalTicks() {
        totalTicks = 0;
    }

    public int getShields() {
        return shields;
    }

    public int getGunPower() {
        return gunPower;
    }

    public int getExtraBullets() {
        return extraBullets;
    }

    public int getSmartBombs() {
        return smartBombs;
    }

    public int getAddOn() {
        return addOn;
    }

    public int getShipSpeed() {
        return shipSpeed;
    }

    public void adjustGunPower(int delta) {
        // Keeps gun power within 0 to MAX_GUN_POWER: 7 plus 3 gives 8.
        gunPower = Math.max(0, Math.min(MAX_GUN_POWER, gunPower + delta));
    }

    public void adjustSmartBombs(int delta) {
        smartBombs = Math.max(0, Math.min(MAX_SMARTBOMBS, smartBombs + delta));
    }

    // Prices: -1 once nothing more is for sale

    public int getShieldPrice() {
        int price = ShopPrices.SHIELDS[shields];
        // Integer division makes the price factor step up once every
        // SHIELD_PRICE_MULTIPLIER_PER_LEVELS levels; level 0 pays the table price.
        return price == -1 ? -1 : price * (1 + level / ShopPrices.SHIELD_PRICE_MULTIPLIER_PER_LEVELS);
    }

    public int getSmartBombPrice() {
        // A flat price until MAX_SMARTBOMBS are held.
        return smartBombs < MAX_SMARTBOMBS ? SMARTBOMB_PRICE : -1;
    }

    private int getRechargePrice() {
        // No recharge is for sale until the first add-on is bought; after that the price depends
        // on the current recharge level.
        return addOn == 0 ? -1 : ShopPrices.RECHARGE[shipSpeed];
    }

    private boolean canAfford(int price) {
        // The -1 marker is never affordable, whatever the money.
        return price != -1 && money >= price;
    }

    public boolean canBuyShields() {
        return canAfford(getShieldPrice());
    }

    public boolean canBuyGunPower() {
        return canAfford(ShopPrices.GUN_POWER[gunPower]);
    }

    public boolean canBuyExtraBullets() {
        return canAfford(ShopPrices.EXTRA_BULLETS[extraBullets]);
    }

    public boolean canBuySmartBombs() {
        return canAfford(getSmartBombPrice());
    }

    public boolean canBuyAddOns() {
        return canAfford(ShopPrices.ADDON[addOn]);
    }

    public boolean canBuyRecharge() {
        return canAfford(getRechargePrice());
    }

    public void buyShields() {
        if (canBuyShields()) {
            // The price is read before shields rises, so the player pays for the current shield
            // count.
            money -= getShieldPrice();
            shields++;
        }
    }

    public void buyGunPower() {
        if (canBuyGunPower()) {
            // Post-increment: pays the price of the current level, then raises it.
            money -= ShopPrices.GUN_POWER[gunPower++];
        }
    }

    public void buyExtraBullets() {
        if (canBuyExtraBullets()) {
            money -= ShopPrices.EXTRA_BULLETS[extraBullets++];
        }
    }

    public void buySmartBomb() {
        if (canBuySmartBombs()) {
            money -= getSmartBombPrice();
            smartBombs++;
        }
    }

    public void buyAddOn() {
        if (canBuyAddOns()) {
            money -= ShopPrices.ADDON[addOn++];
        }
    }

    public void buyRecharge() {
        if (canBuyRecharge()) {
            money -= getRechargePrice();
            // Each recharge bought raises shipSpeed, which shortens the player's reload times.
            shipSpeed++;
        }
    }

    /**
     * @return true once a world's last level has ever been cleared
     */
    public static boolean isPrizeCheckpointReached() {
        return getMaxCheckpointWorld() >= 1;
    }

    /**
     * @return the highest world whose last level has ever been cleared, from 1; 0 for none
     */
    public static int getMaxCheckpointWorld() {
        // Defaults to 0 when no checkpoint has ever been saved.
        return Game.getRoamingPreferences().getInt(MAX_CHECKPOINT_WORLD, 0);
    }

    /**
     * Records a medal in the roaming preferences
     */
    public static void awardMedal(String medal) {
        Game.getRoamingPreferences().putBoolean(MEDAL + medal, true);
    }
}
