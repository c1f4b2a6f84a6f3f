/*
 * Holds the single active game screen and forwards each frame's calls to it: input, update,
 * render, pause, resume and added lives. Pushing while a state is active goes through set, which
 * disposes and clears the old state first, so the stack never holds more than one state. The
 * isDisposed flag, cleared on push and set on pop, together with hasState, gates every forwarded
 * call. getInput gives a state its onShow call once, before its first input.
 */
package net.selneren.isoball2d.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Stack;

import net.selneren.isoball2d.ApplicationInterface;
import net.selneren.isoball2d.Util.ToastHandler;
import net.selneren.isoball2d.mAds.mAdsController;

public class GameStateManager {


	private ApplicationInterface appInterface;

    /**
     * Divisor that turns the runtime's byte counts into whole megabytes in printAnalytics; the
     * long division truncates, so 3,500,000 bytes prints as 3.
     */
    int megabyte = 1024 * 1024;
	private mAdsController adsController;
	private Stack<State> states;
	ToastHandler toastHandler;
	boolean isDisposed;
	
	public GameStateManager(ApplicationInterface appInterface){
		states = new Stack<State>();
		this.appInterface =  appInterface;
		this.toastHandler =  this.appInterface.getToastHandler();
		this.adsController = this.appInterface.getAdsController();
	}
	
	/**
	 * A non-empty stack is routed through set, whose pop empties it, so the recursive push lands
	 * in the else branch and does not loop again.
	 */
	public void push(State state){
		if(!states.isEmpty()){
			set(state);
		}else{
			states.push(state);
			isDisposed =false;
		}
		
	}
	/**
	 * Requires a state on the stack, since Stack.pop throws EmptyStackException when empty; only
	 * the top state is disposed before the rest is cleared.
	 */
	public void pop(){
		states.pop().dispose();
		isDisposed =true;
		states.clear();
		System.gc();
		
	}
	public void set(State state){
		pop();
		push(state);
	}
	
	public void getInput(){
		if(!isDisposed && hasState()) 
		{
			if(!states.peek().isShown)
			{
				states.peek().onShow();
				states.peek().isShown = true;
			}
			states.peek().getInput();
		}
	}
	public void onLifeAdded(int items){
		if(!isDisposed && hasState()) 
		states.peek().onLifeAdded(items);
	}
	
	public void update(float delta){
		if(!isDisposed && hasState()) {
			states.peek().update(delta);
		}
	}
	
	public void pause(){
		if(!isDisposed && hasState()) {states.peek().pause();
		}
	}
	public void resume(){
		if(!isDisposed && hasState()) {states.peek().resume();}
	}
	
	public void render(SpriteBatch spriteBatch){
		if(!isDisposed && hasState()) {states.peek().render(spriteBatch);
 		}
	}
	
	
	public void dispose(){
		if(hasState()){
			states.pop().dispose();
			states.clear();
		}
		states = null;
	}
	
	
	public boolean hasState(){
		return states != null && states.size() != 0;
	}
	
	

	public void printAnalytics(String cls){
		Runtime runtime = Runtime.getRuntime();
		System.out.println("****************"+cls+"*****************");
		System.out.println("\n****** Heap utilization statistics [MB] *******\n");
		
		// Print Java Available Memory
		System.out.println("Total Memory: " + runtime.totalMemory() / megabyte);
		System.out.println("Free Memory: " + runtime.freeMemory() / megabyte);
		System.out.println("Used Memory: "+ (runtime.totalMemory() - runtime.freeMemory()) / megabyte);
		System.out.println("Max Memory: " + runtime.maxMemory() / megabyte);


		System.out.println("Gdx Java Heap: "+ Gdx.app.getJavaHeap() / megabyte);
		System.out.println("Gdx Native Heap: "+ Gdx.app.getNativeHeap() / megabyte);

		System.out.println("***********************************************");

	}
	
	public ApplicationInterface getAppInterface(){
		return appInterface;
	}
	public mAdsController getAds() {
		return adsController;
	}
	
	
	public ToastHandler getToastHandler() {
		return toastHandler;
	}


}
