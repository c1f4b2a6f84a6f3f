/*
 * Shared minification and magnification texture filters, both linear, as mutable statics.
 */
package net.selneren.isoball2d.Values;

import com.badlogic.gdx.graphics.Texture;

public class Filter 
{
    public static Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;
    public static Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;
}
