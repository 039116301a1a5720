package oaid

/**
 * Result of one OAID read: code 0 ok, -1 unsupported, 3 the read threw, 4 empty or all zeros.
 */
class OaidResult(val code: Int, val oaid: String?)
