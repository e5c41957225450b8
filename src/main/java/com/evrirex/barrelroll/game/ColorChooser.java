/*
 * Holds the list of named color schemes and which one is active. Ball, Coin, Obstacle and Hub read
 * their colors from getScheme. init must fill the list before any pick, and getScheme picks one at
 * random the first time it finds none set.
 */
package com.evrirex.barrelroll.game;

import com.badlogic.gdx.graphics.Color;
import com.evrirex.barrelroll.BarrelRoll;
import com.evrirex.barrelroll.utils.Utils;

import java.util.ArrayList;

public class ColorChooser {
	
	ArrayList<ColorScheme> schemes = new ArrayList<ColorScheme>();
	
	/**
	 * Stays null until one of the pick or set methods runs.
	 */
	ColorScheme currentScheme = null;
	
	/**
	 * Returns the game-wide instance held by BarrelRoll, not a new chooser.
	 */
	public static ColorChooser get(){
		return BarrelRoll.get().colorChooser;
	}
	
	public void init(){
		schemes.add(new ColorScheme("Barrel Roll",Color.WHITE, Color.BLACK, Color.YELLOW, Color.RED));
		schemes.add(new ColorScheme("Traffic Lights",Color.YELLOW, Color.YELLOW, Color.GREEN, Color.RED));
		schemes.add(new ColorScheme("Wally",Color.RED, Color.BLUE, Color.BLUE, Color.WHITE));
		schemes.add(new ColorScheme("Octarine",Color.PURPLE, Color.FIREBRICK, Color.FIREBRICK, Color.GREEN));
		schemes.add(new ColorScheme("Wolverine",Color.YELLOW, Color.RED, Color.RED, Color.BLUE));
		schemes.add(new ColorScheme("Orange Crush",Color.ORANGE, Color.ORANGE, Color.TEAL , Color.FIREBRICK));
		schemes.add(new ColorScheme("Hobgoblin",Color.ORANGE, Color.ORANGE, Color.GREEN, Color.BLUE));
		schemes.add(new ColorScheme("Pina Colada",Color.WHITE, Color.ORANGE, Color.ORANGE, Color.LIME));
		schemes.add(new ColorScheme("Deep Purple",Color.PURPLE, Color.MAROON, Color.PINK, Color.GRAY));
		schemes.add(new ColorScheme("CMYK",Color.CYAN, Color.BLACK, Color.YELLOW, Color.MAGENTA));
		schemes.add(new ColorScheme("Grinch",Color.RED, Color.BLACK, Color.WHITE, Color.GREEN));
		schemes.add(new ColorScheme("Doodle",Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN));
		schemes.add(new ColorScheme("Lakers",Color.YELLOW, Color.PURPLE, Color.WHITE, Color.PURPLE));
		schemes.add(new ColorScheme("Blues",Color.BLUE, Color.ROYAL, Color.ROYAL, Color.TEAL));
	}
	
	/**
	 * Draws until the result differs from the current scheme. With fewer than two schemes, one
	 * draw is accepted, so the loop cannot spin forever.
	 */
	public void pickRandom(){
		ColorScheme s;
		do {
			s = schemes.get(Utils.randomInt(schemes.size()));
		} while (s == currentScheme && schemes.size()>=2);
		currentScheme = s;
	}
	
	/**
	 * Draws only among the first index + 1 schemes. A repeat of the current scheme is rejected
	 * only when index is at least 2.
	 */
	public void setRandomToIndex(int index){
		ColorScheme s;
		do {
			s = schemes.get(Utils.randomInt(index+1));
		} while (s == currentScheme && index>=2);
		currentScheme = s;
	}
	
	public ColorScheme getScheme(){
		if (currentScheme == null) pickRandom();
		return currentScheme;
	}
	
	public int count(){
		return schemes.size();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to count() − 1, because
	 * ArrayList.get does.
	 */
	public ColorScheme setSchemeToIndex(int index) {
		currentScheme = schemes.get(index);
		return currentScheme;
	}
	
	public ColorScheme getIndex(int index) {
		return schemes.get(index);
	}

	/**
	 * One palette. Each field is read by the matching game element, for example ball by
	 * Ball.getColor and obstacle by Obstacle.getColor.
	 */
	public static class ColorScheme {
		public final String name;
		public final Color pipe, ball, coin, obstacle;
		
		public ColorScheme(String name, Color pipe, Color ball, Color coin, Color obstacle){
			this.name = name;
			this.pipe = pipe;
			this.ball = ball;
			this.coin = coin;
			this.obstacle = obstacle;
			
		}
		
	}
	
	
}
