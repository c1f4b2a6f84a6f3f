/*
 * Converts fractions and centring offsets of the fixed Game width and height into coordinates.
 */
package net.selneren.isoball2d.Util;

import com.badlogic.gdx.math.Vector2;

import net.selneren.isoball2d.Game;

public class Scale {

		
		int Width = Game.WIDTH;
		int Height = Game.HEIGHT;
		Vector2 ratio;
		
		
		public Scale() {
			super();
		}
		
		/**
		 * Only this constructor sets ratio, which X(), Y(), FillX(float) and FillY(float) read.
		 * With a ratio of 4 on x, FillX(3) gives three quarters of the width.
		 */
		public Scale(float w,float h){
			super();
			this.ratio = new Vector2(w,h);
		}
		
		public int X(int x){return Width/x;}
		public int Y(int y){return Height/y;}
		public float X(){return Width/ratio.x;}
		public float Y(){return Height/ratio.y;}
		public float FillX(float x){return this.X()*x;}
		public float FillY(float y){return this.Y()*y;}
		public float DivWidth(int x){
			return Width / x;
		}
		public float DivHeight(int y){
			return Height / y;
		}
		
		public float centreX(float x){
			// Left edge that centres an item of width x: width 800 and x 200 give 300. The halving
			// of Width is integer division.
			return Width / 2 - (x/2);
		}
		public float centreY(float y){
			return Height / 2 - (y/2);
		}
	
		public float FillX(float ratio,float x){return Width/ratio*x;}
		public float FillY(float ratio,float y){return Height/ratio*y;}
	
		public float X(float x){return Width/x;}
		public float Y(float y){return Height/y;}

		public float half(float y){
			return y/2f;
		}
		
		
		

}
