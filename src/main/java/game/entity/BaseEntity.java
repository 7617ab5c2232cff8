/*
 * Shared base for level entities. It holds position, nextPosition, bounds, a Rectangle pool and
 * tile-hit lists, and gives subclasses tile collision help. fillCells refills a list with 1×1
 * rectangles for the occupied tiles of a map layer, and setBounds takes a pooled rectangle for the
 * entity's bounds. Both draw their rectangles from boundsPool.
 */
package game.entity;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import app.game.PlayerState;
import app.game.GameLevel;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public abstract class BaseEntity {
   public float width;
   public float height;
   public long startTime;
   public Vector2 position;
   protected Vector2 previousPosition;
   public Vector2 nextPosition;
   public Rectangle bounds;
   public float gravity;
   public boolean hit;
   public boolean active;
   public PlayerState state;
   public Pool boundsPool;
   public Array<Rectangle> cells;
   protected Array<Rectangle> activeCells;
   private GameLevel game;

   public BaseEntity(GameLevel game) {
      this.gravity = 5.0F;
      this.hit = false;
      this.active = true;
      this.state = PlayerState.FALLING;
      // The pool makes empty Rectangles on demand for fillCells and setBounds.
      this.boundsPool = new Pool() {
         @Override
         protected Rectangle newObject() {
            return new Rectangle();
         }
      };
      this.cells = new Array();
      this.activeCells = new Array();
      this.game = game;
   }

   /** Draws the entity; each kind that GameLevel draws overrides it. */
   public void draw(SpriteBatch batch) {
   }

   /** Advances the entity by delta seconds; each kind that GameLevel updates overrides it. */
   public void update(float delta) {
   }

   public Rectangle getBounds() {
      return this.bounds;
   }

   public GameLevel getWorld() {
      return this.game;
   }

   // Collects a 1x1 hitbox for every occupied tile of the given layer inside the area
   public void fillCells(int startX, int startY, int endX, int endY, Array out, int layerIndex) {
      TiledMapTileLayer layer = (TiledMapTileLayer)this.game.getLevelData().getLayers().get(layerIndex);
      // The previous rectangles go back to the pool before the list is cleared, so out must hold
      // only rectangles from this pool.
      this.boundsPool.freeAll(out);
      out.clear();

      // Both ranges are inclusive: x from 3 to 4 with a single row checks two tiles.
      for(int x = startX; x <= endX; ++x) {
         for(int y = startY; y <= endY; ++y) {
            if (layer.getCell(x, y) != null) {
               Rectangle cell = (Rectangle)this.boundsPool.obtain();
               cell.set(x, y, 1.0F, 1.0F);
               out.add(cell);
            } else if (layerIndex == 10) {
               layer.setOpacity(1.0F);
            }
         }
      }

   }

   public void setBounds(float x, float y, float width, float height) {
      // Each call takes a new pooled rectangle and does not free the old one. x is shifted right
      // by 0.5, so 2 becomes 2.5.
      this.bounds = (Rectangle)this.boundsPool.obtain();
      this.bounds.set(x + 0.5F, y, width, height);
   }
}
