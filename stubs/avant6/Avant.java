package avant6;

/**
 * Stand-in for the amplifier itself, a device this project does not hold: PanelConfig keeps the
 * Avant it is given and calls nothing on it.
 */
public class Avant {
}
