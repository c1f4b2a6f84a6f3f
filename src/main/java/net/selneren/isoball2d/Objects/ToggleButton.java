/*
 * Wraps a scene2d ImageButton that shows one of two images, each loaded from a file path with
 * linear filtering. setStatus records a boolean and swaps the up image in the button's style to
 * the on or off drawable. Position and size are mirrored in Vector2 fields. dispose frees both
 * textures and nulls the fields, so the object cannot be used afterwards.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ToggleButton {

    TextureRegionDrawable On,Off;
    boolean status;
    ImageButton button;
    Vector2 pos;
    Vector2 size;


    public ToggleButton(String onPath, String offPath, Vector2 size) {
        On = new TextureRegionDrawable(new TextureRegion(getTexture(new Texture(onPath))));
        Off = new TextureRegionDrawable(new TextureRegion(getTexture(new Texture(offPath))));

        pos = new Vector2(0,0);
        // The vector is stored as given and not copied, so setSize writes into the caller's
        // vector.
        this.size = size;

        button = new ImageButton(On);
        button.setPosition(pos.x,pos.y);
        button.setSize(size.x,size.y);
        System.gc();
    }

    public Texture getTexture(Texture texture) {
        // Sets linear filtering for both minification and magnification, then returns the same
        // texture so the call can wrap a constructor inline.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public void setVisible(boolean visible) {
        button.setVisible(visible);
    }

    public boolean isVisible() {
        return button.isVisible();
    }

    public void setPos(float px, float py) {
        pos.set(px,py);
        button.setPosition(pos.x,pos.y);
    }

    public void setSize(float px, float py) {
        size.set(px,py);
        button.setSize(px,py);
    }

    public void setListener(EventListener listener) {
        button.addListener(listener);
    }

    public void setStatus(boolean status) {
        this.status = status;
        // true shows On and false shows Off. The change is made in the button's style, so it
        // appears on the next draw.
        button.getStyle().imageUp = status ? On : Off;
    }

    public void dispose() {
        On.getRegion().getTexture().dispose();
        Off.getRegion().getTexture().dispose();
        button.clear();
        button.reset();
        System.gc();
        button = null;
        On = null;
        Off = null;
        size = null;
        pos = null;
        System.gc();
    }

    public ImageButton getButton() {
        return button;
    }

    public Vector2 getPos() {
        return pos;
    }

    public Vector2 getSize() {
        return size;
    }

    public boolean getStatus() {
        return status;
    }
}
