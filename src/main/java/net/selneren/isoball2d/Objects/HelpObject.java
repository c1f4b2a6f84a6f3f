/*
 * Holds a help entry's path, name and message, and loads the image at path as a Linear-filtered
 * Texture that dispose frees.
 */
package net.selneren.isoball2d.Objects;

import com.badlogic.gdx.graphics.Texture;

public class HelpObject {

    private String path,name,message;
    private Texture picture;

    public HelpObject(String Path,String Name,String Message){
        this.path = Path;
        this.name = Name;
        this.message = Message;
        this.picture = new Texture(this.path);
        this.picture.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
    }

    public void dispose(){
        this.picture.dispose();
    }

}
