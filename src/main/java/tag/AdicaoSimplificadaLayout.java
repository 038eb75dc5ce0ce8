/*
 * Enum with the single constant box.
 */
package tag;

public enum AdicaoSimplificadaLayout {
	box
}
