/*
 * Static cache that loads each texture file path once and hands back the same Texture on later
 * requests for that path. The map is created lazily on first use. dispose() frees every cached
 * texture and empties the map, so a later request loads the file anew.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/*
 * Texture Manager class  
 */

public class mTextureManager {
    private static HashMap<String, Texture> textures ;

    private static void init() {
        if ( textures == null ) {
            textures = new HashMap<String, Texture>();
        }
    }

    private static void check()
    {
        if (textures == null)
        {
            init ();
        }
    }

    public static Texture getTexture( String imageFile ) 
    {
        check ();
        if ( hasTexture( imageFile )) {
            return textures.get( imageFile );
        }
        else {
            Texture tex = new Texture( imageFile);
            textures.put( imageFile , tex);
            // The recursive call now finds the new entry and returns it.
            return getTexture( imageFile );	
        }
    }

    private static boolean hasTexture( String imageFile ) 
    {
    	check ();
        return textures.containsKey( imageFile );
    }

    public static void dispose() 
    {
    	check ();
        for ( Texture tex : textures.values() ) {
            tex.dispose();
        }
        textures.clear();
    }
}
