/*
 * The swarm's input side: steer by a heading in degrees, or queue path points and read back the
 * last one.
 */
package com.solvirio.game.hungrybirds.model;

public interface ISwarmInput {
	
	public void setAngle(int angleDeg);
	
	public int getLastX();
	
	public int getLastY();
	
	public void addNewPoint(int x, int y);
}
