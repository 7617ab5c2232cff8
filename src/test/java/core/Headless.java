/*
 * Starts libGDX's headless application once per JVM, with a fresh temporary user.home for the
 * saved preferences. The GL it installs does nothing, and the input is driven by the tests through
 * the shared keys set and the processor that a screen registers. newGame wipes the save before
 * building a game, and restart builds one on the existing save; both create it and size it. Stage
 * helpers then find buttons by style, fire clicks and held presses straight at click listeners,
 * run actions until the screen changes, and read private fields.
 */
package core;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import services.OfflinePlatformServices;
import store.OfflinePurchaseManager;

/**
 * Runs the game on libGDX's headless backend with a GL that does nothing, and an input that tests
 * drive: held keys and the input processor the screens set.
 */
public final class Headless {
    /**
     * Key codes the tests hold down. Both isKeyPressed and isKeyJustPressed read this set, so a
     * held key also counts as just pressed on every frame, and restart empties it.
     */
    public static final Set<Integer> keys = new HashSet<>();
    /**
     * Whichever processor a screen registered last; stage() casts it, so it must be a Stage when
     * that method is called.
     */
    private static InputProcessor processor;

    static {
        try {
            // The property is set before the application is created so that the game's preferences
            // are saved in a new temporary directory, not in the real home.
            System.setProperty("user.home", Files.createTempDirectory("elementus").toString());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class}, (proxy, m, args) -> {
            // Shaders compile and link.
            if (m.getName().startsWith("glGet") && args[args.length - 1] instanceof IntBuffer) ((IntBuffer) args[args.length - 1]).put(0, 1);
            // Any other GL call gives 1 for an int result, false for boolean and an empty String,
            // so handles and status queries come back as 1 rather than 0.
            return m.getReturnType() == int.class ? 1 : m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == String.class ? "" : null;
        });
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class[]{Input.class}, (proxy, m, args) -> {
            switch (m.getName()) {
                // Keeping the processor here lets getInputProcessor and stage() return whatever a
                // screen installed.
                case "setInputProcessor": processor = (InputProcessor) args[0]; return null;
                case "getInputProcessor": return processor;
                case "isKeyPressed": case "isKeyJustPressed": return keys.contains(args[0]);
                // All other input queries answer false or zero, so there is no touch and no
                // pointer movement unless a test calls the listeners directly.
                default: return m.getReturnType() == boolean.class ? Boolean.FALSE : m.getReturnType() == int.class || m.getReturnType() == float.class || m.getReturnType() == long.class ? 0 : null;
            }
        });
    }

    private Headless() {
    }

    /** A started game on a fresh save. */
    public static Game newGame() {
        // Clearing and flushing the "elementus" preferences means the game built next starts from
        // an empty save.
        Gdx.app.getPreferences("elementus").clear();
        Gdx.app.getPreferences("elementus").flush();
        return restart();
    }

    /** A started game on the save the last one left. */
    public static Game restart() {
        // Keys held by an earlier test would otherwise go on steering the new game.
        keys.clear();
        Game game = new Game(new OfflinePlatformServices(), new OfflinePurchaseManager());
        game.create();
        // The game is always sized to 960 by 576 right after create, so screens lay out at the
        // same size in every test.
        game.resize(960, 576);
        return game;
    }

    /** The stage that takes input now. */
    public static Stage stage() {
        return (Stage) processor;
    }

    /** The visible buttons of the stage with the given skin style, in the order added. */
    public static java.util.List<Button> buttons(Stage stage, Skin skin, String style) {
        java.util.List<Button> found = new java.util.ArrayList<>();
        // Styles are compared by identity with the skin's named ButtonStyle, so only buttons that
        // use that exact object match.
        collect(stage.getRoot(), skin.get(style, Button.ButtonStyle.class), found);
        return found;
    }

    private static void collect(Actor actor, Button.ButtonStyle style, java.util.List<Button> found) {
        if (actor instanceof Button && ((Button) actor).getStyle() == style) found.add((Button) actor);
        // The walk is depth-first and checks each parent before its children, so the list follows
        // the order of the actor tree.
        if (actor instanceof com.badlogic.gdx.scenes.scene2d.Group)
            for (Actor child : ((com.badlogic.gdx.scenes.scene2d.Group) actor).getChildren()) collect(child, style, found);
    }

    public static Button button(Stage stage, Skin skin, String style) {
        // Throws IndexOutOfBoundsException when no button has the style.
        return buttons(stage, skin, style).get(0);
    }

    /**
     * The actor serves as both listener actor and target, and the event carries the actor's stage,
     * which listeners may read.
     */
    private static InputEvent event(Actor actor) {
        InputEvent event = new InputEvent();
        event.setListenerActor(actor);
        event.setTarget(actor);
        event.setStage(actor.getStage());
        return event;
    }

    /** Clicks the actor as a tap would: every click listener on it hears the click. */
    public static void click(Actor actor) {
        // The listeners are copied to an array first, so a click that changes the actor's
        // listeners does not disturb the loop. clicked is called at (0, 0) without any touch down
        // or up.
        for (EventListener listener : actor.getListeners().toArray(EventListener.class))
            if (listener instanceof ClickListener) ((ClickListener) listener).clicked(event(actor), 0, 0);
    }

    /** Runs the stage's actions, such as a fade that ends in a screen change, to their end. */
    public static void settle(Stage stage, Game game) {
        com.badlogic.gdx.Screen screen = game.getScreen();
        // At most 50 steps of 0.1 seconds, or five seconds of stage time, stopping at the first
        // step where the game shows a different screen; if nothing changes, the method simply
        // returns.
        for (int i = 0; i < 50 && game.getScreen() == screen; i++) stage.act(0.1f);
    }

    /** Presses the actor and keeps it held, as a finger on a touch button does. */
    public static void press(Actor actor, boolean down) {
        for (EventListener listener : actor.getListeners().toArray(EventListener.class)) {
            if (!(listener instanceof ClickListener)) continue;
            // Pass true to start the hold and false to release it; only the release sends touchUp.
            if (down) ((ClickListener) listener).touchDown(event(actor), 0, 0, 0, 0);
            else ((ClickListener) listener).touchUp(event(actor), 0, 0, 0, 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
