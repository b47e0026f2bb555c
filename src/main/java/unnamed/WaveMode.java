/*
 * Wave shapes for ToneEncoder, passed as ordinals, so the order of the constants matters.
 */
package unnamed;

public enum WaveMode {
	NORMAL,
	DOWN,
	WAVE,
	DOWN_ADD;
}
