/*
 * Lists the option keys a barcode encoder accepts, such as error correction, character set, size
 * limits and margin.
 */
package barcode;

public enum EncodeHintType {

    ERROR_CORRECTION,
    CHARACTER_SET,
    DATA_MATRIX_SHAPE,
    MIN_SIZE,
    MAX_SIZE,
    MARGIN,
    PDF417_COMPACT,
    PDF417_COMPACTION,
    PDF417_DIMENSIONS,
    AZTEC_LAYERS,
}
