/*
 * An empty class with no members; tilt input is handled inside InputHandler.
 */
package com.solvirio.game.hungrybirds;

public class OnTiltListener {
}
